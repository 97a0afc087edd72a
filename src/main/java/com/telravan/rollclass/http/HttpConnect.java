/*
 * Wraps the server endpoints the student app calls. Each public request method builds its
 * parameters, mostly through ConnectParams, and sends them with HttpUtils, or with HttpUtilsKJ for
 * multipart uploads. An anonymous JsonExtension or HttpCallBack then checks the response's success
 * flag, maps the data list into bean objects and reports to the ConnectCallBack given at
 * construction. Every report is keyed by the request address, so one callback can serve many
 * requests. Several handlers also write shared static state in ApplicationContext and AppConfig
 * (login flags, session, current user) or set JPush alias and tags. Upload methods report to an
 * Android Handler instead, and two static helpers decide whether goods content can be opened.
 */
package com.telravan.rollclass.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.AddressInfo;
import com.telravan.rollclass.bean.AskQuestionInfo;
import com.telravan.rollclass.bean.BookListInfo;
import com.telravan.rollclass.bean.CheckAnswerInfo;
import com.telravan.rollclass.bean.CheckAnswerRefs;
import com.telravan.rollclass.bean.CollectGoodsInfo;
import com.telravan.rollclass.bean.CollectInfo;
import com.telravan.rollclass.bean.CourseHourContentCodeInfo;
import com.telravan.rollclass.bean.CourseHourContentCodeNewServiceInfo;
import com.telravan.rollclass.bean.CourseHourQuesCodeInfo;
import com.telravan.rollclass.bean.CourseInfo;
import com.telravan.rollclass.bean.Goods;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HelpInfo;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.HomepageInfo;
import com.telravan.rollclass.bean.MyPreviewAllResInfo;
import com.telravan.rollclass.bean.OfferAmount;
import com.telravan.rollclass.bean.OrderInfo;
import com.telravan.rollclass.bean.PrepareAnswerDetailInfo;
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.bean.PushInfo;
import com.telravan.rollclass.bean.QuestionInfo;
import com.telravan.rollclass.bean.RechargeRecordInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.SchoolPushInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.UserPrepareInfo;
import com.telravan.rollclass.bean.VersionInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.constants.SharedPreferencesConstants;
import com.telravan.rollclass.impl.ConnectCallBack;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomSharedUtils;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.DateUtil;
import com.telravan.rollclass.utils.JsonUtils;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * One instance pairs a Context with a ConnectCallBack, and every request started through it
 * reports to that same callback. The first argument of success or failure is the address the
 * request used, so the receiver must branch on it to tell one result from another. No field is
 * written while a request is in progress.
 */
public class HttpConnect {

	private SharedPreferencesConstants mSPConstants;
	private final String TAG = "HttpConnect";
	/**
	 * Passed to every HttpUtils call and used by the handlers for string resources and for the
	 * JPush alias calls made on login and logoff.
	 */
	private Context context;
	/**
	 * Receives every result of requests started through this instance. Calls pass the address key
	 * first, then zero or more result objects: a bean, a list, a message string, or for orders a
	 * bean plus a shape marker.
	 */
	private ConnectCallBack callBack;

