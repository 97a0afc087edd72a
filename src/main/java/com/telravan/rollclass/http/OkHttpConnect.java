/*
 * Wraps the app's server endpoints: each public request method builds its parameters through
 * OkParams, sends them with OkHttpUtils (or with OkGo directly for multipart uploads), and decodes
 * the JSON reply inside an anonymous OkJsonExtension subclass. Decoded values are turned into bean
 * objects and handed to the single OkConnectCallBack given to the constructor, keyed by the
 * endpoint's URL constant so one receiver can serve many requests. Login, logoff and profile
 * replies also write shared static state in ApplicationContext and AppConfig, saved preferences
 * and the push alias. Later requests, such as the uploads that read ApplicationContext.session and
 * userInfo, therefore rely on a prior successful login or profile load. Static helpers decode the
 * school tree and open the resource loading screen, and two of the three multipart uploads report
 * through an Android Handler instead of the callback.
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
import com.telravan.rollclass.bean.BindAccountInfo;
import com.telravan.rollclass.bean.ChooseHomeWorkInfo;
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
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.bean.PushInfo;
import com.telravan.rollclass.bean.QuestionInfo;
import com.telravan.rollclass.bean.RechargeRecordInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.bean.SchoolPushInfo;
import com.telravan.rollclass.bean.Schools;
import com.telravan.rollclass.bean.Schools_check;
import com.telravan.rollclass.bean.Schools_city;
import com.telravan.rollclass.bean.Schools_class;
import com.telravan.rollclass.bean.Schools_county;
import com.telravan.rollclass.bean.Schools_grade;
import com.telravan.rollclass.bean.Schools_province;
import com.telravan.rollclass.bean.Schools_school;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.bean.VersionInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.impl.OkConnectCallBack;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.CustomSharedUtils;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.DateUtil;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no per-request state beyond the context and callback, so one instance can issue several
 * requests in a row; results are delivered from the overridden onSuccess and onError handlers
 * rather than returned from the public methods.
 */
public class OkHttpConnect {

    private final String TAG = "HttpConnect";
    /**
     * Passed to every OkHttpUtils call, used as the OkGo tag for the uploads, and used for string
     * resource lookups and push alias registration.
     */
    private Context context;
    /**
     * Single receiver for every result; the first argument of each success or failure call is the
     * URL key of the request, which is how the receiver tells replies apart when several requests
     * are in flight.
     */
    private OkConnectCallBack callBack;