	public HttpConnect(Context context, ConnectCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	private JSONArray ja = new JSONArray();

	/**
	 * 解析响应的数据
	 */
	private boolean parseJson(String result) {
		boolean success = false;
		JSONTokener jsonParser = new JSONTokener(result);
		try {
			JSONObject jo = (JSONObject) jsonParser.nextValue();
			success = jo.getBoolean("success");
		} catch (JSONException e) {
		}
		return success;
	}

	/***
	 * 版本检测的网络请求
	 */
	public void checkUpdate() {
		// Asks the server for the latest version. The handler turns data[0] into a VersionInfo
		// that also carries the locally installed version code from PackageUtils, so the receiver
		// has both values to compare without another lookup.
		HttpUtils.get(context, UrlConstans.CHECK_VERSION_URL,
				ConnectParams.getVersionParams(), new JsonExtension(
						UrlConstans.CHECK_VERSION_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						Log.d("版本检测", "版本检测成功");
						// super.onSuccess runs first here and in every other JsonExtension handler
						// in this class, so whatever the base class does with a response always
						// happens before the mapping and the callback below.
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							// An empty data list with success true means there is nothing newer.
							// It is reported as failure with the localized already-latest string
							// instead of a server message, so a failure from this request is not
							// always a network or server error.
							if (jsonObjects.size() > 0) {
								JsonHashMap jsonObject = jsonObjects.get(0);
								VersionInfo versionInfo = new VersionInfo();
								// The forced-update flag comes from isCoercion, and isUpdate,
								// isFormal, path and memo are copied as the server sends them.
								versionInfo.setForceup(jsonObject
										.getBoolean("isCoercion"));
								versionInfo.setLocalVersion(PackageUtils
										.getVersionCode());
								versionInfo
										.setPath(jsonObject.getString("path"));
								versionInfo.setIsUpdate(jsonObject
										.getBoolean("isUpdate"));
								versionInfo.setIsFormal(jsonObject
										.getBoolean("isFormal"));
								versionInfo.setMemo(jsonObject
										.getString("memo"));
								callBack.success(UrlConstans.CHECK_VERSION_URL,
										versionInfo);
							} else {
								callBack.failure(
										UrlConstans.CHECK_VERSION_URL,
										HttpConnect.this.context.getResources()
												.getString(
														R.string.activity_setting_soft_version_is_new));
							}
						} else {
							// A false success flag forwards the server's message, or an empty
							// string when the response has no message field.
							callBack.failure(UrlConstans.CHECK_VERSION_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});

	}

	/***
	 * 用户登录的网络请求
	 */
	public void submitLogin(final UserInfo uInfo, final boolean isRemember) {
		// Posts the credentials. On success it records the session and a freshly built UserInfo in
		// ApplicationContext, then persists the user through CustomSharedUtils with isRemember
		// passed along unchanged. The callback is the last step, so the receiver sees the global
		// login state already updated.
		HttpUtils.post(context, UrlConstans.LOGIN_URL,
				ConnectParams.getLoginRequestParams(uInfo),   //地址  要传的参数  回调
				new JsonExtension(context, UrlConstans.LOGIN_URL, callBack) {
					
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {   //"success":true  解析json数据
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");   
							// Only data[0] is read; a success response is expected to carry at
							// least one entry holding the session and the user fields.
							JsonHashMap jsonObject = jsonObjects.get(0);

							// S is the session token. It is stored in ApplicationContext.session,
							// which CommitAnswerServiceOfMobile later sends as its S parameter.
							String session = jsonObject.getString("S");
							jsonObject.getString("userName");
							jsonObject.getString("loginName");
							// Flags are set before the callback runs. isLogin marks a registered
							// user, isRefresh is raised, and AppConfig.loginFlg is cleared.
							// guestLogin sets these the opposite way, so the state follows
							// whichever login succeeded last.
							ApplicationContext.isLogin = true;
							ApplicationContext.isRefresh = true;
							AppConfig.loginFlg = false;
							ApplicationContext.session = session;
							UserInfo userInfo = new UserInfo();
							userInfo.userId = jsonObject.getString("userId");
							userInfo.mobileRealName = jsonObject.getString("userName");
							userInfo.loginName = jsonObject.getString("loginName");

							// The phone number and password are copied from the submitted uInfo
							// because none of the response fields read here carry them.
							// saveUserInfo therefore gets a complete object.
							userInfo.phoneNum = uInfo.phoneNum;
							userInfo.pass = uInfo.pass;
							ApplicationContext.userInfo=userInfo;
							CustomSharedUtils.saveUserInfo(userInfo, isRemember);
							
							/**
							 * 推送
							 */
							Set<String> set = new LinkedHashSet<String>();	
							// The push tag set holds only "5", the same value the answer upload
							// sends as businessSysId and sysId. The alias is the user id, and
							// logoff later clears the alias to an empty string while keeping this
							// tag.
							set.add("5");
							
							JPushInterface.setAliasAndTags(HttpConnect.this.context,
									userInfo.userId, set,
									null);

							callBack.success(UrlConstans.LOGIN_URL, userInfo);
						} else {
							// On rejection the callback fires first. Afterwards the login flag is
							// cleared, and a stored userInfo falls back to the unregistered id
							// saved in local_config under un_userId, with its phone number
							// emptied; logoff performs the same reset.
							callBack.failure(UrlConstans.LOGIN_URL,
									jsonHashMap.getString("message", ""));
							ApplicationContext.isLogin = false;
							if (ApplicationContext.userInfo != null) {
								ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config",
												"un_userId");
								ApplicationContext.userInfo.phoneNum = "";
							}
						}
					}

					@Override
					@Deprecated
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						if (ApplicationContext.userInfo != null) {
							ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config",
											"un_userId");
							ApplicationContext.userInfo.phoneNum = "";
						}
					}
				});
	}

	/**
	 * Starts an anonymous session. The flags change as soon as any response arrives, before
	 * success is checked, so even a rejected guest login leaves isLogin false and loginFlg true.
	 */
	public void guestLogin() {
		Log.d("开始游客登录", "开始游客登录");
		HttpUtils.get(context, UrlConstans.GUEST_LOGIN,
				ConnectParams.getuestLoginParams(), new JsonExtension(
						UrlConstans.GUEST_LOGIN, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						Log.d("游客登录成功", "游客登录成功");
						AppConfig.loginFlg = true;
						ApplicationContext.isLogin = false;
						if (jsonHashMap.getBoolean("success")) {
							// 响应中带有会话标识，不写入日志
							Log.d("MainMenuActivity", "游客登录数据已获取");
							// A guest response needs at least two data entries: index 1 carries
							// the guest userId and index 0 the session S. With fewer entries the
							// get throws before the callback runs.
							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap.get("data")).get(1);
							ApplicationContext.guestSession = (((ArrayList<JsonHashMap>) jsonHashMap.get("data"))
									.get(0)).getString("S");
							ApplicationContext.guestUserID = jsonObject
									.getString("userId");
							// The whole response map goes to the callback rather than a bean. A
							// false success flag produces no callback at all.
							callBack.success(UrlConstans.GUEST_LOGIN, jsonHashMap);
						}
					}
				});
	}

	/**
	 * 注册发送短信的接口
	 */
	public void telphoneRegMsgSendService(String mobile) {
		Log.d("开始游客登录", "开始游客登录");
		// Sends the registration SMS for the given mobile number. Only a true success flag reaches
		// the callback, with the whole response map, and a false one ends here without any report.
		HttpUtils.get(context, UrlConstans.TELPHONEREGMSGSENDSERVICE,
				ConnectParams.telphoneRegMsgSendService(mobile),
				new JsonExtension(UrlConstans.TELPHONEREGMSGSENDSERVICE,
						callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(
									UrlConstans.TELPHONEREGMSGSENDSERVICE,
									jsonHashMap);
						}
					}
				});
	}

	/**
	 * 获取未注册用户信息
	 */
	public void unRegUserInfo() {
		// Fetches the id the server assigns to an unregistered user and passes only that string to
		// the callback. A success response must hold at least one data entry.
		HttpUtils.get(context, UrlConstans.UN_REG_USER_INFO＿URL,
				ConnectParams.getUnRegParams(), new JsonExtension(
						UrlConstans.UN_REG_USER_INFO＿URL, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							JsonHashMap jsonObject = jsonObjects.get(0);
							String userId = jsonObject.getString("userId");
							callBack.success(UrlConstans.UN_REG_USER_INFO＿URL,
									userId);
						} else {
							callBack.failure(UrlConstans.UN_REG_USER_INFO＿URL,
									jsonHashMap.getString("message", ""));
						}

					}
				});
	}

	public void getPushInfo() {
		Log.d("开始获取推送", "开始获取推送");
		// Downloads the push message list and converts every entry to a PushInfo, in server order.
		HttpUtils.get(context, UrlConstans.GET_PUSH_INFO,
				ConnectParams.pushInfo(),
				new JsonExtension(UrlConstans.GET_PUSH_INFO, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						Log.d("成功获取推送", "成功获取推送");
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsons = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							int jsonSize = jsons.size();
							List<PushInfo> pushInfos = new ArrayList<PushInfo>();
							for (int i = 0; i < jsonSize; i++) {
								PushInfo pushInfo = new PushInfo();
								pushInfo.messageId = jsons.get(i).getString(
										"messageId");
								pushInfo.title = jsons.get(i).getString(
										"title");
								pushInfo.pushTime = jsons.get(i).getString(
										"pushTime");
								pushInfo.createMode = jsons.get(i).getString(
										"createMode");
								pushInfo.pushCourseId = jsons.get(i).getString(
										"pushCourseId");
								pushInfo.detailIds = jsons.get(i).getString(
										"detailIds");
								if (StringUtils.isEmpty(jsons.get(i).getString(
										"classId"))) {
									pushInfo.classId = "";
								}
								pushInfo.classId = jsons.get(i).getString(
										"classId");
								pushInfo.messageIntroduction = jsons.get(i)
										.getString("messageIntroduction");
								// A message is stored in the local SQLite notices only when its
								// messageId is not already there, so repeated fetches do not
								// duplicate stored notices. The callback still receives the full
								// list, including messages that were stored before.
								if (!SQLiteUtils.getInstance().isExistMessage(
										pushInfo.messageId)) {
									SQLiteUtils.getInstance().addNotice(
											pushInfo);
								}
								pushInfos.add(pushInfo);
							}
							callBack.success(UrlConstans.GET_PUSH_INFO,
									pushInfos);
						} else {
							// This failure carries no message text, only the address key.
							callBack.failure(UrlConstans.GET_PUSH_INFO);
						}

					}
				});
	}

	/**
	 * 获取学生信息
	 */
	public void getStudenInfoService() {
		// Rebuilds the current user from the profile response and replaces
		// ApplicationContext.userInfo with the new object before the callback runs, so earlier
		// references to the old object no longer see updates.
		HttpUtils.get(context, UrlConstans.GET_USER_INFO_URL,
				ConnectParams.getUserInfoParams(), new JsonExtension(
						context, UrlConstans.GET_USER_INFO_URL, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");

							JsonHashMap jsonObject = jsonObjects.get(0);
							UserInfo userInfo = new UserInfo();
							// Sex and age default to 0 when the text is empty, and only non-empty
							// text reaches getInt. Example: age "" gives mobileAge 0, and age "12"
							// gives 12.
							if (StringUtils.isEmpty(jsonObject
									.getString("studentSexCode"))) {
								userInfo.mobileSex = 0;
							} else {
								userInfo.mobileSex = jsonObject
										.getInt("studentSexCode");
							}
							String age = jsonObject.getString("age");
							if (StringUtils.isEmpty(age)) {
								userInfo.mobileAge = 0;
							} else {
								userInfo.mobileAge = jsonObject.getInt("age");
							}
							userInfo.mobileUseRName = jsonObject
									.getString("nickname");
							userInfo.userId = jsonObject.getString("userId");
							userInfo.birthday = jsonObject
									.getString("birthday");
							userInfo.mobileRealName = jsonObject
									.getString("studentName");
							userInfo.picImg = jsonObject.getString("headPic");
							userInfo.loginName = jsonObject
									.getString("loginName");
							// The profile response carries no phone number, so it is taken from
							// the existing ApplicationContext.userInfo, which must already be set
							// when this response arrives.
							userInfo.phoneNum = ApplicationContext.userInfo.phoneNum;
							userInfo.email = jsonObject.getString("email");
							/***
							 * 更新信息 重新保存userInfo
							 */
							ApplicationContext.userInfo = userInfo;
							callBack.success(UrlConstans.GET_USER_INFO_URL,
									userInfo);
						} else {
							callBack.failure(UrlConstans.GET_USER_INFO_URL);
						}
					}
				});
	}

	/**
	 * 主页
	 */
	public void getHomepageInfo() {
		// Builds a HomepageInfo from data[0]: the weekly counts, the current learning list and the
		// recommended courses. When data is empty, success is still reported, with a HomepageInfo
		// whose setters were never called.
		HttpUtils.get(context, UrlConstans.GET_HOME_PAGE_INFO,
				ConnectParams.getHomepageInfoParams(), new JsonExtension(
						context, UrlConstans.GET_HOME_PAGE_INFO, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							HomepageInfo hInfo=new HomepageInfo();
							if(((ArrayList<JsonHashMap>) jsonHashMap.get("data")).size()!=0){

							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap.get("data"))
									.get(0);

							HomepageInfo.WeekInfoBean weekInfoBean=new HomepageInfo.WeekInfoBean();
							// The single | evaluates both checks. A weekInfo that is an empty
							// string, or that StringUtils.isEmpty reports empty, leaves
							// weekInfoBean with its defaults; only otherwise is the value cast to
							// a nested JsonHashMap and its four counts read with getInt.
							if("".equals(jsonObject.get("weekInfo"))|StringUtils.isEmpty(jsonObject.get("weekInfo"))){

							}else{
								JsonHashMap weekinfo=(JsonHashMap)jsonObject.get("weekInfo");
								weekInfoBean.setAnswerCount(weekinfo.getInt("answerCount"));
								weekInfoBean.setAskCount(weekinfo.getInt("askCount"));     //本周提问数
								weekInfoBean.setErrorCount(weekinfo.getInt("errorCount"));
								weekInfoBean.setLearningTime(weekinfo.getInt("learningTime"));   //本周学习时长
							}
							List<HomepageInfo.LearningInfoBean> learningInfoBeans=new ArrayList<>();

								//学习内容
							if("".equals(jsonObject.get("learningInfo"))|StringUtils.isEmpty(jsonObject.get("learningInfo"))){

							}else{

								// Reached only when learningInfo passes the same two emptiness
								// checks. Each element becomes one LearningInfoBean in server
								// order, with ids and counts read through getInt, flags through
								// getBoolean, and the rest kept as strings.
								ArrayList<JsonHashMap> learningInfo = (ArrayList<JsonHashMap>) jsonObject.get("learningInfo");
									for(int i=0;i<learningInfo.size();i++){
										JsonHashMap object=learningInfo.get(i);
										HomepageInfo.LearningInfoBean learningInfoBean= new HomepageInfo.LearningInfoBean();
										learningInfoBean.setComplete(object.getBoolean("isComplete"));
										learningInfoBean.setDetailIds(object.getString("detailIds"));
										learningInfoBean.setClassId(object.getInt("classId"));
										learningInfoBean.setStatus(object.getString("status"));
										learningInfoBean.setTeacherServer(object.getString("teacherServer"));
										learningInfoBean.setCOURSE_ENDTIME(object.getString("COURSE_ENDTIME"));
										learningInfoBean.setHomeworkName(object.getString("homeworkName"));
										learningInfoBean.setUPDATE_TIME(object.getString("UPDATE_TIME"));
										learningInfoBean.setCourseId(object.getInt("courseId"));
										learningInfoBean.setHwStatus(object.getString("hwStatus"));
										learningInfoBean.setCourseExpiredState(object.getBoolean("courseExpiredState"));
										learningInfoBean.setQUES_ID(object.getString("QUES_ID"));
										learningInfoBean.setHomeworkId(object.getInt("homeworkId"));
										learningInfoBean.setCutoffTime(object.getString("cutoffTime"));
										learningInfoBean.setQuestionCount(object.getInt("questionCount"));
										learningInfoBean.setSubjectId(object.getString("subjectId"));
										learningInfoBean.setCourseName(object.getString("courseName"));
										learningInfoBeans.add(learningInfoBean);
									}
							  }
								//推荐课程
								List<HomepageInfo.RecommendCourseInfoBean> recommendCourseInfoBeans=new ArrayList<>();
							// This section has no emptiness guard, so whenever data[0] exists,
							// recommendCourseInfo has to be a list of course maps for the cast and
							// the loop to go through.
							ArrayList<JsonHashMap> recommendCourseInfo = (ArrayList<JsonHashMap>) jsonObject.get("recommendCourseInfo");
							for(int i=0;i<recommendCourseInfo.size();i++){
								JsonHashMap hashMap=recommendCourseInfo.get(i);
								HomepageInfo.RecommendCourseInfoBean rBean=new HomepageInfo.RecommendCourseInfoBean();
								rBean.setClassId(hashMap.getString("classId"));
								rBean.setCourseId(hashMap.getInt("courseId"));
								rBean.setCourseImg(hashMap.getString("courseImg"));
								rBean.setCourseName(hashMap.getString("courseName"));
								rBean.setEndTime(hashMap.getString("endTime"));
								rBean.setBuy(hashMap.getBoolean("isBuy"));
								// The price is read as a float, and the class id, unlike in the
								// learning list, stays a string.
								rBean.setPrice(hashMap.getFloat("price"));
								rBean.setStartTime(hashMap.getString("startTime"));
								rBean.setUserType(hashMap.getBoolean("userType"));
								rBean.setLearningCount(hashMap.getInt("learningCount"));
								recommendCourseInfoBeans.add(rBean);
							}

								// All three parts are attached together. A blank section
								// contributes an untouched weekInfoBean or an empty list rather
								// than null.
								hInfo.setWeekInfo(weekInfoBean);
								hInfo.setLearningInfo(learningInfoBeans);
								hInfo.setRecommendCourseInfo(recommendCourseInfoBeans);


							}
							callBack.success(UrlConstans.GET_HOME_PAGE_INFO, hInfo);

						} else {
							callBack.failure(UrlConstans.GET_HOME_PAGE_INFO,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取我的课程表明详情
	 */
	public void getMyCourseDetail(String classId, String courseId,
			String detailsId) {
		// On success the callback receives an empty string rather than course data, and data[0] is
		// only printed to standard error. A success with an empty data list throws at get(0)
		// before any callback.
		HttpUtils.get(context, UrlConstans.GET_MY_COURSE_DETAIL,
				ConnectParams.getMyCourseDetailParams(classId, courseId,
						detailsId), new JsonExtension(context,
						UrlConstans.GET_MY_COURSE_DETAIL, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							JsonHashMap jsonObject = jsonObjects.get(0);
							String ab = "";
							System.err.println(">>>>>>>JsonHashMap>>>>>"
									+ jsonObject);
							callBack.success(UrlConstans.GET_MY_COURSE_DETAIL,
									ab);
						} else {
							callBack.failure(UrlConstans.GET_MY_COURSE_DETAIL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 获取验证码
	 * 
	 * @param number
	 */
	public void submitVerificationCode(String number) {
		// Requests an SMS code for the number. The callback receives the uuid that must be sent
		// back with the entered code to validateVCode, checkCode or resetPassword. A success with
		// empty data produces no callback.
		HttpUtils.get(context, UrlConstans.DYNAMICCODE_URL,
				ConnectParams.getVerificationCode(number), new JsonExtension(
						UrlConstans.DYNAMICCODE_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if(((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size()!=0){
							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);

							callBack.success(UrlConstans.DYNAMICCODE_URL,
									jsonObject.getString("uuid"));

							}
						} else {
							callBack.failure(UrlConstans.DYNAMICCODE_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 验证手机号码是否存在
	 * 
	 * @param number
	 */
	public void validateMoblie(String number) {
		// Builds its parameters with the verification-code builder, so it sends the same fields as
		// a code request. The callback gets isExist as a Boolean, and a success with empty data
		// again ends without any report.
		HttpUtils.get(context, UrlConstans.VALIDATE_MOBILE_URL,
				ConnectParams.getVerificationCode(number), new JsonExtension(
						UrlConstans.VALIDATE_MOBILE_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if(((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size()!=0){
							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);

							callBack.success(UrlConstans.VALIDATE_MOBILE_URL,
									jsonObject.getBoolean("isExist"));
							}
						} else {
							callBack.failure(UrlConstans.VALIDATE_MOBILE_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 校验手机号和动态验证码是否匹配
	 * 
	 * @param number
	 * @param vcode
	 */
	public void validateVCode(String number, String vcode, String uuid) {
		// Delivers validateVCodeFlag as a Boolean, so a request that succeeds can still report a
		// mismatched code. checkCode sends the same three values to another address and reports
		// only success or failure.
		HttpUtils.get(context, UrlConstans.VALIDATE_VCODE_URL,
				ConnectParams.checkcodeParams(number, vcode, uuid),
				new JsonExtension(UrlConstans.VALIDATE_VCODE_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if(((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size()!=0){
							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							callBack.success(UrlConstans.VALIDATE_VCODE_URL,
									jsonObject.getBoolean("validateVCodeFlag"));

							}
						} else {
							callBack.failure(UrlConstans.VALIDATE_VCODE_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取商品资源
	 */
	public void goodsRes(String goodsId) {
		// Overrides the raw JSONObject form of onSuccess instead of the JsonHashMap form and
		// passes the whole response text to the callback for the receiver to parse. A
		// JSONException, such as a missing success or message field, is only printed, and no
		// callback fires.
		JsonExtension jsonExtension = new JsonExtension(context,
				UrlConstans.GOODS_RES, callBack) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getBoolean("success")) {
						callBack.success(UrlConstans.GOODS_RES,
								response.toString());
						Log.i("jsonObject.toString()", response.toString());
					} else {
						callBack.failure(UrlConstans.GOODS_RES,
								response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		HttpUtils.get(context, UrlConstans.GOODS_RES,
				ConnectParams.getGoodsRespParams(goodsId), jsonExtension);

	}
	
	public void goodsNewRes(String goodsId) {
		// Handled exactly like goodsRes but against the newer resource address, with the same
		// goodsId parameter builder; results arrive under GOODS_NEW_RES.
		JsonExtension jsonExtension = new JsonExtension(context,
				UrlConstans.GOODS_NEW_RES, callBack) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				try {
					if (response.getBoolean("success")) {
						callBack.success(UrlConstans.GOODS_NEW_RES,
								response.toString());
						Log.i("jsonObject.toString()", response.toString());
					} else {
						callBack.failure(UrlConstans.GOODS_NEW_RES,
								response.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		HttpUtils.get(context, UrlConstans.GOODS_NEW_RES,
				ConnectParams.getGoodsRespParams(goodsId), jsonExtension);

	}

	/***
	 * @param codeNumber
	 * @param goodsId
	 *            获取商品详情
	 */
	public void getGoodsBaseInfo(String codeNumber, String goodsId) {
		// Maps data[0] to a GoodsInfo. A success with an empty data list is reported as failure
		// with the fixed off-the-shelf message, so the screen can tell withdrawn content apart
		// from a server error message.
		HttpUtils.get(context, UrlConstans.GOODS_BASE_INFO,
				ConnectParams.getGoodsInfoParams(codeNumber, goodsId),
				new JsonExtension(UrlConstans.GOODS_BASE_INFO, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {

						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if (((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size() != 0) {
								System.err
										.println(">>>>>>>商品详情>>>>>>>>>"
												+ jsonHashMap);
								JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
										.get("data")).get(0);
								GoodsInfo goodsInfo = new GoodsInfo();
								goodsInfo.buy = jsonObject.getBoolean("buy");
								goodsInfo.codeName = jsonObject
										.getString("codeName");
								goodsInfo.goodsName = jsonObject
										.getString("goodsName");
								goodsInfo.codeNumber = jsonObject
										.getString("codeNumber");
								// The version falls back to "1.0" both when goodsVer is absent,
								// through the default argument, and when it is present but empty,
								// through the check below.
								goodsInfo.codeVer = jsonObject.getString(
										"goodsVer", "1.0");
								if (goodsInfo.codeVer.equals("")) {
									goodsInfo.codeVer = "1.0";
								}
								goodsInfo.flowStatus = jsonObject
										.getString("flowStatus");
								goodsInfo.freeStatus = jsonObject
										.getString("freeStatus");
								goodsInfo.flowStatus = jsonObject.getString(
										"isNullCode", "02"); // 默认为不飞状态
								goodsInfo.goodsId = jsonObject
										.getString("goodsId");
								goodsInfo.money = jsonObject.getString("money");
								// An empty price becomes "0.0", so the money text is never empty
								// when it reaches the receiver.
								if (goodsInfo.money.equals("")) {
									goodsInfo.money = "0.0";
								}
								goodsInfo.memo = jsonObject.getString("memo");
								goodsInfo.titleImg = jsonObject
										.getString("titleImg");
								// 05手机设为免费状态
								if (AppConfig.OS_VER.equals("05")) {
									// When AppConfig.OS_VER is "05", freeStatus is forced to "01",
									// the free code in the status legend inside resolveBaseInfo,
									// whatever the server sent.
									goodsInfo.freeStatus = "01";
								}
								HistoryGoods good = new HistoryGoods();
								good.codeNumber = goodsInfo.codeNumber;
								good.goodsId = goodsInfo.goodsId;
								good.goodsName = goodsInfo.goodsName;
								good.time = DateUtil.getCurrentDate("yyyy-MM-dd");

								callBack.success(UrlConstans.GOODS_BASE_INFO,
										goodsInfo);
							} else {
								callBack.failure(UrlConstans.GOODS_BASE_INFO,
										"对不起，内容已下架");
							}
						} else {
							callBack.failure(UrlConstans.GOODS_BASE_INFO,
									jsonHashMap.getString("message", ""));
						}
					}

				});
	}

	/***
	 * @param codeNumber
	 * @param goodsId
	 *            获取新的商品详情
	 */
	public void getNewGoodsBaseInfo(String codeNumber, String goodsId) {
		// Same mapping, defaults and off-the-shelf handling as getGoodsBaseInfo, against the newer
		// address. Results are keyed by GOODS_NEW_BASE_INFO, so a receiver that starts both
		// requests can tell them apart.
		HttpUtils.get(context, UrlConstans.GOODS_NEW_BASE_INFO,
				ConnectParams.getGoodsInfoParams(codeNumber, goodsId),
				new JsonExtension(UrlConstans.GOODS_NEW_BASE_INFO, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {

						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if (((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size() != 0) {
								JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
										.get("data")).get(0);
								GoodsInfo goodsInfo = new GoodsInfo();
								goodsInfo.buy = jsonObject.getBoolean("buy");
								goodsInfo.codeName = jsonObject
										.getString("codeName");
								goodsInfo.goodsName = jsonObject
										.getString("goodsName");
								goodsInfo.codeNumber = jsonObject
										.getString("codeNumber");
								goodsInfo.codeVer = jsonObject.getString(
										"goodsVer", "1.0");
								if (goodsInfo.codeVer.equals("")) {
									goodsInfo.codeVer = "1.0";
								}
								goodsInfo.flowStatus = jsonObject
										.getString("flowStatus");
								goodsInfo.freeStatus = jsonObject
										.getString("freeStatus");
								goodsInfo.flowStatus = jsonObject.getString(
										"isNullCode", "02"); // 默认为不飞状态
								goodsInfo.goodsId = jsonObject
										.getString("goodsId");
								goodsInfo.money = jsonObject.getString("money");
								if (goodsInfo.money.equals("")) {
									goodsInfo.money = "0.0";
								}
								goodsInfo.memo = jsonObject.getString("memo");
								goodsInfo.titleImg = jsonObject
										.getString("titleImg");
								// 05手机设为免费状态
								if (AppConfig.OS_VER.equals("05")) {
									goodsInfo.freeStatus = "01";
								}
								HistoryGoods good = new HistoryGoods();
								good.codeNumber = goodsInfo.codeNumber;
								good.goodsId = goodsInfo.goodsId;
								good.goodsName = goodsInfo.goodsName;
								good.time = DateUtil.getCurrentDate("yyyy-MM-dd");

								callBack.success(
										UrlConstans.GOODS_NEW_BASE_INFO,
										goodsInfo);
							} else {
								callBack.failure(
										UrlConstans.GOODS_NEW_BASE_INFO, "对不起，内容已下架");
							}
						} else {
							callBack.failure(UrlConstans.GOODS_NEW_BASE_INFO,
									jsonHashMap.getString("message", ""));
						}
					}

				});
	}

	/***
	 * 校验动态密码是否正确
	 * 
	 * @param code
	 * @param uuid
	 * @param phone
	 */
	public void checkCode(String code, String uuid, String phone) {
		// Checks the SMS code together with its uuid and phone number. Success is reported with no
		// result object, and a rejected code arrives as failure with the server's message.
		HttpUtils.get(context, UrlConstans.CHECK_VCODE,
				ConnectParams.checkcodeParams(phone, code, uuid),
				new JsonExtension(UrlConstans.CHECK_VCODE, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.CHECK_VCODE);

						} else {
							callBack.failure(UrlConstans.CHECK_VCODE,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 忘记密码之修改密码请求
	 * 
	 * @param code
	 * @param uuid
	 * @param phone
	 * @param pass
	 */
	public void resetPassword(String code, String uuid, String phone,
			String pass) {
		// Resets the password using the code and uuid from submitVerificationCode. On success
		// data[0] must exist, and its password field is the only value passed on.
		HttpUtils.get(context, UrlConstans.FORGET_PASS_URL,
				ConnectParams.resetPassword(code, uuid, phone, pass),
				new JsonExtension(UrlConstans.FORGET_PASS_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							String password = jsonObject.getString("password");
							callBack.success(UrlConstans.FORGET_PASS_URL,
									password);
						} else {
							callBack.failure(UrlConstans.FORGET_PASS_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 修改密码
	 * 
	 * @param userInfo
	 */
	public void changePassword(UserInfo userInfo) {
		// Sends the password change built from userInfo. Only the address key is reported on
		// success; the response data is not read.
		HttpUtils.get(context, UrlConstans.MODIFY_PASS_URL,
				ConnectParams.modifyPassParams(userInfo), new JsonExtension(
						context, UrlConstans.MODIFY_PASS_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.MODIFY_PASS_URL);
						} else {
							callBack.failure(UrlConstans.MODIFY_PASS_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});

	}

	/**
	 * 提交用户个人信息
	 */
	public void modifyUserInfo(final UserInfo user) {

		// Posts the edited profile. On success the callback gets back the same UserInfo object
		// that was sent, because the response body is not mapped, and ApplicationContext.userInfo
		// is not changed here.
		HttpUtils.post(context, UrlConstans.MODIFY_INFO_URL,
				ConnectParams.getModifyInfo(user), new JsonExtension(context,
						UrlConstans.MODIFY_INFO_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.MODIFY_INFO_URL, user);
						} else {
							callBack.failure(UrlConstans.MODIFY_INFO_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 提交用户个人信息
	 */
	public void commitStudenInfoService(final UserInfo user) {
		// Shares MODIFY_INFO_URL with modifyUserInfo but builds its parameters with a different
		// ConnectParams method. Results of both arrive under the same address key with the sent
		// UserInfo as the argument.
		HttpUtils.post(context, UrlConstans.MODIFY_INFO_URL,
				ConnectParams.commitStudenInfoService(user), new JsonExtension(
						context, UrlConstans.MODIFY_INFO_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.MODIFY_INFO_URL, user);
						} else {
							callBack.failure(UrlConstans.MODIFY_INFO_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 注销
	 */
	public void logoff() {
		// Resets login state only after the server confirms. isLogin is cleared, a stored userInfo
		// falls back to the unregistered id with an empty phone number, and the push alias is set
		// to an empty string with the tag set {"5"}.
		HttpUtils.get(context, UrlConstans.LOGOFF_URL,
				ConnectParams.getLogoffParams(), new JsonExtension(
						UrlConstans.LOGOFF_URL, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ApplicationContext.isLogin = false;
							if (ApplicationContext.userInfo != null) {

								ApplicationContext.userInfo.userId = SharedPreferencesUtils
								.getStringPreferences(
										"local_config", "un_userId"); // 游客id
							ApplicationContext.userInfo.phoneNum = "";

								// BANJINPANDUAN is reset to 0 here; getStudenSchoolAddR sets it to
								// 0 or 1 from the classId of the entries it receives.
								ApplicationContext.BANJINPANDUAN = 0;
								Set<String> set = new LinkedHashSet<String>();
								set.add("5");
								
								JPushInterface.setAliasAndTags(HttpConnect.this.context, "", set,
										null);
							}

							Set<String> set = new LinkedHashSet<String>();
							set.add("5");
							
							JPushInterface.setAliasAndTags(HttpConnect.this.context, "", set,
									null);

							callBack.success(UrlConstans.LOGOFF_URL);
						} else {
							// Failure passes the response's code field rather than its message,
							// unlike most requests in this class, so the receiver gets a code
							// string here.
							callBack.failure(UrlConstans.LOGOFF_URL,
									jsonHashMap.getString("code", ""));
						}
					}

				});
	}

	/***
	 * 注册
	 * 
	 * @param user
	 */
	public void submitRegist(final UserInfo user) {
		// A successful registration with empty data produces no callback. Otherwise only the
		// address key is reported; data[0] is fetched but its fields are not passed on.
		HttpUtils.get(context, UrlConstans.REGIST_URL,
				ConnectParams.getRegistParams(user), new JsonExtension(
						UrlConstans.REGIST_URL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if(((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size()!=0){
							JsonHashMap jOb = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							callBack.success(UrlConstans.REGIST_URL);
							}
						} else {
							callBack.failure(UrlConstans.REGIST_URL,
									jsonHashMap.getString("message", ""));
						}
					}
				});

	}

	/**
	 * 获取反馈意见列表
	 */
	public void getAdviceList() {//获取客户反馈通知
		// Maps each feedback entry to a HelpInfo, storing adviceId through setQaId and
		// adviceContent through setQaTitle. An empty state becomes "0", so every item carries some
		// state text.
		HttpUtils.get(context, UrlConstans.GET_ADVICE_LIST,	//地址
				ConnectParams.getAdviceListParams(), new JsonExtension(	//参数
						context, UrlConstans.GET_ADVICE_LIST, callBack) {	//参数
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {   //如果接口调用成功
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
							ArrayList<HelpInfo> qaInfos = new ArrayList<HelpInfo>();
							for (JsonHashMap jsonObject : jsonObjects) {
								HelpInfo info = new HelpInfo();
								info.setQaId(jsonObject.getString("adviceId"));
								info.setQaTitle(jsonObject
										.getString("adviceContent"));
								String state = jsonObject.getString("state");
								if (StringUtils.isEmpty(state)) {
									info.setState("0");
								} else {
									info.setState(state);
								}
								qaInfos.add(info);
							}
							callBack.success(UrlConstans.GET_ADVICE_LIST,qaInfos);
						} else {
							// Any false success is reported with the fixed 请先登录！ text, whatever
							// message the server sent.
							Log.d("未登录", "请先登录！");
							String message = "请先登录！";
							callBack.failure(UrlConstans.GET_ADVICE_LIST,	//地址
									message);	//信息
						}
					}
				});
	}

	/***
	 * 意见反馈
	 * 
	 * @param advice
	 */
	public void submitCustomerAdvice(String advice) {
		// Submits the feedback text. Only the address key is reported on success, and the server's
		// message on failure.
		HttpUtils.get(context, UrlConstans.SUBMIT_CUSTOMER_ADVICE,
				ConnectParams.submitCustomerAdviceParams(advice),
				new JsonExtension(context,
						UrlConstans.SUBMIT_CUSTOMER_ADVICE, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.SUBMIT_CUSTOMER_ADVICE);
						} else {
							callBack.failure(UrlConstans.SUBMIT_CUSTOMER_ADVICE,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/*****
	 * 删除指定反馈意见
	 * 
	 * @param adviceId
	 */
	public void removeFeedback(String adviceId) {
		// Deletes one feedback entry by id on the server; the list already shown is not changed
		// here, so the receiver has to refresh or remove the row itself.
		HttpUtils.get(context, UrlConstans.REMOVE_FEEDBACK,
				ConnectParams.removeFeedbackParams(adviceId), new JsonExtension(
						UrlConstans.REMOVE_FEEDBACK, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.REMOVE_FEEDBACK);
						} else {
							callBack.failure(UrlConstans.REMOVE_FEEDBACK,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 根据系统标识获取问题列表
	 * 
	 * @param systemKey
	 */
	public void getQAListByMbl(String systemKey) {
		// Each returned entry becomes a HelpInfo carrying id, question, type, title and link, in
		// server order.
		HttpUtils.get(context, UrlConstans.GET_QA_LIST,
				ConnectParams.getQAListParams(systemKey), new JsonExtension(
						context, UrlConstans.GET_QA_LIST, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							ArrayList<HelpInfo> qaInfos = new ArrayList<HelpInfo>();
							for (JsonHashMap jsonObject : jsonObjects) {
								HelpInfo info = new HelpInfo();
								info.setQaId(jsonObject.getString("qaId"));
								info.setQaQuestion(jsonObject
										.getString("qaQuestion"));
								info.setQaType(jsonObject.getString("qaType"));
								info.setQaTitle(jsonObject.getString("qaTitle"));
								info.setsUrl(jsonObject.getString("sUrl"));
								qaInfos.add(info);
							}
							callBack.success(UrlConstans.GET_QA_LIST, qaInfos);
						} else {
							callBack.failure(UrlConstans.GET_QA_LIST,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/***
	 * 获取留言详情
	 * 
	 * @param adviceId
	 *            （留言Id）
	 */
	public void getAdviceDetail(String adviceId) {

		HttpUtils.get(context, UrlConstans.GET_ADVICE_DETAIL,
				ConnectParams.getAdviceDetailParams(adviceId),
				new JsonExtension(context,
						UrlConstans.GET_ADVICE_DETAIL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							JsonHashMap jData = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							callBack.success(UrlConstans.GET_ADVICE_DETAIL,
									jData);
						} else {
							callBack.failure(UrlConstans.GET_ADVICE_DETAIL,
									jsonHashMap.getString("message", ""));
						}

					}
				});
	}

	/***
	 * 获取问题详细信息
	 * 
	 * @param systemKey
	 */
	public void getQAInfo(String systemKey) {
		// Maps every returned entry, including the answer text and the owning-system code and
		// description, which the list request above does not read.
		HttpUtils.get(context, UrlConstans.GET_QA_INFO,
				ConnectParams.getQAInfoParams(systemKey), new JsonExtension(context,
						UrlConstans.GET_QA_INFO, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonObjects = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							ArrayList<HelpInfo> qaInfos = new ArrayList<HelpInfo>();
							for (JsonHashMap jsonObject : jsonObjects) {
								HelpInfo info = new HelpInfo();
								info.setQaId(jsonObject.getString("qaId"));
								info.setQaQuestion(jsonObject
										.getString("qaTitle"));
								info.setQaType(jsonObject.getString("qaType"));
								info.setQaTitle(jsonObject
										.getString("qaQuestion"));
								info.setCmsId(jsonObject.getString("cmsId"));
								info.setsUrl(jsonObject.getString("sUrl"));
								info.setQaOwnedSys(jsonObject
										.getString("qaOwnedSys"));
								info.setQaOwnedSysDesc(jsonObject
										.getString("qaOwnedSysDesc"));
								info.setQaAnswer(jsonObject
										.getString("qaAnswer"));
								qaInfos.add(info);
							}
							callBack.success(UrlConstans.GET_QA_INFO, qaInfos);
						} else {
							callBack.failure(UrlConstans.GET_QA_INFO,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 删除推送
	 * 
	 * @param messageId
	 */
	public void deletePushInfo(String messageId) {
		// Deletes the message on the server only. This handler does not touch the local SQLite
		// notices that getPushInfo stores.
		HttpUtils.get(context, UrlConstans.DEL_PUSH,
				ConnectParams.delPushParams(messageId), new JsonExtension(
						context, UrlConstans.DEL_PUSH, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.DEL_PUSH);
						} else {
							callBack.failure(UrlConstans.DEL_PUSH);
						}
					}
				});
	}

	/**
	 * 获取推送详情
	 */
	public void getPushDetailInfo(String messageId) {
		// Uses PUSH_CALL_BACK as both address and callback key, the same key as pushCallBack. This
		// request reports a PushInfo on success, while pushCallBack reports no result object.
		HttpUtils.get(context, UrlConstans.PUSH_CALL_BACK,
				ConnectParams.pushInfoParams(messageId), new JsonExtension(
						context, UrlConstans.PUSH_CALL_BACK, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							// A success with empty data produces no callback.
							if (((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size() > 0) {
								JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
										.get("data")).get(0);
								PushInfo pushInfo = new PushInfo();
								pushInfo.messageId = jsonObject
										.getString("messageId");
								pushInfo.title = jsonObject.getString("title");

								Log.d("获取到的内容",
										jsonObject.getString("text"));
								pushInfo.content = jsonObject.getString("text");
								pushInfo.pushTime = jsonObject
										.getString("pushTime");

								// Goods and courses are merged into one GoodsInfo list: goods
								// entries first, with iSgoods true and goodsName stored in
								// codeName, then course entries with iSgoods false. Example: two
								// goods and one course give three items, and only the last has
								// iSgoods false.
								ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
								ArrayList<JsonHashMap> goodsListMap = (ArrayList<JsonHashMap>) jsonObject
										.get("goodList");
								ArrayList<JsonHashMap> courseListMap = (ArrayList<JsonHashMap>) jsonObject
										.get("courseList");
								for (JsonHashMap goods : goodsListMap) {
									GoodsInfo goodsInfo = new GoodsInfo();
									goodsInfo.codeName = goods
											.getString("goodsName");
									goodsInfo.goodsId = goods
											.getString("goodsId");
									goodsInfo.iSgoods = true;
									goodsList.add(goodsInfo);
								}
								for (JsonHashMap course : courseListMap) {
									GoodsInfo goodsInfo = new GoodsInfo();
									goodsInfo.courseCode = course
											.getString("courseCode");
									goodsInfo.courseId = course
											.getString("courseId");
									goodsInfo.courseName = course
											.getString("courseName");
									goodsInfo.iSgoods = false;
									goodsList.add(goodsInfo);
								}
								pushInfo.goodsList = goodsList;
								callBack.success(UrlConstans.PUSH_CALL_BACK,
										pushInfo);
							}

						} else {
							callBack.failure(UrlConstans.PUSH_CALL_BACK,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 推送回调
	 */
	public void pushCallBack(String messageId) {
		// Reports to the server that a pushed message was received or opened, keyed by messageId.
		// Success and failure carry only the address key.
		HttpUtils.get(context, UrlConstans.PUSH_CALL_BACK,
				ConnectParams.pushCallBackParams(messageId),
				new JsonExtension(context, UrlConstans.PUSH_CALL_BACK,
						callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.PUSH_CALL_BACK);
						} else {
							callBack.failure(UrlConstans.PUSH_CALL_BACK);
						}
					}
				});
	}

	/*******
	 * 判断商品状态
	 * 
	 * @param context
	 * @param goodInfo
	 */
	public static void resolveBaseInfo(Context context, GoodsInfo goodInfo,
			boolean isFinish, DialogInterface.OnClickListener listener) {
		// 1.先判断转态
		boolean bo = true;

		// freeStatus 01,免 02.计费 03 计时
		// isNull 01飞商品， 02 非飞商品
		bo = goodInfo.freeStatus.equals("02") ? true : bo;
		bo = goodInfo.freeStatus.equals("03") ? true : bo;

		// When bo is true, the goods' code number, id, name and version are copied into a
		// RepositoryBundleInfo with an empty repository_id and handed to
		// ActivityLauncher.showNewLoadWait.
		if (bo) {
			RepositoryBundleInfo bundleInfo = new RepositoryBundleInfo();

			bundleInfo.codeNumber = goodInfo.codeNumber;
			bundleInfo.goodsId = goodInfo.goodsId;
			System.err.println(">>>>>>>>>>>>>>info.goodsId.."
					+ bundleInfo.goodsId);
			bundleInfo.repository_id = "";
			bundleInfo.goodsName = goodInfo.goodsName;
			bundleInfo.ver = goodInfo.codeVer;
			Log.e("---------", "canSee");
			ActivityLauncher.showNewLoadWait(context, bundleInfo);
			// With isFinish true the context is cast to Activity, so callers passing true must
			// supply an Activity and not another Context.
			if (isFinish) {
				((Activity) context).finish();
			}
		} else {
			// 不能访问，登陆
			if (!ApplicationContext.isLogin) {
				CustomShowDialogUtils.showLoginDialog(context, listener, false);
			} else {
				// 已经登陆，但仍不可以访问
				if (isFinish) {
					((Activity) context).finish();
				}
			}

		}
	}
	/*******
	 * 判断商品状态
	 *
	 * @param context
	 * @param goodInfo
	 */
	public static void resolveNewBaseInfo(Context context, GoodsInfo goodInfo, boolean isFinish, DialogInterface.OnClickListener listener) {
		// 1.先判断转态
		boolean bo = true;

		// freeStatus 01,免 02.计费 03 计时
		// isNull 01飞商品， 02 非飞商品
		bo = goodInfo.freeStatus.equals("02") ? true : bo;
		bo = goodInfo.freeStatus.equals("03") ? true : bo;

		// Same launch step as resolveBaseInfo, without the standard-error trace of the goods id.
		if (bo) {
			RepositoryBundleInfo bundleInfo = new RepositoryBundleInfo();
			bundleInfo.codeNumber = goodInfo.codeNumber;
			bundleInfo.goodsId = goodInfo.goodsId;
			bundleInfo.repository_id = "";
			bundleInfo.goodsName = goodInfo.goodsName;
			bundleInfo.ver = goodInfo.codeVer;
			Log.e("---------", "canSee");
			ActivityLauncher.showNewLoadWait(context, bundleInfo);
			// As in resolveBaseInfo, isFinish requires the context to be an Activity.
			if (isFinish) {
				((Activity) context).finish();
			}
		} else {
			// 不能访问，登陆
			if (!ApplicationContext.isLogin) {
				CustomShowDialogUtils.showLoginDialog(context, listener, false);
			} else {
				// 已经登陆，但仍不可以访问
				if (isFinish) {
					((Activity) context).finish();
				}
			}

		}
	}

	/*********
	 * 获取图书关联的商品列表
	 * 
	 * @param bookNumber
	 *            图书编号
	 */
	public void getBookRelativeGoods(final String bookNumber) {
		// Expects data[0] to hold the book metadata and a goods list. A success response needs at
		// least one data entry.
		HttpUtils.get(
				context,
				UrlConstans.GET_BOOK_GOOD_LIST,
				ConnectParams.getBookGoodsListParams(bookNumber),
				new JsonExtension(context, UrlConstans.GET_BOOK_GOOD_LIST,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							BookListInfo bInfo = new BookListInfo();

							JsonHashMap jsonObject = ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);

							bInfo.author = jsonObject.getString("author");
							bInfo.bookId = jsonObject.getString("bookId");
							bInfo.bookIntro = jsonObject.getString("bookIntro");
							bInfo.bookName = jsonObject.getString("bookName");
							bInfo.codePicUrl = jsonObject
									.getString("codePicUrl");
							bInfo.coverUrl = jsonObject.getString("coverUrl");
							bInfo.press = jsonObject.getString("press");

							ArrayList<GoodsInfo> goodsInfos = new ArrayList<GoodsInfo>();
							ArrayList<JsonHashMap> goodsMapList = (ArrayList<JsonHashMap>) jsonObject
									.get("goods");
							for (JsonHashMap goodMap : goodsMapList) {
								String freeStatus = goodMap
										.getString("freeStatus");
								boolean buy = goodMap.getBoolean("buy");
								GoodsInfo goodsInfo = new GoodsInfo();
								goodsInfo.buy = buy;
								goodsInfo.codeNumber = goodMap
										.getString("codeNumber");
								goodsInfo.freeStatus = freeStatus;
								goodsInfo.goodsId = goodMap.getString("goodsId");
								// The version falls back to "1.0" when ver is absent or empty, the
								// same rule the goods detail requests use for goodsVer.
								goodsInfo.codeVer = goodMap.getString("ver",
										"1.0");
								if (goodsInfo.codeVer.equals("")) {
									goodsInfo.codeVer = "1.0";
								}
								goodsInfo.codeName = goodMap
										.getString("goodsName");
								goodsInfos.add(goodsInfo);
							}
							// totalCount is the number of goods entries actually received, and the
							// requested bookNumber is stored back because the response's own
							// number is not read.
							bInfo.totalCount = goodsInfos.size();
							bInfo.bookNumber = bookNumber;
							bInfo.goodsInfos = goodsInfos;

							callBack.success(UrlConstans.GET_BOOK_GOOD_LIST,
									bInfo);
						} else {
							// The message is read without a default here, unlike most failure
							// paths in this class.
							callBack.failure(UrlConstans.GET_BOOK_GOOD_LIST,
									jsonHashMap.getString("message"));
						}
					}
				});
	}

	/**
	 * 绑定未注册用户
	 *
	 * @param userId
	 *            (注册返回的用户id)
	 */
	public void bindRecUser(String userId) {
		// Links the unregistered user record to the id returned by registration; only success or
		// the server's message is reported.
		HttpUtils.get(context, UrlConstans.BINDRECUSER,
				ConnectParams.getBindUserParams(userId), new JsonExtension(
						UrlConstans.BINDRECUSER, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.BINDRECUSER);
						} else {
							callBack.failure(UrlConstans.BINDRECUSER,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取购买列表
	 */
	public void getUserPurchaseRecord(int pn, int pagesize) {
		// pn and pagesize go straight to the parameter builder. data[0] must hold goodsList, and
		// each entry becomes a Goods with id, price, name, order id and code number.
		HttpUtils.get(
				context,
				UrlConstans.GET_PURCHASE_RECORD,
				ConnectParams.getUserPurchaseRecordParams(pn, pagesize),
				new JsonExtension(context, UrlConstans.GET_PURCHASE_RECORD,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							JsonHashMap rechargeInfoMaps = (JsonHashMap) ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							rechargeInfoMaps.getInt("totalRow", 0);
							ArrayList<JsonHashMap> goodsList = (ArrayList<JsonHashMap>) rechargeInfoMaps
									.get("goodsList");
							ArrayList<Goods> infos = new ArrayList<Goods>();
							for (JsonHashMap recHashMap : goodsList) {
								Goods info = new Goods();
								info.goodsId = recHashMap.getString("goodsId");
								info.goodsPrice = recHashMap
										.getString("goodsPrice");
								info.goodsName = recHashMap
										.getString("goodsName");
								info.orderId = recHashMap.getString("orderId");
								info.codeNumber = recHashMap.getString("codeNumber");
								infos.add(info);
							}
							callBack.success(UrlConstans.GET_PURCHASE_RECORD, infos);
						} else {
							// Failure passes the raw object stored under message rather than a
							// string with a default.
							callBack.failure(UrlConstans.GET_PURCHASE_RECORD,
									jsonHashMap.get("message"));
						}
					}
				});
	}

	/**
	 * 给用户绑定班级的接口
	 * 
	 * @param classCode
	 */
	public void bindClass(String classCode) {
		// On success the receiver gets the fixed 绑定班级成功 text instead of server data.
		HttpUtils.get(context, UrlConstans.STUDENT_BIND_CLASS,
				ConnectParams.bindClassParams(classCode), new JsonExtension(
						context, UrlConstans.STUDENT_BIND_CLASS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.STUDENT_BIND_CLASS,
									"绑定班级成功");
						} else {
							callBack.failure(UrlConstans.STUDENT_BIND_CLASS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取题目列表
	 *
	 * @param questionCode
	 */
	public void getQuestion(String questionCode) {
		// Each data entry becomes one QuestionInfo, in server order, with is_answered kept as the
		// server's text.
		HttpUtils.get(context, UrlConstans.STUDENT_GET_QUESTION,
				ConnectParams.getQuestionParams(questionCode),
				new JsonExtension(context, UrlConstans.STUDENT_GET_QUESTION,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							List<QuestionInfo> questionList = new ArrayList<QuestionInfo>();
							for (int i = 0; i < ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size(); i++) {
								JsonHashMap dataMap = ((ArrayList<JsonHashMap>) jsonHashMap
										.get("data")).get(i);
								QuestionInfo questionInfo = new QuestionInfo();
								questionInfo.setQuestion_id(dataMap
										.getString("question_id"));
								questionInfo.setClass_outline_detail_id(dataMap
										.getString("class_outline_detail_id"));
								questionInfo.setIs_answered(dataMap
										.getString("is_answered"));
								questionList.add(questionInfo);
							}
							callBack.success(UrlConstans.STUDENT_GET_QUESTION,
									questionList);
						} else {
							callBack.failure(UrlConstans.STUDENT_GET_QUESTION,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 移动端提交答案
	 * 
	 * @param beseline_detail_id
	 * @param picList
	 */
	public void CommitAnswerServiceOfMobile(final String beseline_detail_id,
			final List<String> picList) {

		// Builds a multipart form with the KJFrame HttpParams instead of ConnectParams because
		// image files are attached. ApplicationContext.session, quesPageCode and userInfo must be
		// set before the call.
		HttpParams rq = new HttpParams();
		try {
			rq.put("S", ApplicationContext.session);
			rq.put("businessSysId", "5");
			rq.put("sysId", "5");
			rq.put("quesPageCode", ApplicationContext.quesPageCode);
			rq.put("outlineDetailId", beseline_detail_id);
			rq.put("userId", ApplicationContext.userInfo.userId);
			if (picList != null && picList.size() > 0) {

				for (int i = 0; i < picList.size(); i++) {
					// Each path becomes a file part named checkPic plus its index, so two paths
					// give checkPic0 and checkPic1. A null or empty list sends no file parts.
					rq.put("checkPic" + i, new File(picList.get(i)));

				}
			}
		} catch (Exception e) {
			// An exception while adding parameters is only printed, and the request is still sent
			// with the parameters added before it.
			e.printStackTrace();
		}
		// 请求参数含会话标识，只记录地址
		Log.e("HttpConnect", UrlConstans.Commit_Answer_Service_Of_Mobile);
		// Any HTTP success is reported to the ConnectCallBack without reading the response's
		// success flag, unlike the Handler uploads below, which call parseJson.
		HttpUtilsKJ.post(UrlConstans.Commit_Answer_Service_Of_Mobile, rq,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						callBack.success(UrlConstans.Commit_Answer_Service_Of_Mobile);
						Log.d("请求成功", "回调成功，请求成功" + t);
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						callBack.failure(UrlConstans.Commit_Answer_Service_Of_Mobile);
						Log.d("请求失败", "回调成功，1请求失败" + strMsg);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						Log.d("请求开始", "回调成功，1请求开始");
					}
				});

	}

	/**
	 * 查看答案
	 * 
	 * @param question_id
	 */
	public void checkAnswer(String question_id) {
		// Each data entry becomes a CheckAnswerInfo. Its answer_refs list is read as plain string
		// maps, one CheckAnswerRefs per option, so every option value arrives as text.
		HttpUtils.get(context, UrlConstans.STUDENT_GET_ANSWER,
				ConnectParams.checkAnswerParams(question_id),
				new JsonExtension(context, UrlConstans.STUDENT_GET_ANSWER,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							JsonHashMap rechargeResult = (JsonHashMap) ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).get(0);
							List<CheckAnswerInfo> questionList = new ArrayList<CheckAnswerInfo>();
							for (int i = 0; i < ((ArrayList<JsonHashMap>) jsonHashMap
									.get("data")).size(); i++) {
								JsonHashMap dataMap = ((ArrayList<JsonHashMap>) jsonHashMap
										.get("data")).get(i);
								List<CheckAnswerRefs> answerList = new ArrayList<CheckAnswerRefs>();
								CheckAnswerInfo questionInfo = new CheckAnswerInfo();
								questionInfo.setBeseline_detail_id(dataMap
										.getString("class_outline_detail_id"));
								questionInfo.setQuestion_id(dataMap
										.getString("question_id"));
								questionInfo.setQuestion_name(dataMap
										.getString("question_name"));
								questionInfo.setQuestion_style_code(dataMap
										.getString("question_style_code"));
								questionInfo.setQuestion_style_desc(dataMap
										.getString("question_style_desc"));
								questionInfo.setQuestion_diff_code(dataMap
										.getString("question_diff_code"));
								questionInfo.setQuestion_diff_desc(dataMap
										.getString("question_diff_desc"));
								questionInfo.setQuestion_point(dataMap
										.getString("question_point"));
								questionInfo.setQuestion_content_id(dataMap
										.getString("question_content_id"));
								questionInfo.setAnswer_tdc_code(dataMap
										.getString("answer_tdc_code"));
								questionInfo.setQuestion_tdc_url(dataMap
										.getString("question_tdc_url"));
								questionInfo.setMy_answer_key(dataMap
										.getString("my_answer_key"));
								questionInfo.setIs_right(dataMap
										.getString("is_right"));
								JsonUtils js = new JsonUtils();
								ArrayList<HashMap<String, String>> arrayList = (ArrayList<HashMap<String, String>>) dataMap
										.get("answer_refs");
								for (int j = 0; j < arrayList.size(); j++) {
									CheckAnswerRefs tempQuestionAnswerRefs = new CheckAnswerRefs();
									tempQuestionAnswerRefs.setQuestion_id(arrayList
											.get(j).get("question_id"));
									tempQuestionAnswerRefs.setQa_ref_id(arrayList
											.get(j).get("qa_ref_id"));
									tempQuestionAnswerRefs.setQa_ref_key(arrayList
											.get(j).get("qa_ref_key"));
									tempQuestionAnswerRefs.setQa_ref_value(arrayList
											.get(j).get("qa_ref_value"));
									tempQuestionAnswerRefs.setQa_is_right(arrayList
											.get(j).get("qa_is_right"));
									tempQuestionAnswerRefs
											.setQa_check_style(arrayList.get(j).get(
													"qa_check_style"));
									answerList.add(tempQuestionAnswerRefs);
								}
								questionInfo.setAnswerList(answerList);
								questionList.add(questionInfo);
							}

							callBack.success(UrlConstans.STUDENT_GET_ANSWER,
									questionList);

						} else {
							callBack.failure(UrlConstans.STUDENT_GET_ANSWER,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 收藏列表
	 * 
	 * @param pn
	 */
	public void getFavGoods(final String pn) {
		// data[0] carries the paged favourites. Only the goods list reaches the callback, and an
		// empty data[0] map ends without any callback.
		HttpUtils.get(context, UrlConstans.GET_FAV_GOODS,
				ConnectParams.getFavGoodsParams(pn), new JsonExtension(
						UrlConstans.GET_FAV_GOODS, callBack) {

					@Override
					public void onSuccess(JsonHashMap jsonHashMaps) {
						super.onSuccess(jsonHashMaps);
						if (jsonHashMaps.getBoolean("success")) {
							JsonHashMap jsonHashMap = (JsonHashMap) ((ArrayList<JsonHashMap>) jsonHashMaps
									.get("data")).get(0);
							if (jsonHashMap.size() != 0) {
								CollectInfo collectInfo = new CollectInfo();
								collectInfo.setTotalRow(String
										.valueOf(jsonHashMap.get("totalRow")));
								List<JsonHashMap> jHashMaps = (List<JsonHashMap>) jsonHashMap
										.get("goodsList");
								List<CollectGoodsInfo> favGoodsInfo = new ArrayList<CollectGoodsInfo>();
								int jsonSize = jHashMaps.size();
								for (int i = 0; i < jsonSize; i++) {

									CollectGoodsInfo goodsInfo = new CollectGoodsInfo();

									goodsInfo.setGoodsId(jHashMaps.get(i)
											.getString("goodsId"));
									goodsInfo.setGoodsIntro(jHashMaps.get(i)
											.getString("goodsIntro"));
									goodsInfo.setGoodsName(jHashMaps.get(i)
											.getString("goodsName"));
									goodsInfo.setCreateTime(jHashMaps.get(i)
											.getString("createTime"));
									goodsInfo.setCoverUrl(jHashMaps.get(i)
											.getString("coverUrl"));

									favGoodsInfo.add(goodsInfo);
								}
								callBack.success(UrlConstans.GET_FAV_GOODS,
										favGoodsInfo);

							}
						} else {
							callBack.failure(UrlConstans.GET_FAV_GOODS,
									jsonHashMaps.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 收藏或取消收藏
	 */
	public void actFavGoods(String id, String type) {
		// The id and type go to the parameter builder. On success the server's message text is
		// passed as the result, read without a default.
		HttpUtils.get(context, UrlConstans.ACT_FAV_GOODS,
				ConnectParams.actFavGoodsParams(id, type), new JsonExtension(
						UrlConstans.ACT_FAV_GOODS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							String message = jsonHashMap.getString("message");
							callBack.success(UrlConstans.ACT_FAV_GOODS,
									message);
						} else {
							callBack.failure(UrlConstans.ACT_FAV_GOODS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 新提问的功能，
	 * 
	 * @param askQuestionInfo
	 * @param mHandler
	 */
	public void askQuestionNew(final AskQuestionInfo askQuestionInfo,
			final Handler mHandler) {

		// Sends a question with optional pictures and voice clips as multipart parts. Completion
		// goes to mHandler instead of the ConnectCallBack: what 20 when parseJson finds success
		// true, and 21 for a false or unreadable reply or a transport failure.
		HttpParams rq = new HttpParams();

		try {

			rq.put("pictureSort", "1");
			rq.put("courseId", askQuestionInfo.getCourseId());
			rq.put("baseOutlineId", askQuestionInfo.getBaseOutlineId());
			rq.put("baseOutLineDetailId",
					askQuestionInfo.getBaseOutLineDetailId());
			// Content is URL-encoded as UTF-8 only for text-only questions; with any picture or
			// voice attached it is sent as raw text. Example: "a b" with no attachments is sent as
			// a+b.
			if (askQuestionInfo.getContentPicList().size() == 0
					&& askQuestionInfo.getContentvoiList().size() == 0) {
				rq.put("content",
						URLEncoder.encode(askQuestionInfo.getContent(), "UTF-8"));
			} else {
				rq.put("content", askQuestionInfo.getContent());
			}
			rq.put("userId", ApplicationContext.userInfo.userId);
			rq.put("audioLen", askQuestionInfo.getAudioLen());
			if (askQuestionInfo.getContentPicList().size() != 0) {
				for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {

					// Null entries are skipped but the index keeps counting, so part names can
					// have gaps: paths [p0, null, p2] give contentPic0 and contentPic2.
					if (askQuestionInfo.getContentPicList().get(i) != null) {
						rq.put("contentPic" + i, new File((String) askQuestionInfo
								.getContentPicList().get(i)));
					}
				}
			}

			if (askQuestionInfo.getContentvoiList().size() != 0) {
				for (int j = 0; j < askQuestionInfo.getContentvoiList().size(); j++) {
					// Voice clips follow the same rule with the contentVoi prefix, and their
					// numbering is separate from the pictures.
					if (askQuestionInfo.getContentvoiList().get(j) != null) {
						rq.put("contentVoi" + j, new File((String) askQuestionInfo
								.getContentvoiList().get(j)));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent to the newer question address; the Handler codes match those of
		// commitAnswerPicturesService and askQuestion, so one Handler can serve all three.
		HttpUtilsKJ.post(UrlConstans.USER_ASK_QUESTION_NEW, rq,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						if (parseJson(t)) {
							Message mMessage = new Message();
							mMessage.what = 20;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求成功" + t);
						} else {
							Message mMessage = new Message();
							mMessage.what = 21;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求失败" + t);
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Message mMessage = new Message();
						mMessage.what = 21;
						mHandler.sendMessage(mMessage);
						Log.d("请求失败", "回调成功，1请求失败" + strMsg);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						Log.d("请求开始", "回调成功，1请求开始");
					}
				});
	}

	/**
	 * 新的上传图片的接口
	 * 
	 * @param askQuestionInfo
	 * @param mHandler
	 */
	public void commitAnswerPicturesService(
			final AskQuestionInfo askQuestionInfo, final Handler mHandler) {

		// Same upload path and Handler codes as askQuestionNew, but it sends only the course and
		// outline ids, the user id and the pictures, with no content, voice or pictureSort.
		HttpParams rq = new HttpParams();

		try {

			rq.put("courseId", askQuestionInfo.getCourseId());
			rq.put("baseOutlineId", askQuestionInfo.getBaseOutlineId());
			rq.put("baseOutLineDetailId",
					askQuestionInfo.getBaseOutLineDetailId());
			rq.put("userId", ApplicationContext.userInfo.userId);
			if (askQuestionInfo.getContentPicList().size() != 0) {
				for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {
					if (askQuestionInfo.getContentPicList().get(i) != null) {
						rq.put("contentPic" + i, new File((String) askQuestionInfo
								.getContentPicList().get(i)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpUtilsKJ.post(UrlConstans.COMMIT_ANSWER_PICTURES_SERVICE, rq,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						if (parseJson(t)) {
							Message mMessage = new Message();
							mMessage.what = 20;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求成功" + t);
						} else {
							Message mMessage = new Message();
							mMessage.what = 21;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求失败" + t);
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Message mMessage = new Message();
						mMessage.what = 21;
						mHandler.sendMessage(mMessage);
						Log.d("请求失败", "回调成功，1请求失败" + strMsg);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						Log.d("请求开始", "回调成功，1请求开始");
					}
				});
	}

	/**
	 * 提问
	 * 
	 * @param askQuestionInfo
	 * @param mHandler
	 */
	public void askQuestion(AskQuestionInfo askQuestionInfo,
			final Handler mHandler) {

		// Older question upload keyed by class_outline_detail_id instead of course and outline
		// ids. Results also go to mHandler with what 20 or 21.
		HttpParams rq2 = new HttpParams();

		try {

			rq2.put("pictureSort", "1");
			rq2.put("class_outline_detail_id",
					askQuestionInfo.getBaseline_detail_id());
			if (askQuestionInfo.getContentPicList().size() == 0
					&& askQuestionInfo.getContentvoiList().size() == 0) {
				// Text-only content uses the one-argument URLEncoder.encode, which encodes with
				// the platform default charset rather than naming UTF-8 as askQuestionNew does.
				rq2.put("content",
						URLEncoder.encode(askQuestionInfo.getContent()));
			} else {
				rq2.put("content", askQuestionInfo.getContent());
			}
			rq2.put("userId", ApplicationContext.userInfo.userId);
			rq2.put("audioLen", askQuestionInfo.getAudioLen());
			if (askQuestionInfo.getContentPicList().size() != 0) {
				for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {

					if (askQuestionInfo.getContentPicList().get(i) != null) {
						rq2.put("contentPic" + i, new File((String) askQuestionInfo
								.getContentPicList().get(i)));
					}
				}
			}

			if (askQuestionInfo.getContentvoiList().size() != 0) {
				for (int j = 0; j < askQuestionInfo.getContentvoiList().size(); j++) {
					if (askQuestionInfo.getContentvoiList().get(j) != null) {
						rq2.put("contentVoi" + j, new File((String) askQuestionInfo
								.getContentvoiList().get(j)));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpUtilsKJ.post(UrlConstans.USER_ASK_QUESTION, rq2,
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						if (parseJson(t)) {
							Message mMessage = new Message();
							mMessage.what = 20;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求成功" + t);
						} else {
							Message mMessage = new Message();
							mMessage.what = 21;
							mHandler.sendMessage(mMessage);
							Log.d("请求成功", "回调成功，请求失败" + t);
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						Message mMessage = new Message();
						mMessage.what = 21;
						mHandler.sendMessage(mMessage);
						Log.d("请求失败", "回调成功，1请求失败" + strMsg);
					}

					@Override
					public void onPreStart() {
						super.onPreStart();
						Log.d("请求开始", "回调成功，1请求开始");
					}
				});

	}

	/**
	 * 我的预习内容
	 * 
	 * @param baseline_detail_id
	 */
	public void getPrepareDetail(String baseline_detail_id) {
		// Each data entry becomes a PrepareDetailInfo with content, id, picture and audio. Failure
		// carries only the address key.
		HttpUtils.get(context, UrlConstans.GET_MY_PREPARE_DETAILS,
				ConnectParams.getPrepareDetail(baseline_detail_id),
				new JsonExtension(context, UrlConstans.GET_MY_PREPARE_DETAILS,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<PrepareDetailInfo> prepareDetailInfos = new ArrayList<PrepareDetailInfo>();
							for (int i = 0; i < dataList.size(); i++) {
								PrepareDetailInfo prepareDetailInfo = new PrepareDetailInfo();
								prepareDetailInfo.setContent(dataList.get(i)
										.getString("content"));
								prepareDetailInfo.setId(dataList.get(i)
										.getString("id"));
								prepareDetailInfo.setContentPic(dataList.get(i)
										.getString("contentPic"));
								prepareDetailInfo.setProblemAudio(dataList
										.get(i).getString("problemAudio"));
								prepareDetailInfos.add(prepareDetailInfo);
							}
							callBack.success(
									UrlConstans.GET_MY_PREPARE_DETAILS,
									prepareDetailInfos);
						} else {
							callBack.failure(UrlConstans.GET_MY_PREPARE_DETAILS);
						}
					}
				});
	}

	/**
	 * 查询用户预习数据
	 */
	public void getUserPrepare() {
		// An empty list is reported as failure with the fixed 没有预习内容 text rather than as an empty
		// success, so the receiver handles "nothing to preview" on the failure path.
		HttpUtils.get(context, UrlConstans.GET_MY_PREPARE,
				ConnectParams.getPrepare(),
				new JsonExtension(context, UrlConstans.GET_MY_PREPARE, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							if (dataList.size() != 0) {
								List<UserPrepareInfo> mUserPrepareInfo = new ArrayList<UserPrepareInfo>();
								for (int i = 0; i < dataList.size(); i++) {
									UserPrepareInfo userPrepareInfo = new UserPrepareInfo();
									userPrepareInfo
											.setBaseline_detail_id(dataList
													.get(i)
													.getString(
															"class_outline_detail_id"));
									userPrepareInfo
											.setBaseline_detail_name(dataList
													.get(i)
													.getString(
															"class_outline_detail_name"));
									userPrepareInfo.setAnswerSituation(dataList
											.get(i).getString("answerSituation"));
									userPrepareInfo.setDuration(dataList.get(i)
											.getString("duration"));
									mUserPrepareInfo.add(userPrepareInfo);

								}
								callBack.success(UrlConstans.GET_MY_PREPARE,
										mUserPrepareInfo);
							} else {
								callBack.failure(UrlConstans.GET_MY_PREPARE,
										"没有预习内容");
							}
						} else {
							callBack.failure(UrlConstans.GET_MY_PREPARE,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取用户班级信息的接口
	 */
	public void getStudenSchoolAddR() {
		// Each entry becomes a StudentSchoolAddressInfo with region codes and names, school, grade
		// and class, in server order.
		HttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_ADDRESS,
				ConnectParams.getStudenSchoolAddRParams(), new JsonExtension(
						context, UrlConstans.GET_STUDENT_SCHOOL_ADDRESS,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<StudentSchoolAddressInfo> studentSchoolAddressInfos = new ArrayList<StudentSchoolAddressInfo>();
							for (JsonHashMap jsonHashMap2 : dataList) {
								StudentSchoolAddressInfo studentSchoolAddressInfo = new StudentSchoolAddressInfo();
								studentSchoolAddressInfo.setReceiverName(jsonHashMap2
												.getString("receiverName"));
								studentSchoolAddressInfo
										.setAreaCodeProvince(jsonHashMap2
												.getString("areaCodeProvince"));
								studentSchoolAddressInfo
										.setAreaDescProvince(jsonHashMap2
												.getString("areaDescProvince"));
								studentSchoolAddressInfo.setAreaCodeCity(jsonHashMap2
										.getString("areaCodeCity"));
								studentSchoolAddressInfo.setAreaDescCity(jsonHashMap2
										.getString("areaDescCity"));
								studentSchoolAddressInfo
										.setAreaCodeCounty(jsonHashMap2
												.getString("areaCodeCounty"));
								studentSchoolAddressInfo
										.setAreaDescCounty(jsonHashMap2
												.getString("areaDescCounty"));
								studentSchoolAddressInfo
										.setSchoolId(jsonHashMap2
												.getString("schoolId"));
								studentSchoolAddressInfo
										.setSchoolName(jsonHashMap2
												.getString("schoolName"));
								studentSchoolAddressInfo
										.setGradeId(jsonHashMap2
												.getString("gradeId"));
								studentSchoolAddressInfo.setGradeCode(jsonHashMap2
										.getString("gradeCode"));
								studentSchoolAddressInfo.setGradeName(jsonHashMap2
										.getString("gradeName"));
								studentSchoolAddressInfo.setClassId(jsonHashMap2
										.getString("classId"));
								studentSchoolAddressInfo.setClassName(jsonHashMap2
										.getString("className"));
								studentSchoolAddressInfos
										.add(studentSchoolAddressInfo);
								// The flag is overwritten for every entry, so it ends with the
								// value set by the last one: 0 when its classId is null, otherwise
								// 1. An empty list leaves it unchanged.
								if (studentSchoolAddressInfo.getClassId() == null) {
									ApplicationContext.BANJINPANDUAN = 0;
								} else {
									ApplicationContext.BANJINPANDUAN = 1;
								}
							}
							callBack.success(
									UrlConstans.GET_STUDENT_SCHOOL_ADDRESS,
									studentSchoolAddressInfos);
							// Logs ApplicationContext.userInfo.userId, so that object must be set
							// when this response arrives.
							Log.i("useid", ApplicationContext.userInfo.userId);
						} else {
							callBack.failure(
									UrlConstans.GET_STUDENT_SCHOOL_ADDRESS,
									jsonHashMap.getString("message", ""));
						}
					}

				});
	}

	/**
	 * 统计用户查看次数
	 * 
	 * @param goods_id
	 */
	public void commitContentStatus(String first_visit_time,
			String last_visit_time, String goods_id) {
		// Sends the first and last visit times with the goods id as a viewing record. Only success
		// or the server's message is reported.
		HttpUtils.get(context, UrlConstans.COMMIT_CONTENT_STATUS,
				ConnectParams.commitContentStatuspParams(first_visit_time,
						last_visit_time, goods_id), new JsonExtension(
						context, UrlConstans.COMMIT_CONTENT_STATUS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.COMMIT_CONTENT_STATUS);
						} else {
							callBack.failure(UrlConstans.COMMIT_CONTENT_STATUS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	
	/**
	 * 课程学习信息的接口
	 */
	public void getMyCourseLearningInfoService(String first_visit_time,
			String last_visit_time, String courseId, String baseOutlineId,
			String baseOutLineDetailId) {
		// Records learning time for a course lesson, using both visit times and the course and
		// outline ids. Only success or failure is reported.
		HttpUtils
				.get(context,
						UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE,
						ConnectParams
								.getMyCourseLearningInfoService(first_visit_time,
										last_visit_time, courseId,
										baseOutlineId, baseOutLineDetailId),
						new JsonExtension(
								context,
								UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE,
								callBack) {
							@Override
							public void onSuccess(JsonHashMap jsonHashMap) {
								super.onSuccess(jsonHashMap);
								if (jsonHashMap.getBoolean("success")) {
									callBack.success(UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE);
								} else {
									callBack.failure(UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE,
											jsonHashMap.getString("message", ""));
								}
							}
						});
	}

	/**
	 * 查看解答内容
	 * 
	 * @param id
	 *            问题id
	 */
	public void getAnswerDetail(String id) {
		// All fields come from data[0], which must exist on success.
		HttpUtils.get(context, UrlConstans.GET_ANSWER_DETAIL,
				ConnectParams.getAnswerDetailParams(id), new JsonExtension(
						UrlConstans.GET_ANSWER_DETAIL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							PrepareAnswerDetailInfo prepareAnswerDetailInfo = new PrepareAnswerDetailInfo();
							prepareAnswerDetailInfo.setBaseline_detail_name(dataList
											.get(0)
											.getString("baseline_detail_name"));
							prepareAnswerDetailInfo.setContent(dataList.get(0)
									.getString("content"));
							prepareAnswerDetailInfo.setContentpic(dataList.get(0)
									.getString("contentPic"));
							prepareAnswerDetailInfo.setReply_content(dataList.get(0)
									.getString("replyContent"));
							prepareAnswerDetailInfo.setReply_time(dataList.get(0)
									.getString("replyTime"));
							prepareAnswerDetailInfo.setProblem_time(dataList.get(0)
									.getString("problemTime"));
							prepareAnswerDetailInfo.setRespondent_name(dataList
									.get(0).getString("respondentName"));
							callBack.success(UrlConstans.GET_ANSWER_DETAIL,
									prepareAnswerDetailInfo);
						} else {
							// Failure passes both the message and the response's code field, so
							// the receiver can branch on the code as well as show the text.
							callBack.failure(UrlConstans.GET_ANSWER_DETAIL,
									jsonHashMap.getString("message", ""),
									jsonHashMap.getString("code", ""));
						}
					}
				});
	}

	/**
	 * 获取答疑内容
	 * 
	 * @param id
	 *            问题id
	 */
	public void getAnswerParsing(String id) {
		// Only problemAnalysis from data[0] is passed on, as a string.
		HttpUtils.get(context, UrlConstans.GET_ANSWER_PARSING,
				ConnectParams.getAnswerParsingParams(id), new JsonExtension(
						UrlConstans.GET_ANSWER_PARSING, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							String problemAnalysis = dataList.get(0).getString(
									"problemAnalysis");
							callBack.success(UrlConstans.GET_ANSWER_PARSING,
									problemAnalysis);
						} else {
							callBack.failure(UrlConstans.GET_ANSWER_PARSING,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取老师信箱 我的提问
	 */
	public void getMyQuestion() {
		// Reads lower-case keys such as contentpic and problem_time, unlike getPrepareDetail's
		// contentPic, so the two lists come from different response shapes. reply_time is logged
		// but not stored.
		HttpUtils.get(context, UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER,
				ConnectParams.getNewMyPreviewByTeacherParams(),
				new JsonExtension(context,
						UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<PrepareDetailInfo> prepareDetailInfos = new ArrayList<PrepareDetailInfo>();
							for (int i = 0; i < dataList.size(); i++) {

								PrepareDetailInfo prepareDetailInfo = new PrepareDetailInfo();
								prepareDetailInfo.setContent(dataList.get(i)
										.getString("content"));
								prepareDetailInfo.setId(dataList.get(i).getString(
										"id"));
								prepareDetailInfo.setContentPic(dataList.get(i)
										.getString("contentpic"));
								prepareDetailInfo.setRespondent_id(dataList.get(i)
										.getString("respondent_id"));
								prepareDetailInfo.setProblemtime(dataList.get(i)
										.getString("problem_time"));
								prepareDetailInfos.add(prepareDetailInfo);
								Log.d("老师回答时间", dataList.get(i).getString("reply_time"));

							}
							callBack.success(
									UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER,
									prepareDetailInfos);
						} else {
							callBack.failure(
									UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER);
						}
					}
				});
	}

	/**
	 * 获取预习的全部资源
	 */
	public void getMyPreviewAllRes(String classOutLineDetailId) {
		// Each entry becomes a MyPreviewAllResInfo holding class, outline detail, goods and
		// preview state as text. Failure carries only the address key.
		HttpUtils.get(context, UrlConstans.GET_MY_PREVIEW_ALL_RES,
				ConnectParams.getMyPreviewAllResParams(classOutLineDetailId),
				new JsonExtension(context, UrlConstans.GET_MY_PREVIEW_ALL_RES,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<MyPreviewAllResInfo> allResInfos = new ArrayList<MyPreviewAllResInfo>();
							for (int i = 0; i < dataList.size(); i++) {
								MyPreviewAllResInfo resInfo = new MyPreviewAllResInfo();
								resInfo.setClassId(dataList.get(i).getString(
										"classId"));
								resInfo.setClassOutLineDetailId(dataList.get(i)
										.getString("classOutLineDetailId"));
								resInfo.setDuration(dataList.get(i).getString(
										"duration"));
								resInfo.setGoods_id(dataList.get(i).getString(
										"goods_id"));
								resInfo.setGoods_name(dataList.get(i).getString(
										"goods_name"));
								resInfo.setIs_prepare(dataList.get(i).getString(
										"is_prepare"));
								resInfo.setStudentId(dataList.get(i).getString(
										"studentId"));
								allResInfos.add(resInfo);
							}
							callBack.success(UrlConstans.GET_MY_PREVIEW_ALL_RES,
									allResInfos);
						} else {
							callBack.failure(UrlConstans.GET_MY_PREVIEW_ALL_RES);
						}
					}
				});
	}

	/**
	 * 根据用户ID获取异度消息的接口
	 */
	public void getSchoolPushByUserId() {
		// Each entry is first appended and then filled through get(i), which matches because the
		// list starts empty and grows by one per pass. An empty data list is reported as failure
		// with no message.
		HttpUtils.get(context, UrlConstans.GET_SCHOOL_PUSH_BY_USERID,
				ConnectParams.getSchoolPushByUserIdParams(), new JsonExtension(
						context, UrlConstans.GET_SCHOOL_PUSH_BY_USERID, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							ArrayList<SchoolPushInfo> schoolPushInfos = new ArrayList<SchoolPushInfo>();
							if (dataList.size() > 0) {
								for (int i = 0; i < dataList.size(); i++) {
									schoolPushInfos.add(new SchoolPushInfo());
									schoolPushInfos.get(i).setCreatePerson(
											dataList.get(i).getString(
													"createPerson"));
									schoolPushInfos.get(i).setCreatePersonName(
											dataList.get(i).getString(
													"createPersonName"));
									schoolPushInfos.get(i).setCreateTime(
											dataList.get(i)
													.getString("createTime"));
									schoolPushInfos.get(i).setEndTime(
											dataList.get(i).getString("endTime"));
									schoolPushInfos.get(i).setId(
											dataList.get(i).getString("id"));
									schoolPushInfos.get(i).setIsEnabled(
											dataList.get(i)
													.getString("isEnabled"));
									schoolPushInfos.get(i).setSchoolId(
											dataList.get(i)
													.getString("schoolId"));
									schoolPushInfos.get(i).setStartTime(
											dataList.get(i)
													.getString("startTime"));
									schoolPushInfos.get(i).setUpdatePerson(
											dataList.get(i).getString(
													"updatePerson"));
									schoolPushInfos.get(i).setUpdatePersonName(
											dataList.get(i).getString(
													"updatePersonName"));
									schoolPushInfos.get(i).setPushUrl(
											dataList.get(i).getString("pushUrl"));
									schoolPushInfos.get(i).setUpdateTime(
											dataList.get(i).getString(
													"updateTime"));
									schoolPushInfos.get(i).setClient(
											dataList.get(i).getString("client"));
									schoolPushInfos.get(i).setKnockText(
											dataList.get(i).getString(
													"knockText"));
									schoolPushInfos.get(i).setKnockType(
											dataList.get(i).getString(
													"knockType"));
									schoolPushInfos.get(i).setIsKnock(
											dataList.get(i).getString("isKnock"));
									schoolPushInfos.get(i).setKnockCourseId(
											dataList.get(i).getString(
													"knockCourseId"));
									schoolPushInfos.get(i).setPushContent(
											dataList.get(i).getString(
													"pushContent"));
									schoolPushInfos.get(i).setPushImg(
											dataList.get(i).getString("pushImg"));
								}
								callBack.success(
										UrlConstans.GET_SCHOOL_PUSH_BY_USERID,
										schoolPushInfos);
							} else {
								callBack.failure(UrlConstans.GET_SCHOOL_PUSH_BY_USERID);
							}

						} else {
							callBack.failure(UrlConstans.GET_SCHOOL_PUSH_BY_USERID);
						}
					}
				});
	}

	/**
	 * 提交订单
	 */
		public void submitOrder(String course_id,
				final String pay_amount, String payWay, String offer_code,
				String address_id, String alone_sale,
				String period_id, String period_amount, String period_course_id,
				String auto_create_class) {
			// alone_sale is copied into a final local so the anonymous handler can read it; its
			// value decides which response shape is parsed.
			final String isAlone_sale = alone_sale;
		HttpUtils.get(context, UrlConstans.GET_COURSE_ORDERINFO,
				ConnectParams.getOrderinfo(course_id, pay_amount, payWay,
						offer_code, address_id, alone_sale, period_id,
						period_amount, period_course_id, auto_create_class),
				new JsonExtension(context, UrlConstans.GET_COURSE_ORDERINFO,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							System.out.println("++++++++++++");
							System.err.println("+++++++++++++++++"+isAlone_sale);
							// With alone_sale "1", data is a list whose first element is itself an
							// array of orders. The map is wrapped in a JSONObject, data is turned
							// into text and parsed again. Example: data
							// [[{orderId:A},{orderId:B}]] gives two OrderInfo items and the marker
							// "1".
							if ("1".equals(isAlone_sale)) {
								JSONObject jsonObject = new JSONObject(
										jsonHashMap);
								ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
								try {
									String s = jsonObject.getString("data");
									JSONArray jsArray = new JSONArray(s)
											.getJSONArray(0);
									for (int i = 0; i < jsArray.length(); i++) {
										JSONObject jsonObject2 = jsArray
												.getJSONObject(i);
										OrderInfo orderInfo = new OrderInfo();
										orderInfo.setOrderId(jsonObject2
												.getString("orderId"));
										orderInfo.setOrderState(jsonObject2
												.getString("orderState"));
										orderInfos.add(orderInfo);
									}
									callBack.success(
											UrlConstans.GET_COURSE_ORDERINFO,
											orderInfos, "1");

								} catch (JSONException e1) {
									// A JSONException on this path is only printed, and no
									// callback fires.
									e1.printStackTrace();
								}

								
							} else {
								// Otherwise data[0] is a single order. With empty data the
								// callback still receives an OrderInfo with nothing set, together
								// with the marker "0".
								ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
										.get("data");
								OrderInfo orderInfo = new OrderInfo();
								if (dataList.size() > 0) {
									orderInfo.setOrderId(dataList.get(0)
											.getString("orderId"));
									orderInfo.setOrderState(dataList.get(0)
											.getString("orderState"));
								}
								callBack.success(
										UrlConstans.GET_COURSE_ORDERINFO,
										orderInfo, "0");
							}
						} else {
							callBack.failure(UrlConstans.GET_COURSE_ORDERINFO,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 提交订单
	 */
	public void submitOrder_code(String course_id,
			final String pay_amount,  String payWay,
			String address_id, String alone_sale,
			String period_id, String period_amount, String period_course_id,
			String auto_create_class) {
		// Same response handling and markers as submitOrder. The only difference is the parameter
		// builder, which takes no offer code.
		final String isAlone_sale = alone_sale;
		HttpUtils.get(context, UrlConstans.GET_COURSE_ORDERINFO,
				ConnectParams.getOrderinfo_code(course_id, pay_amount,
						payWay, address_id, alone_sale, period_id,
						period_amount, period_course_id, auto_create_class),
				new JsonExtension(context, UrlConstans.GET_COURSE_ORDERINFO,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							System.out.println("++++++++++++");
							System.err.println("+++++++++++++++++"+isAlone_sale);
							if ("1".equals(isAlone_sale)) {
								JSONObject jsonObject = new JSONObject(
										jsonHashMap);
								ArrayList<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
								try {
									String s = jsonObject.getString("data");
									JSONArray jsArray = new JSONArray(s)
											.getJSONArray(0);
									for (int i = 0; i < jsArray.length(); i++) {
										JSONObject jsonObject2 = jsArray
												.getJSONObject(i);
										OrderInfo orderInfo = new OrderInfo();
										orderInfo.setOrderId(jsonObject2
												.getString("orderId"));
										orderInfo.setOrderState(jsonObject2
												.getString("orderState"));
										orderInfos.add(orderInfo);
									}
									callBack.success(
											UrlConstans.GET_COURSE_ORDERINFO,
											orderInfos, "1");

								} catch (JSONException e1) {
									e1.printStackTrace();
								}


							} else {
								ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
										.get("data");
								OrderInfo orderInfo = new OrderInfo();
								if (dataList.size() > 0) {
									orderInfo.setOrderId(dataList.get(0)
											.getString("orderId"));
									orderInfo.setOrderState(dataList.get(0)
											.getString("orderState"));
								}
								callBack.success(
										UrlConstans.GET_COURSE_ORDERINFO,
										orderInfo, "0");
							}
						} else {
							callBack.failure(UrlConstans.GET_COURSE_ORDERINFO,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 获取支付宝付款内容
	 */
	public void getPayMoney(final String orderId, final String pay_amount) {
		// The request address is written inline, and the same string doubles as the callback key,
		// so the receiver must match that exact text. data[0] fills body, subject, totalFee, and
		// tradoNO from tradeNO; empty data gives an empty RechargeRecordInfo as success.
		HttpUtils.get(context, "http://www.service-host.example/ssx-student/mobile/exec?m=getRechargeAlipayParam",
				ConnectParams.get_rechargealipayparam(orderId, pay_amount),
				new JsonExtension(context, "http://www.service-host.example/ssx-student/mobile/exec?m=getRechargeAlipayParam",
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							RechargeRecordInfo rechargeRecordInfo = new RechargeRecordInfo();
							if (dataList.size() > 0) {
								rechargeRecordInfo.body = dataList.get(0).getString("body");
								rechargeRecordInfo.subject = dataList.get(0).getString("subject");
								rechargeRecordInfo.totalFee = dataList.get(0).getString("totalFee");
								rechargeRecordInfo.tradoNO = dataList.get(0).getString("tradeNO");
							}
							callBack.success(
									"http://www.service-host.example/ssx-student/mobile/exec?m=getRechargeAlipayParam",
									rechargeRecordInfo);
						} else {
							callBack.failure("http://www.service-host.example/ssx-student/mobile/exec?m=getRechargeAlipayParam",
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 获取微信支付内容
	 */
	public void getWeixinPayParam(final String orderId, final String pay_amount) {
		// Same pattern as getPayMoney, with its own inline address and parameter builder; it also
		// copies userId, recharge, rechargeId, rechargeTime and pay from data[0].
		HttpUtils.get(context, "http://www.service-host.example/ssx-student/mobile/exec?m=getWeixinPayParam",
				ConnectParams.getWeixinPayParam(orderId, pay_amount),
				new JsonExtension(context, "http://www.service-host.example/ssx-student/mobile/exec?m=getWeixinPayParam",
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							RechargeRecordInfo rechargeRecordInfo = new RechargeRecordInfo();
							if (dataList.size() > 0) {
								rechargeRecordInfo.body = dataList.get(0).getString("body");
								rechargeRecordInfo.subject = dataList.get(0).getString("subject");
								rechargeRecordInfo.totalFee = dataList.get(0).getString("totalFee");
								rechargeRecordInfo.tradoNO = dataList.get(0).getString("tradeNO");
								rechargeRecordInfo.userId = dataList.get(0).getString("userId");
								rechargeRecordInfo.recharge = dataList.get(0).getString("recharge");
								rechargeRecordInfo.rechargeId = dataList.get(0).getString("rechargeId");
								rechargeRecordInfo.rechargeTime = dataList.get(0).getString("rechargeTime");
								rechargeRecordInfo.pay = dataList.get(0).getString("pay");
							}
							callBack.success(
									"http://www.service-host.example/ssx-student/mobile/exec?m=getWeixinPayParam",
									rechargeRecordInfo);
						} else {
							callBack.failure("http://www.service-host.example/ssx-student/mobile/exec?m=getWeixinPayParam",
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 判断商品是否购买
	 */
	public void getCourse(String code) {
		// courseHavenBuy and picCode are passed as text from data[0]. Empty data yields a blank
		// CourseInfo reported as success.
		HttpUtils.get(context, UrlConstans.GET_COURSE,
				ConnectParams.getCourseParams(code), new JsonExtension(
						context, UrlConstans.GET_COURSE, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							CourseInfo courseInfo = new CourseInfo();
							if (dataList.size() > 0) {
								courseInfo.courseHavenBuy = dataList.get(0).getString(
										"courseHavenBuy");
								courseInfo.picCode = dataList.get(0).getString("picCode");
							}
							callBack.success(UrlConstans.GET_COURSE,courseInfo);
						} else {
							callBack.failure(UrlConstans.GET_COURSE,
									jsonHashMap.getString("message", ""));
						}

					}
				});
	}

	/**
	 * 根据课时题目扫描码获取课时信息
	 * 
	 * @param course_hour_que_code
	 */
	public void getCourseHourQuesCodeService(String course_hour_que_code) {

		// A scanned question code resolves course, outline, question ids and purchase state in one
		// request. All fields are copied as strings, and empty data still reports success with a
		// blank object.
		HttpUtils
				.get(context,
						UrlConstans.GET_COURSEHOURQUESCODE_SERVICE,
						ConnectParams
								.getCourseHourQuesCodeServiceparam(course_hour_que_code),
						new JsonExtension(
								context,
								UrlConstans.GET_COURSEHOURQUESCODE_SERVICE,
								callBack) {
							@Override
							public void onSuccess(JsonHashMap jsonHashMap) {
								super.onSuccess(jsonHashMap);
								if (jsonHashMap.getBoolean("success")) {
									ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
											.get("data");
									CourseHourQuesCodeInfo coursehourquescodeinfo = new CourseHourQuesCodeInfo();
									if (dataList.size() > 0) {
										coursehourquescodeinfo.courseId = dataList
												.get(0).getString("courseId");
										coursehourquescodeinfo.baseOutLineDetailId = dataList
												.get(0).getString(
														"baseOutLineDetailId");
										coursehourquescodeinfo.commitQuesState = dataList
												.get(0).getString(
														"commitQuesState");
										coursehourquescodeinfo.freeOfcharge = dataList
												.get(0).getString(
														"freeOfcharge");
										coursehourquescodeinfo.quesIds = dataList
												.get(0).getString("quesIds");
										coursehourquescodeinfo.courseCode = dataList
												.get(0).getString("courseCode");
										coursehourquescodeinfo.courseHourQuesCode = dataList
												.get(0).getString(
														"courseHourQuesCode");
										coursehourquescodeinfo.courseHavenBuy = dataList
												.get(0).getString(
														"courseHavenBuy");
										coursehourquescodeinfo.baseOutLineId = dataList
												.get(0).getString(
														"baseOutLineId");
										coursehourquescodeinfo.createMode = dataList
												.get(0).getString("createMode");
										coursehourquescodeinfo.courseHoursHavenBuy = dataList
												.get(0).getString(
														"courseHoursHavenBuy");
										coursehourquescodeinfo.isNeedAnswerTakePicture = dataList
												.get(0)
												.getString(
														"isNeedAnswerTakePicture");
										coursehourquescodeinfo.auto_create_class = dataList
												.get(0).getString(
														"auto_create_class");
										coursehourquescodeinfo.errorPracticeId = dataList
												.get(0).getString(
														"errorPracticeId");
										coursehourquescodeinfo.qus_delete = dataList
										.get(0).getString(
												"qus_delete");
									}
									callBack.success(
											UrlConstans.GET_COURSEHOURQUESCODE_SERVICE,
											coursehourquescodeinfo);
								} else {
									callBack.failure(
											UrlConstans.GET_COURSEHOURQUESCODE_SERVICE,
											jsonHashMap.getString("message", ""));
								}
							}
						});
	}

	/**
	 * 根据课时单元扫描码获取课时信息
	 * 
	 * @param courseHourContentCodeParam
	 */
	public void getCourseHourContentCodeService(
			String courseHourContentCodeParam) {

		// A scanned content code resolves course, outline detail and purchase state. Empty data
		// still reports success with a blank CourseHourContentCodeInfo.
		HttpUtils
				.get(context,
						UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE,
						ConnectParams
								.getCourseHourContentCodeServiceparams(courseHourContentCodeParam),
						new JsonExtension(
								context,
								UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE,
								callBack) {
							@Override
							public void onSuccess(JsonHashMap jsonHashMap) {
								super.onSuccess(jsonHashMap);
								if (jsonHashMap.getBoolean("success")) {
									ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
											.get("data");
									CourseHourContentCodeInfo codeInfo = new CourseHourContentCodeInfo();
									if (dataList.size() > 0) {
										codeInfo.courseCode = dataList.get(0).getString("courseCode");
										codeInfo.freeOfcharge = dataList
												.get(0).getString(
														"freeOfcharge");
										codeInfo.baseOutLineDetailId = dataList
												.get(0).getString(
														"baseOutLineDetailId");
										codeInfo.courseHourContentCode = dataList
										.get(0).getString(
												"courseHourContentCode");
										codeInfo.courseHoursHavenBuy = dataList
										.get(0).getString("courseHoursHavenBuy");
										codeInfo.courseHavenBuy = dataList
												.get(0).getString(
														"courseHavenBuy");
										codeInfo.courseId = dataList
												.get(0).getString(
														"courseId");
										codeInfo.baseOutLineId = dataList
												.get(0).getString(
														"baseOutLineId");
									}
									callBack.success(
											UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE,
											codeInfo);
								} else {
									callBack.failure(
											UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE,
											jsonHashMap.getString("message", ""));
								}
							}
						});
	}

	/**
	 * 根据课时单元扫描码获取课时信息
	 * 
	 * @param courseHourContentCodeParam
	 */
	public void getCourseHourContentCodeNewService(
			String courseHourContentCodeParam) {

		// Like getCourseHourContentCodeService but against the newer address, and it also returns
		// goodsIds as a single string.
		HttpUtils
				.get(context,
						UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE,
						ConnectParams
								.getCourseHourContentCodeNewServiceparams(courseHourContentCodeParam),
						new JsonExtension(
								context,
								UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE,
								callBack) {
							@Override
							public void onSuccess(JsonHashMap jsonHashMap) {
								super.onSuccess(jsonHashMap);
								if (jsonHashMap.getBoolean("success")) {
									ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
											.get("data");
									CourseHourContentCodeNewServiceInfo codeNewServiceInfo = new CourseHourContentCodeNewServiceInfo();
									if (dataList.size() > 0) {
										codeNewServiceInfo.baseOutLineDetailId = dataList
												.get(0).getString(
														"baseOutLineDetailId");
										codeNewServiceInfo.baseOutLineId = dataList
												.get(0).getString(
														"baseOutLineId");
										codeNewServiceInfo.courseCode = dataList
												.get(0).getString("courseCode");
										codeNewServiceInfo.courseHavenBuy = dataList
												.get(0).getString(
														"courseHavenBuy");
										codeNewServiceInfo.courseHourContentCode = dataList
												.get(0).getString(
														"courseHourContentCode");
										codeNewServiceInfo.courseId = dataList
												.get(0).getString("courseId");
										codeNewServiceInfo.courseHoursHavenBuy = dataList
												.get(0).getString(
														"courseHoursHavenBuy");
										codeNewServiceInfo.freeOfcharge = dataList
												.get(0).getString("freeOfcharge");
										codeNewServiceInfo.goodsIds = dataList
												.get(0).getString("goodsIds");
									}
									callBack.success(
											UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE,
											codeNewServiceInfo);
								} else {
									callBack.failure(
											UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE,
											jsonHashMap.getString("message", ""));
								}
							}
						});
	}

	/**
	 * 获取课程优惠价格
	 */
	public void getCourseOfferInfo(final String offerCode, String courseId) {
		// offerAmount stays a string. Empty data gives an OfferAmount with nothing set, reported
		// as success.
		HttpUtils.get(context, UrlConstans.GET_COURSE_OFFERINFO,
				ConnectParams.getCourseOfferInfoParams(offerCode, courseId),
				new JsonExtension(context, UrlConstans.GET_COURSE_OFFERINFO,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							OfferAmount off = new OfferAmount();
							if (dataList.size() > 0) {
								off.offerAmount = dataList.get(0).getString(
										"offerAmount");
							}
							callBack.success(UrlConstans.GET_COURSE_OFFERINFO,
									off);
						} else {
							callBack.failure(
									UrlConstans.GET_COURSE_OFFERINFO,
									jsonHashMap.getString("message", ""));
						}
					}
				});

	}

	/**
	 * 注册发送短信
	 */
	public void commiteStudentRegisterService(String phone) {
		// On success the server's message becomes the result, read without a default.
		HttpUtils.get(context, UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE,
				ConnectParams.commiteStudentRegisterService(phone),
				new JsonExtension(UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(
									UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE,
									jsonHashMap.getString("message"));
						} else {
							callBack.failure(
									UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE,
									jsonHashMap.getString("message", ""));
						}
					}
				});

	}

	/**
	 * 获取省
	 */
	public void getProvince() {
		// Each entry becomes an AddressInfo with provinceId and provinceName, in server order.
		HttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE,
				ConnectParams.getProvinceInfoParams(), new JsonExtension(
						UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<AddressInfo> list = new ArrayList<AddressInfo>();
							for (int i = 0; i < dataList.size(); i++) {
								AddressInfo addressInfo = new AddressInfo();
								addressInfo.setProvinceId(dataList.get(i)
										.getString("provinceId"));
								addressInfo.setProvinceName(dataList.get(i)
										.getString("provinceName"));
								list.add(addressInfo);
							}
							callBack.success(
									UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE,
									list);
						} else {
							callBack.failure(
									UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取市
	 */
	public void getCity(String adMemberId) {
		// adMemberId goes to the city parameter builder, and the results are stored through the
		// same AddressInfo setters and response keys as getProvince.
		HttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_CITY,
				ConnectParams.getCityInfoParams(adMemberId),
				new JsonExtension(UrlConstans.GET_STUDENT_SCHOOL_USER_CITY,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<AddressInfo> list = new ArrayList<AddressInfo>();
							for (int i = 0; i < dataList.size(); i++) {
								AddressInfo addressInfo = new AddressInfo();
								addressInfo.setProvinceId(dataList.get(i)
										.getString("provinceId"));
								addressInfo.setProvinceName(dataList.get(i)
										.getString("provinceName"));
								list.add(addressInfo);
							}
							callBack.success(
									UrlConstans.GET_STUDENT_SCHOOL_USER_CITY,
									list);
						} else {
							callBack.failure(
									UrlConstans.GET_STUDENT_SCHOOL_USER_CITY,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 获取区
	 */
	public void getDistrict(String adMemberId) {
		// adMemberId goes to the district parameter builder; results are mapped exactly as in
		// getCity.
		HttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY,
				ConnectParams.getDistrictInfoParams(adMemberId),
				new JsonExtension(UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY,
						callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							List<AddressInfo> list = new ArrayList<AddressInfo>();
							for (int i = 0; i < dataList.size(); i++) {
								AddressInfo addressInfo = new AddressInfo();
								addressInfo.setProvinceId(dataList.get(i)
										.getString("provinceId"));
								addressInfo.setProvinceName(dataList.get(i)
										.getString("provinceName"));
								list.add(addressInfo);
							}
							callBack.success(
									UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY,
									list);
						} else {
							callBack.failure(
									UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 新建收货地址
	 */
	public void createUserAddress(UserAddress addressInfo) {
		// Sends the new address. Success is reported with only the address key, and failure with
		// the server's message.
		HttpUtils.get(context, UrlConstans.CREATE_USER_ADDRESS,
				ConnectParams.getcreateUserAddressInfoParams(addressInfo),
				new JsonExtension(UrlConstans.CREATE_USER_ADDRESS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						ArrayList<JsonHashMap> dataArray = new ArrayList<JsonHashMap>();
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if (!jsonHashMap.get("data").equals("null")
									&& !StringUtils.isEmpty(jsonHashMap
													.get("data"))) {
								dataArray = (ArrayList<JsonHashMap>) jsonHashMap
										.get("data");
							} else {
								dataArray = new ArrayList<JsonHashMap>();
							}
							callBack.success(UrlConstans.CREATE_USER_ADDRESS);
						} else {
							callBack.failure(UrlConstans.CREATE_USER_ADDRESS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 获得收货地址
	 */
	public void getUserAddress() {
		// data[0].addressList holds the entries, and each becomes a UserAddress with region codes
		// and names, receiver and default flag, all as text.
		HttpUtils.get(context, UrlConstans.GET_USER_ADDRESS,
				ConnectParams.getUserAddressInfoParams(),
				new JsonExtension(UrlConstans.CREATE_USER_ADDRESS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							ArrayList<JsonHashMap> jsonHashMapList = (ArrayList<JsonHashMap>) jsonHashMap
									.get("data");
							ArrayList<JsonHashMap> arrayList = (ArrayList<JsonHashMap>) jsonHashMapList
									.get(0).get("addressList");
							List<UserAddress> list = new ArrayList<UserAddress>();
							for (int i = 0; i < arrayList.size(); i++) {
								UserAddress addressInfo = new UserAddress();
								addressInfo.setId(arrayList.get(i).getString(
										"id"));
								addressInfo.setAreaDescProvince(arrayList.get(i)
										.getString("areaDescProvince"));
								addressInfo.setCreateTime(arrayList.get(i)
										.getString("createTime"));
								addressInfo.setAreaDescCountry(arrayList.get(i)
										.getString("areaDescCountry"));
								addressInfo.setAreaCodeProvince(arrayList.get(i)
										.getString("areaCodeProvince"));
								addressInfo.setIsDefault(arrayList.get(i)
										.getString("isDefault"));
								addressInfo.setAreaCodeCity(arrayList.get(i)
										.getString("areaCodeCity"));
								addressInfo.setAddress(arrayList.get(i)
										.getString("address"));
								addressInfo.setUserId(arrayList.get(i)
										.getString("userId"));
								addressInfo.setAreaCodeCountry(arrayList.get(i)
										.getString("areaCodeCountry"));
								addressInfo.setReceiveName(arrayList.get(i)
										.getString("receiveName"));
								addressInfo.setAreaDescCity(arrayList.get(i)
										.getString("areaDescCity"));
								addressInfo.setTelNo(arrayList.get(i)
										.getString("telNo"));
								list.add(addressInfo);
							}
							callBack.success(UrlConstans.GET_USER_ADDRESS, list);
						} else {
							callBack.failure(UrlConstans.GET_USER_ADDRESS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}

	/**
	 * 删除收货地址
	 */
	public void deleteShoppingAddr(String id) {
		// Deletes one address by id; only success or the server's message is reported.
		HttpUtils.get(context, UrlConstans.DELETE_ADDRESS,
				ConnectParams.deleteShoppingAddrParams(id),
				new JsonExtension(UrlConstans.DELETE_ADDRESS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						ArrayList<JsonHashMap> dataArray = new ArrayList<JsonHashMap>();
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if (!jsonHashMap.get("data").equals("null")
									&& !StringUtils.isEmpty(jsonHashMap
													.get("data"))) {
								dataArray = (ArrayList<JsonHashMap>) jsonHashMap
										.get("data");
							} else {
								dataArray = new ArrayList<JsonHashMap>();
							}
							callBack.success(UrlConstans.DELETE_ADDRESS);
						} else {
							callBack.failure(UrlConstans.DELETE_ADDRESS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 更新用户地址
	 */
	public void UpdateUserAddress(UserAddress addressInfo) {
		// Sends the edited address; only success or the server's message is reported.
		HttpUtils.get(context, UrlConstans.UPDATE_ADDRESS,
				ConnectParams.UpdateUserAddressInfoParams(addressInfo),
				new JsonExtension(UrlConstans.UPDATE_ADDRESS, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						ArrayList<JsonHashMap> dataArray = new ArrayList<JsonHashMap>();
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							if (!jsonHashMap.get("data").equals("null")
									&& !StringUtils.isEmpty(jsonHashMap
													.get("data"))) {
								dataArray = (ArrayList<JsonHashMap>) jsonHashMap
										.get("data");
							} else {
								dataArray = new ArrayList<JsonHashMap>();
							}
							callBack.success(UrlConstans.UPDATE_ADDRESS);
						} else {
							callBack.failure(UrlConstans.UPDATE_ADDRESS,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
	/**
	 * 更新邮箱号接口
	 * @param email
	 */
	public void commitStudenEmailService(String email) {
		// Sends the new email address. Only success or the server's message is reported, and
		// ApplicationContext.userInfo is not updated here.
		HttpUtils.get(context, UrlConstans.COMMIT_STUDEN_EMAIL,
				ConnectParams.commitStudenEmailServiceParams(email),
				new JsonExtension(UrlConstans.COMMIT_STUDEN_EMAIL, callBack) {
					@Override
					public void onSuccess(JsonHashMap jsonHashMap) {
						ArrayList<JsonHashMap> dataArray = new ArrayList<JsonHashMap>();
						super.onSuccess(jsonHashMap);
						if (jsonHashMap.getBoolean("success")) {
							callBack.success(UrlConstans.COMMIT_STUDEN_EMAIL);
						} else {
							callBack.failure(UrlConstans.COMMIT_STUDEN_EMAIL,
									jsonHashMap.getString("message", ""));
						}
					}
				});
	}
}