    /**
     * Both arguments are kept for the life of the instance and shared by every request it issues.
     */
    public OkHttpConnect(Context context, OkConnectCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Reads the top-level boolean "success" from a raw JSON reply. Any JSONException, such as
     * malformed text or a missing or non-boolean key, leaves the result false, so the upload
     * handlers treat an unparsable reply as a failed one.
     */
    private boolean parseJson(String result) {
        boolean success = false;
        try {
            JSONTokener jsonParser = new JSONTokener(result);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            success = jsonObject.getBoolean("success");
        } catch (JSONException e) {

        }
        return success;
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate() {
        // Asks the server for the latest app version. Only the first element of data is decoded;
        // it becomes a VersionInfo that also carries the installed version code from PackageUtils,
        // so the receiver has both sides of the comparison in one object.
        OkHttpUtils.get(context, UrlConstans.CHECK_VERSION_URL, OkParams.getVersionParams(),
                new OkJsonExtension(UrlConstans.CHECK_VERSION_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        Log.d("版本检测", "版本检测成功");
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            // An empty data list is reported as a failure carrying the
                            // activity_setting_soft_version_is_new string resource rather than as
                            // a success, so the receiver must read that failure text as a normal
                            // outcome.
                            if (hashMaps.size() > 0) {
                                JsonHashMap jHashMap = hashMaps.get(0);
                                VersionInfo info = new VersionInfo();
                                info.setForceup(jHashMap.getBoolean("isCoercion"));
                                info.setLocalVersion(PackageUtils.getVersionCode());
                                info.setVer(jHashMap.getString("versionNum"));
                                info.setPath(jHashMap.getString("path"));
                                info.setIsUpdate(jHashMap.getBoolean("isUpdate"));
                                info.setIsFormal(jHashMap.getBoolean("isFormal"));
                                info.setMemo(jHashMap.getString("memo"));
                                callBack.success(UrlConstans.CHECK_VERSION_URL, info);
                            } else {
                                callBack.failure(UrlConstans.CHECK_VERSION_URL, OkHttpConnect.this.context.getResources()
                                        .getString(R.string.activity_setting_soft_version_is_new));
                            }
                        } else {
                            // A false success flag passes the server's message text through to the
                            // receiver.
                            callBack.failure(UrlConstans.CHECK_VERSION_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 提交登录
     *
     * @param userInfoLogin 提交登录信息
     * @param isRemember    是否记住密码
     */
    public void submitLogin(UserInfo userInfoLogin, final boolean isRemember) {
        // Logs in with phone and password. On success it records the session and login flags
        // globally, saves the credentials through CustomSharedUtils according to isRemember, binds
        // the push alias to the user id, and only then notifies the receiver with the new
        // UserInfo.
        OkHttpUtils.post(context, UrlConstans.LOGIN_URL, OkParams.getLoginRequestParams(userInfoLogin),
                new OkJsonExtension(UrlConstans.LOGIN_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            // Assumes data holds at least one element; the first map carries the
                            // session value under key "S" together with the user id, display name
                            // and login name.
                            JsonHashMap userInfoMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            String session = userInfoMap.getString("S");
                            String userId = userInfoMap.getString("userId");
                            String userName = userInfoMap.getString("userName");
                            String loginName = userInfoMap.getString("loginName");
                            // These flags and the session are set before the callback fires, so a
                            // receiver reacting to success already sees a logged-in state.
                            ApplicationContext.isLogin = true;
                            ApplicationContext.isRefresh = true;
                            AppConfig.loginFlg = false;
                            ApplicationContext.session = session;
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = userId;
                            userInfo.mobileRealName = userName;
                            userInfo.loginName = loginName;
                            // The reply carries no phone number or password, so both are copied
                            // from the submitted userInfoLogin into the new object that replaces
                            // ApplicationContext.userInfo.
                            userInfo.phoneNum = userInfoLogin.phoneNum;
                            userInfo.pass = userInfoLogin.pass;
                            ApplicationContext.userInfo = userInfo;
                            // Saving happens after the global userInfo is replaced; isRemember is
                            // forwarded unchanged.
                            CustomSharedUtils.saveUserInfo(userInfo, isRemember);
                            // The push alias becomes the user id with the single tag "5"; a
                            // LinkedHashSet keeps insertion order and drops duplicates, and the
                            // null last argument registers no result listener.
                            Set<String> tags = new LinkedHashSet<String>();
                            tags.add("5");
                            JPushInterface.setAliasAndTags(OkHttpConnect.this.context, userInfo.userId, tags, null);
                            System.err.println("注册别名");
                            callBack.success(UrlConstans.LOGIN_URL, userInfo);
                        } else {
                            // Failure is reported first, then the global state falls back to a
                            // logged-out user: isLogin becomes false and, if a UserInfo exists,
                            // its id becomes the stored "un_userId" preference and its phone is
                            // cleared.
                            callBack.failure(UrlConstans.LOGIN_URL, jsonHashMap.getString("message", ""));
                            ApplicationContext.isLogin = false;
                            if (ApplicationContext.userInfo != null) {
                                ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config", "un_userId");
                                ApplicationContext.userInfo.phoneNum = "";
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors run the base handler and then apply the same id and
                        // phone fallback as a rejected login, but leave isLogin untouched.
                        if (ApplicationContext.userInfo != null) {
                            ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config", "un_userId");
                            ApplicationContext.userInfo.phoneNum = "";
                        }
                    }
                });
    }

    /**
     * 微信的登录接口
     *
     * @param code
     * @param unionid
     */
    public void submitOauth2Login(String code, String unionid) {
        // Logs in with a third-party authorization code and unionid. The session and flags are set
        // as in submitLogin, but the receiver gets a BindAccountInfo decoded from the nested oauth
        // map instead of a UserInfo, and no credentials are saved.
        OkHttpUtils.post(context, UrlConstans.LOGIN_WX_URL, OkParams.getOauth2LoginRequestParams(code, unionid),
                new OkJsonExtension(UrlConstans.LOGIN_WX_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap userInfoMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            String session = userInfoMap.getString("S");
                            String userId = userInfoMap.getString("userId");
                            String userName = userInfoMap.getString("userName");
                            String loginName = userInfoMap.getString("loginName");
                            ApplicationContext.isLogin = true;
                            ApplicationContext.isRefresh = true;
                            AppConfig.loginFlg = false;
                            ApplicationContext.session = session;
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = userId;
                            userInfo.mobileRealName = userName;
                            userInfo.loginName = loginName;
                            // The first data element must contain an "oauth" map; its eight values
                            // are copied one for one into the BindAccountInfo.
                            JsonHashMap oauth = (JsonHashMap) userInfoMap.get("oauth");
                            //返回的第三方信息
                            BindAccountInfo info = new BindAccountInfo();
                            info.accessToken = oauth.getString("accessToken");
                            info.oauthFrom = oauth.getString("oauthFrom");
                            info.oauthId = oauth.getString("oauthId");
                            info.openid = oauth.getString("openid");
                            info.originUserId = oauth.getString("originUserId");
                            info.refreshToken = oauth.getString("refreshToken");
                            info.unionid = oauth.getString("unionid");
                            info.userId = oauth.getString("userId");
                            System.err.println(">>>>>info>>>>>>>>>>>" + info.toString());
                            ApplicationContext.userInfo = userInfo;
                            Set<String> tags = new LinkedHashSet<String>();
                            tags.add("5");
                            JPushInterface.setAliasAndTags(OkHttpConnect.this.context, userInfo.userId, tags, null);
                            System.err.println(">>>>>>>注册别名");
                            // The unionid is remembered in preferences only when the oauth user id
                            // equals originUserId; otherwise the saved value is left as it was.
                            // info.userId must be non-null here, since equals is called on it.
                            if (info.userId.equals(info.originUserId)) {
                                SharedPreferencesUtils.setStringPreferences("local_config", "unionid", info.unionid);
                                System.err.println(">>>>>>>保存用户名");
                            }
                            callBack.success(UrlConstans.LOGIN_WX_URL, info);
                        } else {
                            callBack.failure(UrlConstans.LOGIN_WX_URL, jsonHashMap.getString("message", ""));
                        }
                    }

                    // Transport errors apply the same id and phone fallback as submitLogin's error
                    // handler.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (ApplicationContext.userInfo != null) {
                            ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config", "un_userId");
                            ApplicationContext.userInfo.phoneNum = "";
                        }
                    }
                });
    }

    public void getUserOAuthInfosByUserId() {
        // Fetches the third-party binding of the current user and returns the first data element
        // as a BindAccountInfo with the same eight fields that submitOauth2Login decodes.
        OkHttpUtils.post(context, UrlConstans.GET_USEROAUTH_INFOS_BY_USERID, OkParams.getUserOAuthInfosByUserIdParams(),
                new OkJsonExtension(UrlConstans.GET_USEROAUTH_INFOS_BY_USERID, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            // data must hold at least one element, since index 0 is read without a
                            // size check.
                            JsonHashMap oauth = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            BindAccountInfo info = new BindAccountInfo();
                            info.accessToken = oauth.getString("accessToken");
                            info.oauthFrom = oauth.getString("oauthFrom");
                            info.oauthId = oauth.getString("oauthId");
                            info.openid = oauth.getString("openid");
                            info.originUserId = oauth.getString("originUserId");
                            info.refreshToken = oauth.getString("refreshToken");
                            info.unionid = oauth.getString("unionid");
                            info.userId = oauth.getString("userId");
                            callBack.success(UrlConstans.GET_USEROAUTH_INFOS_BY_USERID, info);
                        } else {
                            callBack.failure(UrlConstans.GET_USEROAUTH_INFOS_BY_USERID, jsonHashMap.getString("message", ""));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 已有账户绑定微信号
     */
    public void bindUserAccountByUnionId(final String phoneNum, final String password, String unionId) {
        // Binds an existing phone account to a unionid. On success it marks the user logged in,
        // updates the current ApplicationContext.userInfo in place, saves phone and password with
        // remember forced to true, re-registers the push alias and empties the stored unionid.
        OkHttpUtils.get(context, UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, OkParams.bindUserAccountByUnionIdParams(phoneNum, password, unionId),
                new OkJsonExtension(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap userInfoMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            ApplicationContext.isLogin = true;
                            ApplicationContext.isRefresh = true;
                            AppConfig.loginFlg = false;
                            // ApplicationContext.userInfo must already exist here, since its
                            // fields are overwritten rather than a new object being created.
                            ApplicationContext.userInfo.userId = userInfoMap.getString("userId");
                            ApplicationContext.userInfo.mobileRealName = userInfoMap.getString("userName");
                            ApplicationContext.userInfo.loginName = userInfoMap.getString("loginName");
                            // The object passed to CustomSharedUtils carries only the phone and
                            // password given to this method, not the id or names from the reply.
                            UserInfo userInfo = new UserInfo();
                            userInfo.phoneNum = phoneNum;
                            userInfo.pass = password;
                            CustomSharedUtils.saveUserInfo(userInfo, true);
                            Set<String> tags = new LinkedHashSet<String>();
                            tags.add("5");
                            JPushInterface.setAliasAndTags(OkHttpConnect.this.context, ApplicationContext.userInfo.userId, tags, null);
                            System.err.println("注册别名");
                            // Writes an empty string to the same "unionid" preference key that
                            // submitOauth2Login fills, once the bind has succeeded.
                            SharedPreferencesUtils.setStringPreferences("local_config", "unionid", "");
                            System.err.println(">>>>>>>保存用户名");
                            callBack.success(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID);
                        } else {
                            callBack.failure(UrlConstans.BIND_USER_ACCOUNT_BY_UNIONID, jsonHashMap.getString("message", ""));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    public void getLoginService(String userName) {

    }


    /**
     * 退出登录
     */
    public void logoff() {
        // Logs the user out on the server; the local logged-out state is applied only after the
        // server reports success.
        OkHttpUtils.get(context, UrlConstans.LOGOFF_URL, OkParams.getLogoffParams(),
                new OkJsonExtension(UrlConstans.LOGOFF_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ApplicationContext.isLogin = false;
                            // Inside the null check the user id reverts to the stored "un_userId"
                            // preference, the phone is cleared and BANJINPANDUAN is reset to 0;
                            // with no UserInfo only isLogin and the alias change.
                            if (ApplicationContext.userInfo != null) {
                                ApplicationContext.userInfo.userId = SharedPreferencesUtils.getStringPreferences("local_config", "un_userId");
                                ApplicationContext.userInfo.phoneNum = "";
                                ApplicationContext.BANJINPANDUAN = 0;
                            }
                            Set<String> tags = new LinkedHashSet<String>();
                            tags.add("5");
                            // Replaces the alias set at login with an empty one while keeping the
                            // tag set "5".
                            JPushInterface.setAliasAndTags(OkHttpConnect.this.context, "", tags, null);
                            callBack.success(UrlConstans.LOGOFF_URL);
                        } else {
                            // Unlike most methods here, failure reports the reply's "code" value
                            // instead of "message".
                            callBack.failure(UrlConstans.LOGOFF_URL, jsonHashMap.getString("code", ""));
                        }
                    }
                });
    }

    /**
     * 提交注册信息
     */
    public void submitRegist(UserInfo userInfo) {
        // Submits registration. Success carries no payload and is reported only when data is
        // non-empty; a success reply with empty data makes this handler call nothing on the
        // receiver.
        OkHttpUtils.get(context, UrlConstans.REGIST_URL, OkParams.getRegistParams(userInfo),
                new OkJsonExtension(UrlConstans.REGIST_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                                JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                                callBack.success(UrlConstans.REGIST_URL);
                            }
                        } else {
                            callBack.failure(UrlConstans.REGIST_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 未注册的用户
     */
    public void unRegUserInfo() {
        // Requests an id for a user who has not registered and passes the userId string from the
        // first data element to the receiver; data must be non-empty.
        OkHttpUtils.get(context, UrlConstans.UN_REG_USER_INFO＿URL, OkParams.getUnRegParams(),
                new OkJsonExtension(UrlConstans.UN_REG_USER_INFO＿URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap jsonHashMap1 = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            String userId = jsonHashMap1.getString("userId");
                            callBack.success(UrlConstans.UN_REG_USER_INFO＿URL, userId);
                        } else {
                            callBack.failure(UrlConstans.UN_REG_USER_INFO＿URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 手机号是否存在
     *
     * @param phone
     */
    public void validateMoblie(String phone) {
        // Checks whether a phone number is already registered, reusing the parameter builder of
        // submitVerificationCode. The receiver gets the Boolean isExist; an empty data list on
        // success makes this handler call nothing.
        OkHttpUtils.get(context, UrlConstans.VALIDATE_MOBILE_URL, OkParams.getVerificationCode(phone), new OkJsonExtension(UrlConstans.VALIDATE_MOBILE_URL, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                        JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                        callBack.success(UrlConstans.VALIDATE_MOBILE_URL, hashMap.getBoolean("isExist"));
                    }
                } else {
                    callBack.failure(UrlConstans.VALIDATE_MOBILE_URL, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 确认验证码
     *
     * @param phone
     */
    public void validateVCode(String phone, String refcode, String uuid) {
        // Checks a verification code together with the uuid that submitVerificationCode delivers
        // on success; the receiver gets the validateVCodeFlag Boolean, and empty data produces no
        // callback.
        OkHttpUtils.get(context, UrlConstans.VALIDATE_VCODE_URL, OkParams.checkcodeParams(phone, refcode, uuid), new OkJsonExtension(UrlConstans.VALIDATE_VCODE_URL, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                        JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                        callBack.success(UrlConstans.VALIDATE_VCODE_URL, hashMap.getBoolean("validateVCodeFlag"));
                    }
                } else {
                    callBack.failure(UrlConstans.VALIDATE_VCODE_URL, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号
     */
    public void submitVerificationCode(String phone) {
        // Requests a verification code for the phone. On success the receiver gets the uuid from
        // the first data element, the value validateVCode and resetPassword later take as an
        // argument.
        OkHttpUtils.get(context, UrlConstans.DYNAMICCODE_URL, OkParams.getVerificationCode(phone),
                new OkJsonExtension(UrlConstans.DYNAMICCODE_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                                JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                                callBack.success(UrlConstans.DYNAMICCODE_URL, hashMap.getString("uuid"));
                            }
                        } else {
                            callBack.failure(UrlConstans.DYNAMICCODE_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 提交学生注册
     *
     * @param phone 手机号
     */

    public void commiteStudentRegisterService(String phone) {
        // Commits a student registration for the phone; on success the receiver gets the top-level
        // message text, not anything from data.
        OkHttpUtils.get(context, UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE, OkParams.commiteStudentRegisterService(phone),
                new OkJsonExtension(UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            callBack.success(UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE, jsonHashMap.getString("message"));

                        } else {
                            callBack.failure(UrlConstans.COMMITE_STUDENT_REGISTER_SERVICE, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 短信注册开始游客登录
     */
    public void telphoneRegMsgSendService(String phone) {
        Log.d("开始游客登录", "开始游客登录");
        // Only success is forwarded, carrying the whole reply map; a reply whose success flag is
        // false makes this handler call nothing on the receiver.
        OkHttpUtils.get(context, UrlConstans.TELPHONEREGMSGSENDSERVICE, OkParams.telphoneRegMsgSendService(phone), new OkJsonExtension(UrlConstans.TELPHONEREGMSGSENDSERVICE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    callBack.success(UrlConstans.TELPHONEREGMSGSENDSERVICE, jsonHashMap);
                }
            }
        });
    }

    /**
     * 获取推送接口
     */
    public void getPushInfo() {
        Log.d("开始获取推送", "开始获取推送");
        // Fetches course push messages, copies each into a PushInfo and stores any not yet present
        // in the local SQLite notice table before handing the full list to the receiver.
        OkHttpUtils.get(context, UrlConstans.GET_PUSH_INFO, OkParams.pushInfo(), new OkJsonExtension(UrlConstans.GET_PUSH_INFO, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                Log.d("成功获取推送", "成功获取推送");
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> jsonHashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    int size = jsonHashMaps.size();
                    List<PushInfo> infos = new ArrayList<PushInfo>();
                    for (int i = 0; i < size; i++) {
                        PushInfo gText = new PushInfo();
                        gText.messageId = jsonHashMaps.get(i).getString("messageId");
                        gText.title = jsonHashMaps.get(i).getString("title");
                        gText.pushTime = jsonHashMaps.get(i).getString("pushTime");
                        gText.createMode = jsonHashMaps.get(i).getString("createMode");
                        gText.pushCourseId = jsonHashMaps.get(i).getString("pushCourseId");
                        gText.detailIds = jsonHashMaps.get(i).getString("detailIds");
                        if (StringUtils.isEmpty(jsonHashMaps.get(i).getString("classId"))) {
                            gText.classId = "";
                        }
                        gText.classId = jsonHashMaps.get(i).getString("classId");
                        gText.messageIntroduction = jsonHashMaps.get(i).getString("messageIntroduction");
                        // Storage is keyed on messageId: an id already present is skipped so
                        // repeated fetches do not duplicate notices, yet every decoded message,
                        // stored or not, still goes to the receiver.
                        boolean isExist = SQLiteUtils.getInstance().isExistMessage(gText.messageId);
                        if (!isExist) {
                            SQLiteUtils.getInstance().addNotice(gText);
                        }
                        infos.add(gText);
                    }
                    callBack.success(UrlConstans.GET_PUSH_INFO, infos);
                } else {
                    // Failure carries no message text.
                    callBack.failure((UrlConstans.GET_PUSH_INFO));
                }
            }
        });
    }

    /**
     * 根据用户id获取学校推送信息
     */

    public void getSchoolPushByUserId() {
        // Fetches the school push entries for the current user and maps each data element into a
        // SchoolPushInfo with nineteen string fields.
        OkHttpUtils.get(context, UrlConstans.GET_SCHOOL_PUSH_BY_USERID, OkParams.getSchoolPushByUserIdParams(),
                new OkJsonExtension(context, UrlConstans.GET_SCHOOL_PUSH_BY_USERID, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<SchoolPushInfo> infos = new ArrayList<>();
                            ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            // An empty list is reported as a failure, the same as a false success
                            // flag, so the receiver gets a list only when it has at least one
                            // entry.
                            if (hashMaps.size() > 0) {
                                for (int i = 0; i < hashMaps.size(); i++) {
                                    SchoolPushInfo info = new SchoolPushInfo();
                                    info.setCreatePerson(hashMaps.get(i).getString("createPerson"));
                                    info.setCreatePersonName(hashMaps.get(i).getString("createPersonName"));
                                    info.setCreateTime(hashMaps.get(i).getString("createTime"));
                                    info.setEndTime(hashMaps.get(i).getString("endTime"));
                                    info.setId(hashMaps.get(i).getString("id"));
                                    info.setIsEnabled(hashMaps.get(i).getString("isEnabled"));
                                    info.setSchoolId(hashMaps.get(i).getString("schoolId"));
                                    info.setStartTime(hashMaps.get(i).getString("startTime"));
                                    info.setUpdatePerson(hashMaps.get(i).getString("updatePerson"));
                                    info.setUpdatePersonName(hashMaps.get(i).getString("updatePersonName"));
                                    info.setPushUrl(hashMaps.get(i).getString("pushUrl"));
                                    info.setUpdateTime(hashMaps.get(i).getString("updateTime"));
                                    info.setClient(hashMaps.get(i).getString("client"));
                                    info.setKnockText(hashMaps.get(i).getString("knockText"));
                                    info.setKnockType(hashMaps.get(i).getString("knockType"));
                                    info.setIsKnock(hashMaps.get(i).getString("isKnock"));
                                    info.setKnockCourseId(hashMaps.get(i).getString("knockCourseId"));
                                    info.setPushContent(hashMaps.get(i).getString("pushContent"));
                                    info.setPushImg(hashMaps.get(i).getString("pushImg"));
                                    infos.add(info);
                                }
                                callBack.success(UrlConstans.GET_SCHOOL_PUSH_BY_USERID, infos);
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
     * 获取首页信息
     */
    public void getHomepageInfo() {
        // Builds the home page model from three parts of the first data element: weekly counts,
        // homework entries and recommended courses.
        OkHttpUtils.get(context, UrlConstans.GET_HOME_PAGE_INFO, OkParams.getHomepageInfoParams(),
                new OkJsonExtension(context, UrlConstans.GET_HOME_PAGE_INFO, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            HomepageInfo hInfo = new HomepageInfo();
                            // When data is empty the receiver still gets success, with a
                            // HomepageInfo that has none of its three parts set.
                            if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                                JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                                HomepageInfo.WeekInfoBean weekInfoBean = new HomepageInfo.WeekInfoBean();
                                // weekInfo and homeworkInfo may be missing or empty strings and
                                // are skipped then, leaving a WeekInfoBean with no setter called
                                // or an empty homework list; recommendCourseInfo has no such check
                                // and must be a list.
                                if (!StringUtils.isEmpty(hashMap.get("weekInfo")) && !"".equals(hashMap.get("weekInfo"))) {
                                    JsonHashMap weekinfo = (JsonHashMap) hashMap.get("weekInfo");
                                    weekInfoBean.setAnswerCount(weekinfo.getInt("answerCount"));
                                    weekInfoBean.setAskCount(weekinfo.getInt("askCount"));
                                    weekInfoBean.setErrorCount(weekinfo.getInt("errorCount"));
                                    weekInfoBean.setLearningTime(weekinfo.getInt("learningTime"));
                                }

                                List<HomepageInfo.LearningInfoBean> learningInfoBeans = new ArrayList<>();
                                if (!StringUtils.isEmpty(hashMap.get("homeworkInfo")) && !"".equals(hashMap.get("homeworkInfo"))) {
                                    ArrayList<JsonHashMap> learningInfo = (ArrayList<JsonHashMap>) hashMap.get("homeworkInfo");

                                    for (int i = 0; i < learningInfo.size(); i++) {
                                        JsonHashMap jsonHashMap1 = learningInfo.get(i);
                                        HomepageInfo.LearningInfoBean learningInfoBean = new HomepageInfo.LearningInfoBean();
                                        learningInfoBean.setComplete(jsonHashMap1.getBoolean("isComplete"));
                                        learningInfoBean.setDetailIds(jsonHashMap1.getString("detailIds"));
                                        learningInfoBean.setClassId(jsonHashMap1.getInt("classId"));
                                        learningInfoBean.setStatus(jsonHashMap1.getString("status"));
                                        learningInfoBean.setTeacherServer(jsonHashMap1.getString("teacherServer"));
                                        learningInfoBean.setCOURSE_ENDTIME(jsonHashMap1.getString("COURSE_ENDTIME"));
                                        learningInfoBean.setHomeworkName(jsonHashMap1.getString("homeworkName"));
                                        learningInfoBean.setUPDATE_TIME(jsonHashMap1.getString("UPDATE_TIME"));
                                        learningInfoBean.setCourseId(jsonHashMap1.getInt("courseId"));
                                        learningInfoBean.setHwStatus(jsonHashMap1.getString("hwStatus"));
                                        learningInfoBean.setCourseExpiredState(jsonHashMap1.getBoolean("courseExpiredState"));
                                        learningInfoBean.setQUES_ID(jsonHashMap1.getString("QUES_ID"));
                                        learningInfoBean.setHomeworkId(jsonHashMap1.getInt("homeworkId"));
                                        learningInfoBean.setCutoffTime(jsonHashMap1.getString("cutoffTime"));
                                        learningInfoBean.setQuestionCount(jsonHashMap1.getInt("questionCount"));
                                        learningInfoBean.setSubjectId(jsonHashMap1.getString("subjectId"));
                                        learningInfoBean.setCourseName(jsonHashMap1.getString("courseName"));
                                        learningInfoBeans.add(learningInfoBean);
                                    }
                                }

                                List<HomepageInfo.RecommendCourseInfoBean> recommendCourseInfoBeans = new ArrayList<>();
                                ArrayList<JsonHashMap> RecommendCourseInfo = (ArrayList<JsonHashMap>) hashMap.get("recommendCourseInfo");
                                for (int j = 0; j < RecommendCourseInfo.size(); j++) {
                                    JsonHashMap hashMap1 = RecommendCourseInfo.get(j);
                                    HomepageInfo.RecommendCourseInfoBean rBean = new HomepageInfo.RecommendCourseInfoBean();
                                    rBean.setClassId(hashMap1.getString("classId"));
                                    rBean.setCourseId(hashMap1.getInt("courseId"));
                                    rBean.setCourseImg(hashMap1.getString("courseImg"));
                                    rBean.setCourseName(hashMap1.getString("courseName"));
                                    rBean.setEndTime(hashMap1.getString("endTime"));
                                    rBean.setBuy(hashMap1.getBoolean("isBuy"));
                                    rBean.setPrice(hashMap1.getFloat("price"));
                                    rBean.setStartTime(hashMap1.getString("startTime"));
                                    rBean.setUserType(hashMap1.getBoolean("userType"));
                                    rBean.setLearningCount(hashMap1.getInt("learningCount"));
                                    recommendCourseInfoBeans.add(rBean);
                                }
                                // The three parts are attached together, only inside the non-empty
                                // branch.
                                hInfo.setWeekInfo(weekInfoBean);
                                hInfo.setLearningInfo(learningInfoBeans);
                                hInfo.setRecommendCourseInfo(recommendCourseInfoBeans);
                            }

                            callBack.success(UrlConstans.GET_HOME_PAGE_INFO, hInfo);
                        } else {
                            callBack.failure(UrlConstans.GET_HOME_PAGE_INFO, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 提交学生端用户信息[userInfo]
     *
     * @param user 提交学生端用户信息[userInfo]
     */
    public void commitStudenInfoService(final UserInfo user) {
        // Posts the edited student profile through the file-capable request; on success the
        // receiver gets back the same UserInfo that was sent, not a copy read from the reply.
        OkHttpUtils.postFile(context, UrlConstans.MODIFY_INFO_URL, OkParams.commitStudenInfoService(user),
                new OkJsonExtension(context, UrlConstans.MODIFY_INFO_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            callBack.success(UrlConstans.MODIFY_INFO_URL, user);
                        } else {
                            callBack.failure(UrlConstans.MODIFY_INFO_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 读取学生端个人信息
     */
    public void getStudenInfoService() {
        // Reads the student's profile and makes it the new global ApplicationContext.userInfo
        // before notifying the receiver; data must hold at least one element.
        OkHttpUtils.get(context, UrlConstans.GET_USER_INFO_URL, OkParams.getUserInfoParams(),
                new OkJsonExtension(context, UrlConstans.GET_USER_INFO_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            UserInfo userInfo = new UserInfo();
                            // Sex and age default to 0 when their text is empty, so getInt is
                            // reached only with a value present; for example an age of "" gives
                            // mobileAge 0 and "12" gives 12.
                            if (StringUtils.isEmpty(hashMap.getString("studentSexCode"))) {
                                userInfo.mobileSex = 0;
                            } else {
                                userInfo.mobileSex = hashMap.getInt("studentSexCode");
                            }
                            String age = hashMap.getString("age");
                            if (StringUtils.isEmpty(age)) {
                                userInfo.mobileAge = 0;
                            } else {
                                userInfo.mobileAge = hashMap.getInt("age");
                            }
                            userInfo.mobileUseRName = hashMap.getString("nickname");
                            userInfo.userId = hashMap.getString("userId");
                            userInfo.birthday = hashMap.getString("birthday");
                            userInfo.mobileRealName = hashMap.getString("studentName");
                            userInfo.picImg = hashMap.getString("headPic");
                            userInfo.loginName = hashMap.getString("loginName");
                            // The reply has no phone number, so the phone of the current global
                            // user is carried over; ApplicationContext.userInfo must be non-null
                            // at this point.
                            userInfo.phoneNum = ApplicationContext.userInfo.phoneNum;
                            userInfo.email = hashMap.getString("email");
                            ApplicationContext.userInfo = userInfo;
                            callBack.success(UrlConstans.GET_USER_INFO_URL, userInfo);
                        } else {
                            callBack.failure(UrlConstans.GET_USER_INFO_URL);
                        }
                    }
                });

    }

    /**
     * 微信支付
     */
    public void getWechatIsPayOrNot() {
        // Asks whether payment is possible and passes data straight through as a Boolean; data is
        // read as a boolean here, not as a list.
        OkHttpUtils.get(context, UrlConstans.WECHAT_IS_PAY_OR_NOT, OkParams.getWechatIsPayOrNotParams(),
                new OkJsonExtension(context, UrlConstans.WECHAT_IS_PAY_OR_NOT, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            callBack.success(UrlConstans.WECHAT_IS_PAY_OR_NOT, jsonHashMap.getBoolean("data"));
                        } else {
                            callBack.failure(UrlConstans.WECHAT_IS_PAY_OR_NOT);
                        }
                    }
                });
    }

    /**
     * 获取学生的所在区/学校/年级/班级
     */

    public void getStudenSchoolAddR() {
        // Fetches the student's area, school, grade and class records, maps each into a
        // StudentSchoolAddressInfo and sets BANJINPANDUAN from them.
        OkHttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_ADDRESS, OkParams.getStudenSchoolAddRParams(), new OkJsonExtension(context, UrlConstans.GET_STUDENT_SCHOOL_ADDRESS, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");

                    List<StudentSchoolAddressInfo> lists = new ArrayList<StudentSchoolAddressInfo>();
                    for (JsonHashMap hashMap : hashMaps) {
                        StudentSchoolAddressInfo info = new StudentSchoolAddressInfo();
                        info.setReceiverName(hashMap.getString("receiverName"));
                        info.setAreaCodeProvince(hashMap.getString("areaCodeProvince"));
                        info.setAreaDescProvince(hashMap.getString("areaDescProvince"));
                        info.setAreaCodeCity(hashMap.getString("areaCodeCity"));
                        info.setAreaDescCity(hashMap.getString("areaDescCity"));
                        info.setAreaCodeCounty(hashMap.getString("areaCodeCounty"));
                        info.setAreaDescCounty(hashMap.getString("areaDescCounty"));
                        info.setSchoolId(hashMap.getString("schoolId"));
                        info.setSchoolName(hashMap.getString("schoolName"));
                        info.setGradeId(hashMap.getString("gradeId"));
                        info.setGradeCode(hashMap.getString("gradeCode"));
                        info.setGradeName(hashMap.getString("gradeName"));
                        info.setClassId(hashMap.getString("classId"));
                        info.setClassName(hashMap.getString("className"));
                        lists.add(info);
                        // BANJINPANDUAN is overwritten for each record, so it ends up reflecting
                        // the last one: records with classId null then "3" leave 1, the reverse
                        // order leaves 0, and an empty list leaves it unchanged.
                        if (info.getClassId() == null) {
                            ApplicationContext.BANJINPANDUAN = 0;
                        } else {
                            ApplicationContext.BANJINPANDUAN = 1;
                        }

                    }
                    callBack.success(UrlConstans.GET_STUDENT_SCHOOL_ADDRESS, lists);
                    // Runs after the callback and reads ApplicationContext.userInfo.userId, so the
                    // global user must be set.
                    Log.i("useid", ApplicationContext.userInfo.userId);
                } else {
                    callBack.failure(UrlConstans.GET_STUDENT_SCHOOL_ADDRESS, jsonHashMap.getString("message", ""));
                }
            }
        });
    }
    /**
     * 学校包获取：省/市/区县/学校/年级/班级
     */
    public void getSchoolPackage() {
        // Downloads the full school package: a version number plus the province-to-class tree
        // decoded by getSchools.
        OkHttpUtils.get(context, UrlConstans.GET_SCHOOL_PACKAGE, OkParams.getSchoolPackageParams(), new OkJsonExtension(context, UrlConstans.GET_SCHOOL_PACKAGE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    JsonHashMap data = ((ArrayList<JsonHashMap>) jsonHashMap.get("data")).get(0);
                    Schools schools = new Schools();
                    schools.setCurrentVno(data.getString("currentVno"));
                    // The schools value is passed raw; getSchools turns anything that is not a
                    // list into an empty tree rather than throwing.
                    schools.setSchools(getSchools(data.get("schools")));
                    callBack.success(UrlConstans.GET_SCHOOL_PACKAGE, schools);
                } else {
                    callBack.failure(UrlConstans.GET_SCHOOL_PACKAGE, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 检查学校包的版本，有新版本时返回新的学校包
     */
    public void checkAndUpdSchoolPackage(String currentVno) {
        // Sends the locally held package version; the server answers whether an update is needed
        // and, if so, includes the new tree.
        OkHttpUtils.get(context, UrlConstans.CHECK_AND_UPD_SCHOOL_PACKAGE, OkParams.checkAndUpdSchoolPackageParams(currentVno), new OkJsonExtension(context, UrlConstans.CHECK_AND_UPD_SCHOOL_PACKAGE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    JsonHashMap data = ((ArrayList<JsonHashMap>) jsonHashMap.get("data")).get(0);
                    Schools_check check = new Schools_check();
                    check.setNeedUpdate(data.getBoolean("needUpdate"));
                    check.setCurrentVno(data.getString("currentVno"));
                    // The tree is decoded only when needUpdate is true; otherwise schools is left
                    // unset on the Schools_check and only the version number is filled in.
                    if (check.getNeedUpdate()) {
                        check.setSchools(getSchools(data.get("schools")));
                    }
                    callBack.success(UrlConstans.CHECK_AND_UPD_SCHOOL_PACKAGE, check);
                } else {
                    callBack.failure(UrlConstans.CHECK_AND_UPD_SCHOOL_PACKAGE, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 学校包的树：每一级的下级在 CHL 里
     */
    private static List<Schools_province> getSchools(Object data) {
        // Decodes six nested levels: province, city, county, school, grade and class. Each level's
        // list is created empty before its children are added, so a node without children still
        // has a non-null, empty list.
        List<Schools_province> provinces = new ArrayList<Schools_province>();
        // children turns a missing or non-list value into an empty list, so a province with no
        // child list simply gets no cities instead of throwing.
        for (JsonHashMap p : children(data)) {
            Schools_province province = new Schools_province();
            province.setPRC(p.getString("PRC"));
            province.setPRN(p.getString("PRN"));
            province.setCHL(new ArrayList<Schools_city>());
            for (JsonHashMap c : children(p.get("CHL"))) {
                Schools_city city = new Schools_city();
                city.setCIC(c.getString("CIC"));
                city.setCIN(c.getString("CIN"));
                city.setCHL(new ArrayList<Schools_county>());
                for (JsonHashMap co : children(c.get("CHL"))) {
                    Schools_county county = new Schools_county();
                    county.setCOC(co.getString("COC"));
                    county.setCON(co.getString("CON"));
                    county.setCHL(new ArrayList<Schools_school>());
                    for (JsonHashMap sc : children(co.get("CHL"))) {
                        Schools_school school = new Schools_school();
                        school.setSCI(sc.getString("SCI"));
                        school.setSCN(sc.getString("SCN"));
                        school.setPKG(sc.getString("PKG"));
                        school.setCHL(new ArrayList<Schools_grade>());
                        for (JsonHashMap g : children(sc.get("CHL"))) {
                            Schools_grade grade = new Schools_grade();
                            grade.setGRI(g.getString("GRI"));
                            grade.setGRC(g.getString("GRC"));
                            grade.setGRN(g.getString("GRN"));
                            grade.setCHL(new ArrayList<Schools_class>());
                            // Classes are the leaves of the tree: they get only their two string
                            // values and no child list.
                            for (JsonHashMap cl : children(g.get("CHL"))) {
                                Schools_class clazz = new Schools_class();
                                clazz.setCLI(cl.getString("CLI"));
                                clazz.setCLN(cl.getString("CLN"));
                                grade.getCHL().add(clazz);
                            }
                            school.getCHL().add(grade);
                        }
                        county.getCHL().add(school);
                    }
                    city.getCHL().add(county);
                }
                province.getCHL().add(city);
            }
            provinces.add(province);
        }
        // Example: one province holding two cities, each with one county and no schools, yields a
        // list of size 1 whose city list has 2 entries, each holding one county with an empty
        // school list.
        return provinces;
    }

    /**
     * Normalises a child value: an ArrayList is returned as is, cast unchecked to a list of
     * JsonHashMap, and anything else, including null or an empty string, becomes a new empty list.
     */
    private static ArrayList<JsonHashMap> children(Object list) {
        return list instanceof ArrayList ? (ArrayList<JsonHashMap>) list : new ArrayList<JsonHashMap>();
    }

    /**
     * 设置学生的学校、年级、班级
     */
    public void setStudentInfo(StudentSchoolAddressInfo info) {
        // Saves the chosen school, grade and class by POST; the receiver gets success with no
        // payload.
        OkHttpUtils.post(context, UrlConstans.SET_STUDENT_INFO, OkParams.setStudentInfoParams(info), new OkJsonExtension(context, UrlConstans.SET_STUDENT_INFO, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    callBack.success(UrlConstans.SET_STUDENT_INFO);
                } else {
                    callBack.failure(UrlConstans.SET_STUDENT_INFO, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 课件收藏
     */
    public void actFavGoods(String goodsId, String operationType) {
        // Adds or removes a favourite according to operationType; on success the receiver gets the
        // top-level message string.
        OkHttpUtils.get(context, UrlConstans.ACT_FAV_GOODS, OkParams.actFavGoodsParams(goodsId, operationType),
                new OkJsonExtension(UrlConstans.ACT_FAV_GOODS, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            String goodsNewId;
                            goodsNewId = jsonHashMap.getString("message");
                            callBack.success(UrlConstans.ACT_FAV_GOODS, goodsNewId);
                        } else {
                            callBack.failure(UrlConstans.ACT_FAV_GOODS, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 获取当前课程的课件的学习状态
     */

    public void getMyCourseLearningInfoService(String first_visit_time, String last_visit_time, String courseId, String baseOutlineId, String baseOutLineDetailId) {
        // Reports first and last visit times with course and outline ids; the reply's data is not
        // read and success carries no payload.
        OkHttpUtils.get(context, UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE, OkParams.getMyCourseLearningInfoService(first_visit_time,
                last_visit_time, courseId, baseOutlineId, baseOutLineDetailId), new OkJsonExtension(context, UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE, callBack) {

            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    callBack.success(UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE);

                } else {
                    callBack.failure(UrlConstans.GET_MYCOURSE_LEARNING_INFO_SERVICE, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    public void getGoodsBaseInfo(String codeNumber, final String goodsId) {
        // Loads a goods item by code number and id and returns it as GoodsInfo; empty data is
        // reported as a failure with a fixed text meaning the content is no longer available.
        OkHttpUtils.get(context, UrlConstans.GOODS_BASE_INFO, OkParams.getGoodsInfoParams(codeNumber, goodsId),
                new OkJsonExtension(UrlConstans.GOODS_BASE_INFO, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                                System.err.println(">>>>>>>商品详情>>>>>>>>>" + jsonHashMap);
                                JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                                GoodsInfo info = new GoodsInfo();
                                info.buy = hashMap.getBoolean("buy");
                                info.codeName = hashMap.getString("codeName");
                                info.goodsName = hashMap.getString("goodsName");
                                info.codeNumber = hashMap.getString("codeNumber");
                                // An empty version string from the server is replaced with "1.0",
                                // so the resource loader receives a non-empty version.
                                info.codeVer = hashMap.getString("goodsVer", "1.0");
                                if (info.codeVer.equals("")) {
                                    info.codeVer = "1.0";
                                }
                                info.flowStatus = hashMap.getString("flowStatus");
                                info.freeStatus = hashMap.getString("freeStatus");
                                info.flowStatus = hashMap.getString("isNullCode", "02");
                                info.goodsId = hashMap.getString("goodsId");
                                info.money = hashMap.getString("money");
                                // An empty money value becomes "0.0".
                                if (info.money.equals("")) {
                                    info.money = "0.0";
                                }
                                info.memo = hashMap.getString("memo");
                                info.titleImg = hashMap.getString("titleImg");
                                // When AppConfig.OS_VER equals "05", freeStatus is set to "01"
                                // whatever the reply said.
                                if (AppConfig.OS_VER.equals("05")) {
                                    info.freeStatus = "01";
                                }
                                HistoryGoods good = new HistoryGoods();
                                good.codeNumber = info.codeNumber;
                                good.goodsId = info.goodsId;
                                good.goodsName = info.goodsName;
                                good.time = DateUtil
                                        .getCurrentDate("yyyy-MM-dd");
                                callBack.success(UrlConstans.GOODS_BASE_INFO, info);
                            } else {
                                callBack.failure(UrlConstans.GOODS_BASE_INFO, "对不起，内容已下架");
                            }
                        } else {
                            callBack.failure(UrlConstans.GOODS_BASE_INFO, jsonHashMap.getString("message", ""));
                        }
                    }

                });
    }

    public void getNewGoodsBaseInfo(String codeNumber, final String goodsId) {
        // Same decoding as getGoodsBaseInfo against a different endpoint and URL key, including
        // the "1.0" version and "0.0" money fallbacks and the OS_VER override.
        OkHttpUtils.get(context, UrlConstans.GOODS_NEW_BASE_INFO, OkParams.getGoodsInfoParams(codeNumber, goodsId),
                new OkJsonExtension(UrlConstans.GOODS_NEW_BASE_INFO, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            if (((ArrayList) jsonHashMap.get("data")).size() != 0) {
                                JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                                GoodsInfo info = new GoodsInfo();
                                info.buy = hashMap.getBoolean("buy");
                                info.codeName = hashMap.getString("codeName");
                                info.goodsName = hashMap.getString("goodsName");
                                info.codeNumber = hashMap.getString("codeNumber");
                                info.codeVer = hashMap.getString("goodsVer", "1.0");
                                if (info.codeVer.equals("")) {
                                    info.codeVer = "1.0";
                                }
                                info.flowStatus = hashMap.getString("flowStatus");
                                info.freeStatus = hashMap.getString("freeStatus");
                                info.flowStatus = hashMap.getString("isNullCode", "02");
                                info.goodsId = hashMap.getString("goodsId");
                                info.money = hashMap.getString("money");
                                if (info.money.equals("")) {
                                    info.money = "0.0";
                                }
                                info.memo = hashMap.getString("memo");
                                info.titleImg = hashMap.getString("titleImg");
                                if (AppConfig.OS_VER.equals("05")) {
                                    info.freeStatus = "01";
                                }
                                HistoryGoods good = new HistoryGoods();
                                good.codeNumber = info.codeNumber;
                                good.goodsId = info.goodsId;
                                good.goodsName = info.goodsName;
                                good.time = DateUtil
                                        .getCurrentDate("yyyy-MM-dd");
                                callBack.success(UrlConstans.GOODS_NEW_BASE_INFO, info);
                            } else {
                                callBack.failure(UrlConstans.GOODS_NEW_BASE_INFO, "对不起，内容已下架");
                            }
                        } else {
                            callBack.failure(UrlConstans.GOODS_NEW_BASE_INFO, jsonHashMap.getString("message", ""));
                        }

                    }

                });
    }

    /**
     * Opens the resource loading screen for a decoded GoodsInfo: code number, goods id, name and
     * version are copied into a RepositoryBundleInfo and handed to ActivityLauncher.
     */
    public static void resolveBaseInfo(final Context context, final GoodsInfo info,
                                       final boolean isfinish, DialogInterface.OnClickListener callBack) {
        int canSee = 1;
        // info.freeStatus must be non-null here, since equals is called on it.
        if (info.freeStatus.equals("02")) {
            canSee = 1;
        } else if (info.freeStatus.equals("03")) {
            canSee = 1;
        }

        if (canSee == 1) {
            RepositoryBundleInfo bundleInfo = new RepositoryBundleInfo();
            bundleInfo.codeNumber = info.codeNumber;
            bundleInfo.goodsId = info.goodsId;
            System.err.println(">>>>>>>>>>>>>>info.goodsId.."+info.goodsId);
            bundleInfo.repository_id = ""; // 库资源id  目前为空
            bundleInfo.goodsName = info.goodsName;
            bundleInfo.ver = info.codeVer;// 资源的版本
            Log.e("---------", "canSee");
            ActivityLauncher.showNewLoadWait(context, bundleInfo);
            // When isfinish is true the context is cast to Activity and finished after the launch,
            // so callers passing isfinish true must pass an Activity; any other Context type fails
            // the cast.
            if (isfinish) {
                ((Activity) context).finish();
            }
        } else if (canSee == 3) {
            // 请购买
            if (!ApplicationContext.isLogin) {
                CustomShowDialogUtils.showLoginDialog(context, callBack, false);
            } else {
                if (isfinish) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    public void UpdateUserAddress(UserAddress userAddress) {
        // Updates a saved address; the receiver is told only success or the server message.
        OkHttpUtils.get(context, UrlConstans.UPDATE_ADDRESS, OkParams.UpdateUserAddressInfoParams(userAddress), new OkJsonExtension(UrlConstans.UPDATE_ADDRESS, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                ArrayList<JsonHashMap> infos = new ArrayList<JsonHashMap>();
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    if (jsonHashMap.get("data").equals("null") || StringUtils.isEmpty(jsonHashMap.get("data")) ) {
                        infos = new ArrayList<JsonHashMap>();
                    } else {
                        infos = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    }

                    callBack.success(UrlConstans.UPDATE_ADDRESS);
                } else {
                    callBack.failure(UrlConstans.UPDATE_ADDRESS, jsonHashMap.getString("message", ""));

                }
            }

        });
    }

    /**
     * 学生端绑定邮箱
     */

    public void commitStudenEmailService(String email) {
        // Binds an email to the student account; success carries no payload.
        OkHttpUtils.get(context, UrlConstans.COMMIT_STUDEN_EMAIL, OkParams.commitStudenEmailServiceParams(email), new OkJsonExtension(UrlConstans.COMMIT_STUDEN_EMAIL, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                ArrayList<JsonHashMap> infos = new ArrayList<JsonHashMap>();
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    callBack.success(UrlConstans.COMMIT_STUDEN_EMAIL);
                } else {
                    callBack.failure(UrlConstans.COMMIT_STUDEN_EMAIL, jsonHashMap.getString("message", ""));

                }
            }

        });
    }

    /**
     * 创建地址
     */

    public void createUserAddress(UserAddress userAddress) {
        // Creates a new address from the UserAddress; as with UpdateUserAddress the receiver is
        // told only success or the server message.
        OkHttpUtils.get(context, UrlConstans.CREATE_USER_ADDRESS, OkParams.getcreateUserAddressInfoParams(userAddress), new OkJsonExtension(UrlConstans.CREATE_USER_ADDRESS, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                ArrayList<JsonHashMap> infos = new ArrayList<JsonHashMap>();
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    if (jsonHashMap.get("data").equals("null") || StringUtils.isEmpty(jsonHashMap.get("data"))) {
                        infos = new ArrayList<JsonHashMap>();
                    } else {
                        infos = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    }
                    callBack.success(UrlConstans.CREATE_USER_ADDRESS);
                } else {
                    callBack.failure(UrlConstans.CREATE_USER_ADDRESS, jsonHashMap.getString("message", ""));

                }
            }

        });
    }

    /**
     * 获取省的信息
     */


    public void getProvince() {
        // Loads the province list as AddressInfo entries holding an id and a name each.
        OkHttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE, OkParams.getProvinceInfoParams(), new OkJsonExtension(UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE, callBack) {

            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<AddressInfo> infos = new ArrayList<>();
                    for (int i = 0; i < hashMaps.size(); i++) {
                        AddressInfo info = new AddressInfo();
                        info.setProvinceId(hashMaps.get(i).getString("provinceId"));
                        info.setProvinceName(hashMaps.get(i).getString("provinceName"));
                        infos.add(info);

                    }
                    callBack.success(UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE, infos);
                } else {
                    callBack.failure(UrlConstans.GET_STUDENT_SCHOOL_USER_PROVINCE, jsonHashMap.getString("message", ""));
                }

            }

        });
    }

    /**
     * 获取市的信息
     */

    public void getCity(String provinceId) {
        // Loads the cities of a province; entries are read from the provinceId and provinceName
        // keys and stored in the same AddressInfo fields that getProvince uses.
        OkHttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_CITY, OkParams.getCityInfoParams(provinceId), new OkJsonExtension(UrlConstans.GET_STUDENT_SCHOOL_USER_CITY, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<AddressInfo> infos = new ArrayList<>();
                    for (int i = 0; i < hashMaps.size(); i++) {
                        AddressInfo info = new AddressInfo();
                        info.setProvinceId(hashMaps.get(i).getString("provinceId"));
                        info.setProvinceName(hashMaps.get(i).getString("provinceName"));
                        infos.add(info);

                    }
                    callBack.success(UrlConstans.GET_STUDENT_SCHOOL_USER_CITY, infos);
                } else {
                    callBack.failure(UrlConstans.GET_STUDENT_SCHOOL_USER_CITY, jsonHashMap.getString("message", ""));
                }

            }

        });
    }


    /**
     * 获取县的信息
     */

    public void getDistrict(String cityId) {
        // Loads the districts of a city with the same key and field mapping as getCity.
        OkHttpUtils.get(context, UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY, OkParams.getDistrictInfoParams(cityId), new OkJsonExtension(UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<AddressInfo> infos = new ArrayList<>();
                    for (int i = 0; i < hashMaps.size(); i++) {
                        AddressInfo info = new AddressInfo();
                        info.setProvinceId(hashMaps.get(i).getString("provinceId"));
                        info.setProvinceName(hashMaps.get(i).getString("provinceName"));
                        infos.add(info);

                    }
                    callBack.success(UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY, infos);
                } else {
                    callBack.failure(UrlConstans.GET_STUDENT_SCHOOL_USER_COUNTRY, jsonHashMap.getString("message", ""));
                }

            }

        });
    }

    /**
     * 获取用户详细地址
     */

    public void getUserAddress() {
        // Loads the user's addresses, which sit in an addressList inside the first data element;
        // data must be non-empty and that element must hold the list.
        OkHttpUtils.get(context, UrlConstans.GET_USER_ADDRESS, OkParams.getUserAddressInfoParams(), new OkJsonExtension(UrlConstans.GET_USER_ADDRESS, callBack) {

            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {


                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    ArrayList<JsonHashMap> jsonHashMap1 = (ArrayList<JsonHashMap>) hashMaps.get(0).get("addressList");
                    List<UserAddress> infos = new ArrayList<>();
                    // Each entry copies thirteen string fields into a UserAddress, isDefault
                    // included as a string.
                    for (int i = 0; i < jsonHashMap1.size(); i++) {
                        UserAddress info = new UserAddress();
                        info.setId(jsonHashMap1.get(i).getString("id"));
                        info.setAreaDescProvince(jsonHashMap1.get(i).getString("areaDescProvince"));
                        info.setCreateTime(jsonHashMap1.get(i).getString("createTime"));
                        info.setAreaDescCountry(jsonHashMap1.get(i).getString("areaDescCountry"));
                        info.setAreaCodeProvince(jsonHashMap1.get(i).getString("areaCodeProvince"));
                        info.setIsDefault(jsonHashMap1.get(i).getString("isDefault"));
                        info.setAreaCodeCity(jsonHashMap1.get(i).getString("areaCodeCity"));
                        info.setAddress(jsonHashMap1.get(i).getString("address"));
                        info.setUserId(jsonHashMap1.get(i).getString("userId"));
                        info.setAreaCodeCountry(jsonHashMap1.get(i).getString("areaCodeCountry"));
                        info.setReceiveName(jsonHashMap1.get(i).getString("receiveName"));
                        info.setAreaDescCity(jsonHashMap1.get(i).getString("areaDescCity"));
                        info.setTelNo(jsonHashMap1.get(i).getString("telNo"));
                        infos.add(info);

                    }
                    callBack.success(UrlConstans.GET_USER_ADDRESS, infos);
                } else {
                    callBack.failure(UrlConstans.GET_USER_ADDRESS, jsonHashMap.getString("message", ""));
                }

            }

        });
    }

    /**
     * 删除收货地址
     */


    public void deleteShoppingAddr(String id) {
        // Deletes an address by id; success carries no payload.
        OkHttpUtils.get(context, UrlConstans.DELETE_ADDRESS, OkParams.deleteShoppingAddrParams(id), new OkJsonExtension(UrlConstans.DELETE_ADDRESS, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                ArrayList<JsonHashMap> infos = new ArrayList<JsonHashMap>();
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    if (jsonHashMap.get("data").equals("null") || StringUtils.isEmpty(jsonHashMap.get("data"))) {
                        infos = new ArrayList<JsonHashMap>();
                    } else {
                        infos = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    }

                    callBack.success(UrlConstans.DELETE_ADDRESS);
                } else {
                    callBack.failure(UrlConstans.DELETE_ADDRESS, jsonHashMap.getString("message", ""));

                }
            }

        });
    }

    /**
     * 微信支付
     *
     * @param orderId
     */
    public void getWeixinPayParam(String orderId, String pay_amount) {
        // Requests payment parameters for an order and amount from a fixed endpoint string, which
        // also serves as the callback key, so the receiver must match that exact string rather
        // than a UrlConstans value.
        OkHttpUtils.get(context, "http://www.server.example/ssx-student/mobile/exec?m=getWeixinPayParam", OkParams.getWeixinPayParam(orderId, pay_amount), new OkJsonExtension(context, "http://www.server.example/ssx-student/mobile/exec?m=getWeixinPayParam", callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList json = (ArrayList) jsonHashMap.get("data");
                    ArrayList<JsonHashMap> dataList = json;
                    RechargeRecordInfo info = new RechargeRecordInfo();
                    // With empty data the receiver still gets success with a blank
                    // RechargeRecordInfo.
                    if (dataList.size() > 0) {
                        info.body = dataList.get(0).getString("body");
                        info.subject = dataList.get(0).getString("subject");
                        info.totalFee = dataList.get(0).getString("totalFee");
                        // The reply key tradeNO is stored in the field tradoNO.
                        info.tradoNO = dataList.get(0).getString("tradeNO");
                        info.userId = dataList.get(0).getString("userId");
                        info.recharge = dataList.get(0).getString("recharge");
                        info.rechargeId = dataList.get(0).getString("rechargeId");
                        info.rechargeTime = dataList.get(0).getString("rechargeTime");
                        info.pay = dataList.get(0).getString("pay");
                    }
                    callBack.success("http://www.server.example/ssx-student/mobile/exec?m=getWeixinPayParam", info);
                } else {
                    callBack.failure("http://www.server.example/ssx-student/mobile/exec?m=getWeixinPayParam", jsonHashMap.getString("message", ""));

                }
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderId
     */
    public void getPayMoney(String orderId, String pay_amount) {
        // Requests the recharge parameters for the second payment path; only body, subject,
        // totalFee and tradeNO are decoded, leaving the other RechargeRecordInfo fields unset. The
        // fixed endpoint string is again the callback key.
        OkHttpUtils.get(context, "http://www.server.example/ssx-student/mobile/exec?m=getRechargeAlipayParam", OkParams.get_rechargealipayparam(orderId, pay_amount), new OkJsonExtension(context, "http://www.server.example/ssx-student/mobile/exec?m=getRechargeAlipayParam", callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList json = (ArrayList) jsonHashMap.get("data");
                    ArrayList<JsonHashMap> dataList = json;
                    RechargeRecordInfo info = new RechargeRecordInfo();
                    if (dataList.size() > 0) {
                        info.body = dataList.get(0).getString("body");
                        info.subject = dataList.get(0).getString("subject");
                        info.totalFee = dataList.get(0).getString("totalFee");
                        info.tradoNO = dataList.get(0).getString("tradeNO");
                    }
                    callBack.success("http://www.server.example/ssx-student/mobile/exec?m=getRechargeAlipayParam", info);
                } else {
                    callBack.failure("http://www.server.example/ssx-student/mobile/exec?m=getRechargeAlipayParam", jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 根据优惠券码查优惠金额
     *
     * @param offer_code
     * @param course_id
     */
    public void getCourseOfferInfo(String offer_code, String course_id) {
        // Looks up the discount for a coupon code on a course; offerAmount stays unset when data
        // is empty, and success is still reported.
        OkHttpUtils.get(context, UrlConstans.GET_COURSE_OFFERINFO, OkParams.getCourseOfferInfoParams(offer_code, course_id), new OkJsonExtension(context, UrlConstans.GET_COURSE_OFFERINFO, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    OfferAmount off = new OfferAmount();
                    if (dataList.size() > 0) {
                        off.offerAmount = dataList.get(0).getString("offerAmount");
                    }
                    callBack.success(UrlConstans.GET_COURSE_OFFERINFO, off);
                } else {
                    callBack.failure(UrlConstans.GET_COURSE_OFFERINFO, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 生成订单
     *
     * @param course_id
     * @param pay_amount
     * @param payWay
     * @param address_id
     * @param alone_sale
     * @param period_id
     * @param period_amount
     * @param period_course_id
     * @param auto_create_class
     */

    public void submitOrder_code(final String course_id, String pay_amount, String payWay, String address_id, String alone_sale, String period_id, String period_amount, String period_course_id, String auto_create_class) {
        // Creates an order without a coupon code; alone_sale is captured in a final local so the
        // reply handler can choose how to decode data.
        final String isAlone_sale = alone_sale;
        OkHttpUtils.get(context, UrlConstans.GET_COURSE_ORDERINFO, OkParams.getOrderinfo_code(course_id, pay_amount,
                payWay, address_id, alone_sale, period_id, period_amount, period_course_id, auto_create_class), new OkJsonExtension(context, UrlConstans.GET_COURSE_ORDERINFO, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    System.out.println("++++++++++++");
                    System.err.println("+++++++++++++++++" + isAlone_sale);
                    // With alone_sale "1" the reply holds several orders and the receiver gets a
                    // list tagged "1"; any other value gives one OrderInfo tagged "0", so the
                    // receiver must check the third argument before casting the payload.
                    if ("1".equals(isAlone_sale)) {
                        // The reply map is wrapped in an org.json JSONObject so data can be read
                        // back as JSON text and parsed as nested arrays.
                        JSONObject newInfo = new JSONObject(jsonHashMap);
                        ArrayList<OrderInfo> list = new ArrayList<>();

                        try {
                            // getString returns the data value rendered as JSON text, which
                            // JSONArray then parses again.
                            String s = newInfo.getString("data");

                            JSONArray jsArray = new JSONArray(s);
                            // The first element of data must itself be an array of order objects.
                            // Example: data [[{orderId:a},{orderId:b}]] yields a list of two
                            // OrderInfo, while data [{orderId:a}] throws a JSONException here.
                            JSONArray jsonArray = jsArray.getJSONArray(0);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newArrayJsObject = jsonArray.getJSONObject(i);
                                OrderInfo info = new OrderInfo();
                                info.setOrderId(newArrayJsObject.getString("orderId"));
                                info.setOrderState(newArrayJsObject.getString("orderState"));
                                list.add(info);
                            }

                            callBack.success(UrlConstans.GET_COURSE_ORDERINFO, list, "1");

                        } catch (JSONException e) {
                            // A decoding error is only printed; the receiver gets neither success
                            // nor failure from this handler.
                            e.printStackTrace();
                        }
                    } else {
                        ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                        OrderInfo info = new OrderInfo();
                        // In the single-order case an empty data list still produces success, with
                        // an OrderInfo whose id and state are unset.
                        if (dataList.size() > 0) {
                            info.setOrderId(dataList.get(0).getString("orderId"));
                            info.setOrderState(dataList.get(0).getString("orderState"));
                        }

                        callBack.success(UrlConstans.GET_COURSE_ORDERINFO, info, "0");
                    }

                } else {
                    callBack.failure(UrlConstans.GET_COURSE_ORDERINFO, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 生成订单
     *
     *  @param course_id
     * @param pay_amount
     * @param payWay
     * @param offer_code
     * @param address_id
     * @param alone_sale
     * @param period_id
     * @param period_amount
     * @param period_course_id
     * @param auto_create_class
     */

    public void submitOrder(final String course_id, String pay_amount, String payWay, String offer_code, String address_id, String alone_sale, String period_id, String period_amount, String period_course_id, String auto_create_class) {
        // Same as submitOrder_code but also sends offer_code; the reply is decoded identically,
        // including the split between the "1" list and the "0" single order.
        final String isAlone_sale = alone_sale;
        OkHttpUtils.get(context, UrlConstans.GET_COURSE_ORDERINFO, OkParams.getOrderinfo(course_id, pay_amount,
                payWay, offer_code, address_id, alone_sale, period_id, period_amount, period_course_id, auto_create_class), new OkJsonExtension(context, UrlConstans.GET_COURSE_ORDERINFO, callBack) {

            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    System.out.println("++++++++++++");
                    System.err.println("+++++++++++++++++" + isAlone_sale);
                    if ("1".equals(isAlone_sale)) {
                        JSONObject newInfo = new JSONObject(jsonHashMap);
                        ArrayList<OrderInfo> list = new ArrayList<>();

                        try {
                            String s = newInfo.getString("data");

                            JSONArray jsArray = new JSONArray(s);
                            JSONArray jsonArray = jsArray.getJSONArray(0);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newArrayJsObject = jsonArray.getJSONObject(i);
                                OrderInfo info = new OrderInfo();
                                info.setOrderId(newArrayJsObject.getString("orderId"));
                                info.setOrderState(newArrayJsObject.getString("orderState"));
                                list.add(info);
                            }
                            callBack.success(UrlConstans.GET_COURSE_ORDERINFO, list, "1");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                        OrderInfo info = new OrderInfo();
                        if (dataList.size() > 0) {
                            info.setOrderId(dataList.get(0).getString("orderId"));
                            info.setOrderState(dataList.get(0).getString("orderState"));
                        }
                        callBack.success(UrlConstans.GET_COURSE_ORDERINFO, info, "0");
                    }

                } else {
                    callBack.failure(UrlConstans.GET_COURSE_ORDERINFO, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 修改密码
     */

    public void resetPassword(String code, String uuid, String phone, String pass) {
        // Resets the password using the phone, verification code and uuid; the receiver gets the
        // password string from the first data element, which must exist.
        OkHttpUtils.get(context, UrlConstans.FORGET_PASS_URL, OkParams.resetPassword(code, uuid, phone, pass),
                new OkJsonExtension(UrlConstans.FORGET_PASS_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            String password = hashMap.getString("password");
                            callBack.success(UrlConstans.FORGET_PASS_URL, password);
                        } else {
                            callBack.failure(UrlConstans.FORGET_PASS_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 我的问答
     */
    public void getMyQuestion() {
        // Loads the user's questions with their teacher replies as PrepareDetailInfo entries.
        OkHttpUtils.get(context, UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER, OkParams.getNewMyPreviewByTeacherParams(), new OkJsonExtension(context, UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<PrepareDetailInfo> infos = new ArrayList<PrepareDetailInfo>();
                    for (int i = 0; i < dataList.size(); i++) {
                        PrepareDetailInfo prepare = new PrepareDetailInfo();
                        prepare.setContent(dataList.get(i).getString("content"));
                        prepare.setId(dataList.get(i).getString("id"));
                        // This endpoint's picture key is "contentpic" in lower case, while
                        // getPrepareDetail reads "contentPic".
                        prepare.setContentPic(dataList.get(i).getString("contentpic"));
                        prepare.setRespondent_id(dataList.get(i).getString("respondent_id"));
                        prepare.setProblemtime(dataList.get(i).getString("problem_time"));
                        infos.add(prepare);
                        // reply_time is only written to the log, not stored on the entry.
                        Log.d("老师回答时间",dataList.get(i).getString("reply_time") );
                    }
                    callBack.success(UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER, infos);
                } else {
                    callBack.failure(UrlConstans.GET_NEW_MYPREVIEW_BYTEACHER);
                }
            }
        });
    }

    /**
     * 获取课程是否已经购买
     *
     * @param courseNumber
     */
    public void getCourse(String courseNumber) {
        // Asks whether a course is bought; courseHavenBuy and picCode stay unset if data is empty,
        // and success is still reported.
        OkHttpUtils.get(context, UrlConstans.GET_COURSE, OkParams.getCourseParams(courseNumber),
                new OkJsonExtension(context, UrlConstans.GET_COURSE, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            CourseInfo info = new CourseInfo();
                            if (dataList.size() > 0) {
                                info.courseHavenBuy = dataList.get(0).getString("courseHavenBuy");
                                info.picCode = dataList.get(0).getString("picCode");
                            }
                            callBack.success(UrlConstans.GET_COURSE, info);
                        } else {
                            callBack.failure(UrlConstans.GET_COURSE, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 删除课程推送消息
     *
     * @param messageId
     */
    public void deletePushInfo(String messageId) {
        // Deletes a push message on the server; both outcomes carry no payload.
        OkHttpUtils.get(context, UrlConstans.DEL_PUSH, OkParams.delPushParams(messageId),
                new OkJsonExtension(context, UrlConstans.DEL_PUSH, callBack) {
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
     * 对没条码的处理
     *
     * @param context2
     * @param isfinish
     */
    public static void resolveNewBaseInfo(Context context2, GoodsInfo goodsInfo,
                                          boolean isfinish, DialogInterface.OnClickListener mOnClickListener) {
        int canSee = 1;
        // goodsInfo.freeStatus must be non-null here, since equals is called on it.
        if (goodsInfo.freeStatus.equals("02")) {
            canSee = 1;
        } else if (goodsInfo.freeStatus.equals("03")) {
            canSee = 1;
        }

        if (canSee == 1) {
            // Same launch path as resolveBaseInfo: the goods fields go into a RepositoryBundleInfo
            // for ActivityLauncher, and with isfinish true context2 must be an Activity because it
            // is cast and finished afterwards.
            RepositoryBundleInfo info = new RepositoryBundleInfo();
            info.codeNumber = goodsInfo.codeNumber;
            info.goodsId = goodsInfo.goodsId;

            info.repository_id = ""; // 库资源id  目前为空
            info.goodsName = goodsInfo.goodsName;
            info.ver = goodsInfo.codeVer;// 资源的版本
            Log.e("---------", "canSee");
            ActivityLauncher.showNewLoadWait(context2, info);

            if (isfinish) {
                ((Activity) context2).finish();
            }
        } else if (canSee == 3) {
            // 请购买
            if (!ApplicationContext.isLogin) {

                CustomShowDialogUtils.showLoginDialog(context2,
                        mOnClickListener, false);
            } else {

                if (isfinish) {
                    ((Activity) context2).finish();
                }
            }
        }
    }

    /**
     * 获取推送消息的详细信息
     *
     * @param messageId
     */
    public void getPushDetailInfo(String messageId) {
        // Loads one push message's details: title, text, time and a mixed list of linked goods and
        // courses.
        OkHttpUtils.get(context, UrlConstans.PUSH_CALL_BACK, OkParams.pushInfoParams(messageId),
                new OkJsonExtension(context, UrlConstans.PUSH_CALL_BACK, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            // An empty data list on success makes this handler call nothing on the
                            // receiver.
                            if (dataList.size() > 0) {
                                JsonHashMap hashMap = dataList.get(0);
                                PushInfo info = new PushInfo();
                                info.messageId = hashMap.getString("messageId");
                                info.title = hashMap.getString("title");
                                Log.d("获取到的内容", hashMap.getString("text"));
                                info.content = hashMap.getString("text");
                                info.pushTime = hashMap.getString("pushTime");
                                ArrayList<GoodsInfo> list = new ArrayList<GoodsInfo>();
                                // goodList and courseList must both be lists; the for-each loops
                                // below read them without a null check.
                                ArrayList<JsonHashMap> dataList1 = (ArrayList<JsonHashMap>) hashMap.get("goodList");
                                ArrayList<JsonHashMap> dataList2 = (ArrayList<JsonHashMap>) hashMap.get("courseList");
                                // Goods entries are flagged iSgoods true and keep goodsName in
                                // codeName; course entries follow with iSgoods false, so in the
                                // combined list all goods come before all courses.
                                for (JsonHashMap jsonHashMap1 : dataList1) {
                                    GoodsInfo info1 = new GoodsInfo();
                                    info1.codeName = jsonHashMap1.getString("goodsName");
                                    info1.goodsId = jsonHashMap1.getString("goodsId");
                                    info1.iSgoods = true;
                                    list.add(info1);
                                }
                                for (JsonHashMap jsonHashMap1 : dataList2) {
                                    GoodsInfo info1 = new GoodsInfo();
                                    info1.courseCode = jsonHashMap1.getString("courseCode");
                                    info1.courseId = jsonHashMap1.getString("courseId");
                                    info1.courseName = jsonHashMap1.getString("courseName");
                                    info1.iSgoods = false;
                                    list.add(info1);
                                }
                                info.goodsList = list;
                                callBack.success(UrlConstans.PUSH_CALL_BACK, info);
                            }
                        } else {
                            callBack.failure(UrlConstans.PUSH_CALL_BACK, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    // 绑定班级
    public void bindClass(String classCode) {

        // Joins the student to a class by class code; on success the receiver gets a fixed
        // confirmation text rather than anything from the reply.
        OkHttpUtils.get(context, UrlConstans.STUDENT_BIND_CLASS,
                OkParams.bindClassParams(classCode), new OkJsonExtension(
                        context, UrlConstans.STUDENT_BIND_CLASS, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            callBack.success(UrlConstans.STUDENT_BIND_CLASS, "绑定班级成功");
                        } else {
                            callBack.failure(UrlConstans.STUDENT_BIND_CLASS, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    // 判断能否提问
    public void getQuestion(String questionCode) {

        // Fetches the questions for a question code, each with its outline detail id and answered
        // flag.
        OkHttpUtils.get(context, UrlConstans.STUDENT_GET_QUESTION,
                OkParams.getQuestionParams(questionCode), new OkJsonExtension(
                        context, UrlConstans.STUDENT_GET_QUESTION, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            QuestionInfo info;
                            List<QuestionInfo> questionList = new ArrayList<QuestionInfo>();
                            // data is cast again on each pass; an empty list gives success with an
                            // empty question list.
                            for (int i = 0; i < ((ArrayList<JsonHashMap>) jsonHashMap.get("data")).size(); i++) {
                                JsonHashMap hashMap = ((ArrayList<JsonHashMap>) jsonHashMap.get("data")).get(i);
                                info = new QuestionInfo();
                                info.setQuestion_id(hashMap.getString("question_id"));
                                info.setClass_outline_detail_id(hashMap.getString("class_outline_detail_id"));
                                info.setIs_answered(hashMap.getString("is_answered"));
                                questionList.add(info);
                            }
                            callBack.success(UrlConstans.STUDENT_GET_QUESTION, questionList);
                        } else {
                            callBack.failure(UrlConstans.STUDENT_GET_QUESTION, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }

    /**
     * 读取是否要显示课程测试的按钮和上传的功能
     *
     * @param coursehourquescode
     */

    public void getCourseHourQuesCodeService(String coursehourquescode) {
        // Decodes fifteen fields of the first data element into CourseHourQuesCodeInfo; with empty
        // data the object stays blank but success is still sent.
        OkHttpUtils.get(context, UrlConstans.GET_COURSEHOURQUESCODE_SERVICE, OkParams.getCourseHourQuesCodeServiceparam(coursehourquescode), new OkJsonExtension(context, UrlConstans.GET_COURSEHOURQUESCODE_SERVICE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    CourseHourQuesCodeInfo info = new CourseHourQuesCodeInfo();
                    if (dataList.size() > 0) {
                        info.courseId = dataList.get(0).getString("courseId");
                        info.baseOutLineDetailId = dataList.get(0).getString("baseOutLineDetailId");
                        info.commitQuesState = dataList.get(0).getString("commitQuesState");
                        info.freeOfcharge = dataList.get(0).getString("freeOfcharge");
                        info.quesIds = dataList.get(0).getString("quesIds");
                        info.courseCode = dataList.get(0).getString("courseCode");
                        info.courseHourQuesCode = dataList.get(0).getString("courseHourQuesCode");
                        info.courseHavenBuy = dataList.get(0).getString("courseHavenBuy");
                        info.baseOutLineId = dataList.get(0).getString("baseOutLineId");
                        info.createMode = dataList.get(0).getString("createMode");
                        info.courseHoursHavenBuy = dataList.get(0).getString("courseHoursHavenBuy");
                        info.isNeedAnswerTakePicture = dataList.get(0).getString("isNeedAnswerTakePicture");
                        info.auto_create_class = dataList.get(0).getString("auto_create_class");
                        info.errorPracticeId = dataList.get(0).getString("errorPracticeId");
                        info.qus_delete = dataList.get(0).getString("qus_delete");
                    }
                    callBack.success(UrlConstans.GET_COURSEHOURQUESCODE_SERVICE, info);
                } else {
                    callBack.failure(UrlConstans.GET_COURSEHOURQUESCODE_SERVICE, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 检查是否有新的作业布置（针对老师上传的作业）显示dialog提示
     *
     * @param courseId
     * @param baseOutLineDetailId
     * @param classId
     */

    public void getchooseHomeWorkOfTeacher(String courseId, String baseOutLineDetailId, String classId) {
        // Checks for teacher-assigned homework and returns bombBoxMark with the two homework ids;
        // the first data element is read without a size check, so data must be non-empty.
        OkHttpUtils.get(context, UrlConstans.CHOOSE_HOME_WORK_OF_TEACHER, OkParams.getchooseHomeWorkOfTeacherparam(courseId, baseOutLineDetailId, classId), new OkJsonExtension(context, UrlConstans.CHOOSE_HOME_WORK_OF_TEACHER, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    ChooseHomeWorkInfo info = new ChooseHomeWorkInfo();
                    info.setBombBoxMark(dataList.get(0).getString("bombBoxMark"));
                    info.setHomeworkStuId(dataList.get(0).getString("homeworkStuId"));
                    info.setHomeworkTeacQuesId(dataList.get(0).getString("homeworkTeacQuesId"));
                    callBack.success(UrlConstans.CHOOSE_HOME_WORK_OF_TEACHER, info);
                } else {
                    callBack.failure(UrlConstans.CHOOSE_HOME_WORK_OF_TEACHER, jsonHashMap.getString("message", ""));
                }
            }
        });
    }

    /**
     * 点击dialog中的确定上传点击取消自动删除
     *
     * @param yesOrNosin
     * @param baseOutlineDetailId
     * @param courseId
     * @param homeworkTeacQuesId
     */

    public void getupdOrDelCourseCommit(String yesOrNosin, String baseOutlineDetailId, String courseId, String homeworkStuId, String homeworkTeacQuesId) {
        // Sends the user's choice together with the homework ids that getchooseHomeWorkOfTeacher
        // returned; success carries no payload.
        OkHttpUtils.get(context, UrlConstans.UP_COURSE_COMMIT, OkParams.getupdOrDelCourseCommitparam(yesOrNosin, baseOutlineDetailId,
                courseId, homeworkStuId, homeworkTeacQuesId), new OkJsonExtension(context, UrlConstans.UP_COURSE_COMMIT, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    callBack.success(UrlConstans.UP_COURSE_COMMIT);
                } else {
                    callBack.failure(UrlConstans.UP_COURSE_COMMIT, jsonHashMap.getString("message", ""));
                }
            }
        });

    }

    /**
     * 获取视屏结果
     *
     * @param courseHourContentCode
     */

    public void getCourseHourContentCodeService(String courseHourContentCode) {
        // Decodes eight course and outline fields for a content code; empty data leaves the info
        // blank but still reports success.
        OkHttpUtils.get(context, UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE, OkParams.getCourseHourContentCodeServiceparams(courseHourContentCode), new OkJsonExtension(context, UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    CourseHourContentCodeInfo info = new CourseHourContentCodeInfo();
                    if (dataList.size() > 0) {
                        info.courseCode = dataList.get(0).getString("courseCode");
                        info.freeOfcharge = dataList.get(0).getString("freeOfcharge");
                        info.baseOutLineDetailId = dataList.get(0).getString("baseOutLineDetailId");
                        info.courseHourContentCode = dataList.get(0).getString("courseHourContentCode");
                        info.courseHoursHavenBuy = dataList.get(0).getString("courseHoursHavenBuy");
                        info.courseHavenBuy = dataList.get(0).getString("courseHavenBuy");
                        info.courseId = dataList.get(0).getString("courseId");
                        info.baseOutLineId = dataList.get(0).getString("baseOutLineId");
                    }
                    callBack.success(UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE, info);
                } else {
                    callBack.failure(UrlConstans.GET_COURSEHOUR_CONTENT_CODESERVICE, jsonHashMap.getString("message", ""));
                }
            }
        });

    }

    /**
     * 读取是否应该显示上传试卷的按钮
     *
     * @param contentCode
     */

    public void getCourseHourContentCodeNewService(String contentCode) {
        // Decodes the same course and outline fields as getCourseHourContentCodeService, plus
        // goodsIds, into its own info type.
        OkHttpUtils.get(context, UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE, OkParams.getCourseHourContentCodeNewServiceparams(contentCode), new OkJsonExtension(context, UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    CourseHourContentCodeNewServiceInfo info = new CourseHourContentCodeNewServiceInfo();
                    if (dataList.size() > 0) {
                        info.baseOutLineDetailId = dataList.get(0).getString("baseOutLineDetailId");
                        info.baseOutLineId = dataList.get(0).getString("baseOutLineId");
                        info.courseCode = dataList.get(0).getString("courseCode");
                        info.courseHavenBuy = dataList.get(0).getString("courseHavenBuy");
                        info.courseHourContentCode = dataList.get(0).getString("courseHourContentCode");
                        info.courseId = dataList.get(0).getString("courseId");
                        info.courseHoursHavenBuy = dataList.get(0).getString("courseHoursHavenBuy");
                        info.freeOfcharge = dataList.get(0).getString("freeOfcharge");
                        info.goodsIds = dataList.get(0).getString("goodsIds");
                    }
                    callBack.success(UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE, info);
                } else {
                    callBack.failure(UrlConstans.GET_COURSEHOURCONTENTCODE_NEWSERVICE, jsonHashMap.getString("message", ""));
                }
            }
        });

    }

    // 下载课件
    public void goodsRes(String goodsId) {

        OkHttpUtils.get(context, UrlConstans.GOODS_RES,
                OkParams.getGoodsRespParams(goodsId), new OkJsonExtension(
                        context, UrlConstans.GOODS_RES, callBack) {
                    // Overrides the raw-string callback instead of the map one, so on success the
                    // receiver gets the whole reply re-serialised as JSON text, and on failure the
                    // message value.
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("success")) {
                                callBack.success(UrlConstans.GOODS_RES, jsonObject.toString());
                                Log.i("jsonObject.toString()", jsonObject.toString());
                            } else {
                                callBack.failure(UrlConstans.GOODS_RES, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed reply, or a failure reply without a message, is only
                            // printed; this handler makes no receiver call then.
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * 修改密码
     *
     * @param user 要修改的信息
     */
    public void changePassword(UserInfo user) {
        // Changes the password for the given user data; success carries no payload.
        OkHttpUtils.get(context, UrlConstans.MODIFY_PASS_URL, OkParams.modifyPassParams(user),
                new OkJsonExtension(context, UrlConstans.MODIFY_PASS_URL, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            callBack.success(UrlConstans.MODIFY_PASS_URL);
                        } else {
                            callBack.failure(UrlConstans.MODIFY_PASS_URL, jsonHashMap.getString("message", ""));
                        }
                    }
                });
    }


    /**
     * 预习 自主预习获取 老师回答/我的问题   详情
     *
     * @param baseline_detail_id
     */
    public void getPrepareDetail(String baseline_detail_id) {
        // Loads the questions and teacher replies for one outline detail, including an audio path
        // for each entry.
        OkHttpUtils.get(context, UrlConstans.GET_MY_PREPARE_DETAILS, OkParams.getPrepareDetail(baseline_detail_id), new OkJsonExtension(context, UrlConstans.GET_MY_PREPARE_DETAILS, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<PrepareDetailInfo> infos = new ArrayList<PrepareDetailInfo>();
                    for (int i = 0; i < dataList.size(); i++) {
                        PrepareDetailInfo prepare = new PrepareDetailInfo();
                        prepare.setContent(dataList.get(i).getString("content"));
                        prepare.setId(dataList.get(i).getString("id"));
                        prepare.setContentPic(dataList.get(i).getString("contentPic"));
                        prepare.setProblemAudio(dataList.get(i).getString("problemAudio"));
                        infos.add(prepare);
                    }
                    callBack.success(UrlConstans.GET_MY_PREPARE_DETAILS, infos);
                } else {
                    callBack.failure(UrlConstans.GET_MY_PREPARE_DETAILS);
                }
            }

        });
    }
    /****
     * 获取收藏的列表
     */

    public void getFavGoods(String page) {
        // Loads one page of favourites; the first data element must exist, and its goodsList is
        // decoded into CollectGoodsInfo entries that the receiver gets as a list.
        OkHttpUtils.get(context, UrlConstans.GET_FAV_GOODS, OkParams.getFavGoodsParams(page),
                new OkJsonExtension(UrlConstans.GET_FAV_GOODS, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            JsonHashMap hashMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);
                            // An empty first map makes this handler call nothing on the receiver.
                            if (hashMap.size() != 0) {
                                CollectInfo info = new CollectInfo();
                                info.setTotalRow(String.valueOf(hashMap.get("totalRow")));
                                List<JsonHashMap> jHashMaps = (List<JsonHashMap>) hashMap.get("goodsList");
                                List<CollectGoodsInfo> list = new ArrayList<>();
                                int size = jHashMaps.size();
                                for (int i = 0; i < size; i++) {
                                    CollectGoodsInfo info1 = new CollectGoodsInfo();
                                    info1.setGoodsId(jHashMaps.get(i).getString("goodsId"));
                                    info1.setGoodsIntro(jHashMaps.get(i).getString("goodsIntro"));
                                    info1.setGoodsName(jHashMaps.get(i).getString("goodsName"));
                                    info1.setCreateTime(jHashMaps.get(i).getString("createTime"));
                                    info1.setCoverUrl(jHashMaps.get(i).getString("coverUrl"));
                                    info1.setShortName(jHashMaps.get(i).getString("shortName"));
                                    list.add(info1);
                                }
                                callBack.success(UrlConstans.GET_FAV_GOODS, list);
                            }

                        } else {
                            callBack.failure(UrlConstans.GET_FAV_GOODS, jsonHashMap.getString("message", ""));
                        }
                    }
                });

    }

    /***
     * 获取购买记录
     * @param page
     * @param rows
     */
    public void getUserPurchaseRecord(int page, int rows) {
        // Loads a page of purchase records: page and rows go to OkParams, and the goodsList in the
        // first data element becomes Goods entries.
        OkHttpUtils.get(context, UrlConstans.GET_PURCHASE_RECORD, OkParams.getUserPurchaseRecordParams(page, rows), new OkJsonExtension(context, UrlConstans.GET_PURCHASE_RECORD, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    JsonHashMap newInfo = hashMaps.get(0);
                    newInfo.getInt("totalRow", 0);
                    ArrayList<JsonHashMap> list = (ArrayList<JsonHashMap>) newInfo.get("goodsList");
                    ArrayList<Goods> infos = new ArrayList<>();
                    for (JsonHashMap hashMap1 : list) {
                        Goods info = new Goods();
                        info.goodsId = hashMap1.getString("goodsId");
                        info.goodsPrice = hashMap1.getString("goodsPrice");
                        info.goodsName = hashMap1.getString("goodsName");
                        info.orderId = hashMap1.getString("orderId");
                        info.codeNumber = hashMap1.getString("codeNumber");
                        infos.add(info);

                    }
                    callBack.success(UrlConstans.GET_PURCHASE_RECORD, infos);
                } else {
                    // Failure passes the raw message value instead of a string read through
                    // getString.
                    callBack.failure(UrlConstans.GET_PURCHASE_RECORD, jsonHashMap.get("message"));
                }
            }
        });

    }

    /**
     * 获取意见列表
     */
    public void getAdviceList() {
        // Loads the user's feedback entries into HelpInfo, reusing the qaId and qaTitle fields for
        // the advice id and content.
        OkHttpUtils.get(context, UrlConstans.GET_ADVICE_LIST, OkParams.getAdviceListParams(),
                new OkJsonExtension(context, UrlConstans.GET_ADVICE_LIST, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            ArrayList<HelpInfo>  infos = new ArrayList<>();
                            for (JsonHashMap hashMap : hashMaps) {
                                HelpInfo info = new HelpInfo();
                                info.setQaId(hashMap.getString("adviceId"));
                                info.setQaTitle(hashMap.getString("adviceContent"));
                                String state=hashMap.getString("state");
                                // A missing or empty state becomes "0", so the receiver sees a
                                // state value for every entry.
                                if (StringUtils.isEmpty(state)){
                                    info.setState("0");
                                }else {
                                    info.setState(state);
                                }
                                infos.add(info);
                            }
                            callBack.success(UrlConstans.GET_ADVICE_LIST, infos);
                        } else {
                            // Any failure is reported with the fixed text asking the user to log
                            // in, whatever the server said.
                            Log.d("未登录", "请先登录！");
                            String message = "请先登录！";
                            callBack.failure(UrlConstans.GET_ADVICE_LIST, message);

                        }


                    }
                });
    }

    /**
     * 获取意见反馈详情
     * @param adviceId
     */
    public void getAdviceDetail(String adviceId) {
        // Passes the first data element to the receiver as a raw JsonHashMap without mapping it to
        // a bean; data must be non-empty.
        OkHttpUtils.get(context, UrlConstans.GET_ADVICE_DETAIL, OkParams.getAdviceDetailParams(adviceId),
                new OkJsonExtension(context, UrlConstans.GET_ADVICE_DETAIL, callBack) {

                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                                JsonHashMap dataMap = (JsonHashMap) ((ArrayList) jsonHashMap.get("data")).get(0);


                            callBack.success(UrlConstans.GET_ADVICE_DETAIL, dataMap);

                        } else {
                            callBack.failure(UrlConstans.GET_ADVICE_DETAIL, jsonHashMap.getString("message", ""));
                        }


                    }
                });
    }



    /**
     * 获取问答列表接口
     *
     * @param category
     */
    public void getQAListByMbl(String category) {
        // Lists help entries for a category as HelpInfo objects with id, question, type, title and
        // sUrl.
        OkHttpUtils.get(context, UrlConstans.GET_QA_LIST, OkParams.getQAListParams(category), new OkJsonExtension(context, UrlConstans.GET_QA_LIST, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    ArrayList<HelpInfo> infos = new ArrayList<>();
                    for (JsonHashMap hashMap : hashMaps) {
                        HelpInfo info = new HelpInfo();
                        info.setQaId(hashMap.getString("qaId"));
                        info.setQaQuestion(hashMap.getString("qaQuestion"));
                        info.setQaType(hashMap.getString("qaType"));
                        info.setQaTitle(hashMap.getString("qaTitle"));
                        info.setsUrl(hashMap.getString("sUrl"));
                        infos.add(info);
                    }
                    callBack.success(UrlConstans.GET_QA_LIST, infos);
                } else {
                    callBack.failure(UrlConstans.GET_QA_LIST, jsonHashMap.getString("message", ""));
                }
            }
        });
    }


    /**
     * 获取问答详情接口
     *
     * @param qaID
     */
    public void getQAInfo(String qaID) {
        // Loads one help entry into a list of HelpInfo, adding cmsId, the owning system and its
        // description, and the answer text to the fields the list endpoint returns.
        OkHttpUtils.get(context, UrlConstans.GET_QA_INFO, OkParams.getQAInfoParams(qaID),
                new OkJsonExtension(context, UrlConstans.GET_QA_INFO, callBack) {
                    @Override
                    public void onSuccess(JsonHashMap jsonHashMap) {
                        super.onSuccess(jsonHashMap);
                        if (jsonHashMap.getBoolean("success")) {
                            ArrayList<JsonHashMap> hashMaps = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                            ArrayList<HelpInfo> infos = new ArrayList<>();
                            for (JsonHashMap hashMap : hashMaps) {
                                HelpInfo info = new HelpInfo();
                                info.setQaId(hashMap.getString("qaId"));
                                info.setQaQuestion(hashMap.getString("qaTitle"));
                                info.setQaType(hashMap.getString("qaType"));
                                info.setQaTitle(hashMap.getString("qaQuestion"));
                                info.setCmsId(hashMap.getString("cmsId"));
                                info.setsUrl(hashMap.getString("sUrl"));
                                info.setQaOwnedSys(hashMap.getString("qaOwnedSys"));
                                info.setQaOwnedSysDesc(hashMap.getString("qaOwnedSysDesc"));
                                info.setQaAnswer(hashMap.getString("qaAnswer"));
                                infos.add(info);
                            }
                            callBack.success(UrlConstans.GET_QA_INFO, infos);
                        } else {
                            callBack.failure(UrlConstans.GET_QA_INFO, jsonHashMap.getString("message", ""));
                        }
                    }
                });

    }

    /**
     * 我的预习 列表获取
     */

    public void getMyPreviewAllRes(String class_outline_detail_id) {

        // Lists preview resources for one class outline detail, with duration and prepare flag for
        // each goods item.
        OkHttpUtils.get(context, UrlConstans.GET_MY_PREVIEW_ALL_RES, OkParams.getMyPreviewAllResParams(class_outline_detail_id), new OkJsonExtension(context, UrlConstans.GET_MY_PREVIEW_ALL_RES, callBack) {
            @Override
            public void onSuccess(JsonHashMap jsonHashMap) {
                super.onSuccess(jsonHashMap);
                if (jsonHashMap.getBoolean("success")) {
                    ArrayList<JsonHashMap> dataList = (ArrayList<JsonHashMap>) jsonHashMap.get("data");
                    List<MyPreviewAllResInfo> infos = new ArrayList<MyPreviewAllResInfo>();
                    for (int i = 0; i < dataList.size(); i++) {
                        MyPreviewAllResInfo info = new MyPreviewAllResInfo();
                        info.setClassId(dataList.get(i).getString("classId"));
                        info.setClassOutLineDetailId(dataList.get(i).getString("classOutLineDetailId"));
                        info.setDuration(dataList.get(i).getString("duration"));
                        info.setGoods_id(dataList.get(i).getString("goods_id"));
                        info.setGoods_name(dataList.get(i).getString("goods_name"));
                        info.setIs_prepare(dataList.get(i).getString("is_prepare"));
                        info.setStudentId(dataList.get(i).getString("studentId"));
                        infos.add(info);
                    }
                    callBack.success(UrlConstans.GET_MY_PREVIEW_ALL_RES, infos);
                } else {
                    callBack.failure(UrlConstans.GET_MY_PREVIEW_ALL_RES);
                }
            }
        });

    }

    /**
     * 图片作业提交
     *
     * @param class_outline_detail_id
     * @param picWall                 图片路径列表
     */
    public void CommitAnswerServiceOfMobile(String class_outline_detail_id,  List<String> picWall) {

        // Builds a multipart POST directly with OkGo so image files can be attached; the session
        // and user id come from ApplicationContext, so a logged-in user with a loaded userInfo is
        // required.
        PostRequest request = OkGo.post(UrlConstans.Commit_Answer_Service_Of_Mobile);
        request.params("S", ApplicationContext.session, new boolean[0]);
        request.params("businessSysId", "5", new boolean[0]);
        request.params("sysId", "5", new boolean[0]);
        // quesPageCode is read from ApplicationContext at call time, so it must be set before this
        // method runs.
        request.params("quesPageCode", ApplicationContext.quesPageCode, new boolean[0]);
        request.params("outlineDetailId", class_outline_detail_id, new boolean[0]);
        request.params("userId", ApplicationContext.userInfo.userId, new boolean[0]);
        // Files are named checkPic0, checkPic1 and so on by list position; a null or empty list
        // sends the form fields without any file.
        if (picWall != null && picWall.size() > 0) {
            for (int i = 0; i < picWall.size(); i++) {
                request.params("checkPic" + i, new File(picWall.get(i)));
            }
        }
        // Tagging with the context lets OkGo cancel this upload together with other requests
        // tagged by the same context.
        request.tag(context)
                .execute(new OkJsonExtension(UrlConstans.Commit_Answer_Service_Of_Mobile, callBack) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                        Message message = new Message();
                        message.what = 20;
                        Log.d("请求成功", "回调成功，请求成功" + result);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Message message = new Message();
                        message.what = 21;
                        Log.d("请求失败", "回调成功，1请求失败" + (response != null ? response.message() : ""));

                    }

                });
    }

    /**
     * 提交面对面回答
     *
     * @param askQuestionInfo
     */

    public void commitAnswerPicturesService(AskQuestionInfo askQuestionInfo, Handler mHandler) {
        // Uploads answer pictures for a course outline detail and reports to mHandler: what 20
        // when the reply's success flag parses as true, 21 for a false or unparsable reply and for
        // transport errors.
        PostRequest request = OkGo.post(UrlConstans.COMMIT_ANSWER_PICTURES_SERVICE);
        // Any exception while adding fields, for example a null picture list, is caught and
        // printed, and the request is still sent with the fields added up to that point.
        try {
            request.params("courseId", askQuestionInfo.getCourseId(), new boolean[0]);
            request.params("baseOutlineId", askQuestionInfo.getBaseOutlineId(), new boolean[0]);
            request.params("baseOutLineDetailId", askQuestionInfo.getBaseOutLineDetailId(), new boolean[0]);
            request.params("userId", ApplicationContext.userInfo.userId, new boolean[0]);
            if (askQuestionInfo.getContentPicList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {
                    // Null entries are skipped but keep their index, so paths [a, null, c] upload
                    // as contentPic0 and contentPic2.
                    if (askQuestionInfo.getContentPicList().get(i) != null) {
                        request.params("contentPic" + i, new File((String) askQuestionInfo.getContentPicList().get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.tag(context)
                .execute(new OkJsonExtension(UrlConstans.COMMIT_ANSWER_PICTURES_SERVICE, callBack) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                        // parseJson decides the outcome, since a reply delivered without transport
                        // error can still carry success false.
                        if (parseJson(result)) {
                            Message mMessage = new Message();
                            mMessage.what = 20;
                            mHandler.sendMessage(mMessage);
                            Log.d("请求成功", "回调成功，请求成功" + result);
                        } else {
                            Message mMessage = new Message();
                            mMessage.what = 21;
                            mHandler.sendMessage(mMessage);
                            Log.d("请求成功", "回调成功，请求失败" + result);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors send 21, the same code as a rejected reply, so the
                        // handler cannot tell the two apart.
                        Message mMessage = new Message();
                        mMessage.what = 21;
                        mHandler.sendMessage(mMessage);
                        Log.d("请求失败", "回调成功，1请求失败" + (response != null ? response.message() : ""));

                    }
                });
    }

    // 自己提交的问题或者作业
    public void askQuestionNew(final AskQuestionInfo askQuestionInfo, final Handler mHandler) {
        // Submits a student's own question or homework with text, pictures and voice recordings,
        // reporting 20 or 21 to mHandler in the same way as commitAnswerPicturesService.
        PostRequest request = OkGo.post(UrlConstans.USER_ASK_QUESTION_NEW);
        try {
            // pictureSort is sent as "1" on every submission.
            request.params("pictureSort", "1", new boolean[0]);
            request.params("courseId", askQuestionInfo.getCourseId(), new boolean[0]);
            request.params("baseOutlineId", askQuestionInfo.getBaseOutlineId(), new boolean[0]);
            request.params("baseOutLineDetailId", askQuestionInfo.getBaseOutLineDetailId(), new boolean[0]);
            if (askQuestionInfo.getContentPicList().size() == 0 && askQuestionInfo.getContentvoiList().size() == 0) {
                request.params("content", askQuestionInfo.getContent(), new boolean[0]);
            } else {
                request.params("content", askQuestionInfo.getContent(), new boolean[0]);
            }
            // ApplicationContext.userInfo must be set; a null user throws into the surrounding
            // catch, so the audio length and files are left off but the request is still sent.
            request.params("userId", ApplicationContext.userInfo.userId, new boolean[0]);
            request.params("audioLen", askQuestionInfo.getAudioLen(), new boolean[0]);
            if (askQuestionInfo.getContentPicList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {
                    if (askQuestionInfo.getContentPicList().get(i) != null) {
                        request.params("contentPic" + i, new File((String) askQuestionInfo.getContentPicList().get(i)));
                    }
                }
            }
            // Voice files follow the same indexing as pictures, as contentVoi0, contentVoi1 and so
            // on, with null entries skipped but keeping their index.
            if (askQuestionInfo.getContentvoiList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentvoiList().size(); i++) {
                    if (askQuestionInfo.getContentvoiList().get(i) != null) {
                        request.params("contentVoi" + i, new File((String) askQuestionInfo.getContentvoiList().get(i)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is tagged with the context so it can be cancelled along with that context's
        // other requests.
        request.tag(context)
                .execute(new OkJsonExtension(UrlConstans.USER_ASK_QUESTION_NEW, callBack) {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                        if (parseJson(result)) {
                            Message mMessage = new Message();
                            mMessage.what = 20;
                            mHandler.sendMessage(mMessage);
                            Log.d("请求成功", "回调成功，请求成功" + result);
                        } else {
                            Message mMessage = new Message();
                            mMessage.what = 21;
                            mHandler.sendMessage(mMessage);
                            Log.d("请求成功", "回调成功，请求失败" + result);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport errors send 21 and log without the response message.
                        Message mMessage = new Message();
                        mMessage.what = 21;
                        mHandler.sendMessage(mMessage);
                        Log.d("请求失败", "回调成功，1请求失败");

                    }
                });

    }


}
