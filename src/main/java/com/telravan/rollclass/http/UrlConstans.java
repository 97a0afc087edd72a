/*
 * Central table of server endpoint addresses for the app's HTTP layer, with no instance state.
 * Each URL is built once, when the class is initialized, by appending a path or an
 * "exec?m=<method>" query to one of two base hosts. A mutable field holding the current server
 * address is read by most of the later initializers, so its value when the class loads fixes those
 * URLs. The one static method returns a local page address and uses neither base.
 */
package com.telravan.rollclass.http;

/**
 * Every member is static, so callers read fields directly and no shown code constructs this class.
 */
public class UrlConstans {
	public static final String MAPINTERFACE = "";
	/**
	 * Standalone root address; no other field in this class is built from it.
	 */
	public static final String PAY_KEY_RESULT = "http://www.classroom.example/";
	/**
	 * Student-service base. Most endpoints reach it indirectly through CURRENT_SERVER_ADDRESS, and
	 * a few, such as GET_COURSE_ORDERINFO and GET_USER_INFO_URL, concatenate it directly.
	 */
	public static final String SECOND_TEST_INTERFACE = "http://www.classroom.example/ssx-student";
	/**
	 * Platform base used for account operations: login, WeChat login, version check, verification
	 * code, registration, password reset and change, and logout.
	 */
	public static final String SECOND_TEST_INTERFACE1 = "http://www.classroom.example/ssk-platform-mobile";
	/**
	 * Both operands are compile-time constants and the field is final, so javac inlines the
	 * finished string into calling classes; changing this value requires recompiling those
	 * callers.
	 */
	public static final String GET_RECHARGEALIPAYPARAM = SECOND_TEST_INTERFACE
			+ "/mobile/exec?m=getRechargeAlipayParam";// 获取支付宝充值参数
	public static final String GET_WEIXINPAYPARAM = SECOND_TEST_INTERFACE
			+ "/mobile/exec?m=getWeixinPayParam";// 获取微信支付参数
	/**
	 * Non-final, and read by the initializers below in textual order during class loading.
	 * Reassigning it later does not rebuild them: set to host X after load, GET_PUSH_INFO still
	 * begins with SECOND_TEST_INTERFACE.
	 */
	public static String CURRENT_SERVER_ADDRESS = SECOND_TEST_INTERFACE;
	/**
	 * The query ends with "m=" followed by a single space character.
	 */
	public static String textString = SECOND_TEST_INTERFACE + "/ssx/exec?m=" + " ";// 返回首页的url
	public static String CHECK_VERSION_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=getAppVersionUp";// 检查版本
	/**
	 * Login endpoints use plain paths rather than the "/mobile/exec?m=" dispatch form used by most
	 * entries.
	 */
	public static String LOGIN_URL = SECOND_TEST_INTERFACE1 + "/login";
	public static String LOGIN_WX_URL = SECOND_TEST_INTERFACE1 + "/oauth2Login";// 微信登录
	public static String GET_USEROAUTH_INFOS_BY_USERID = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=getUserOAuthInfosByUserId";// 获取用户是否有关联账号
	public static String BIND_USER_ACCOUNT_BY_UNIONID=SECOND_TEST_INTERFACE1+"/mobile/exec?m=bindUserAccountByUnionId";//微信登录后绑定用户账户

	/**
	 * This reads CURRENT_SERVER_ADDRESS by simple name, which Java only permits because that field
	 * is declared earlier. Moving this line above it would be a compile-time illegal forward
	 * reference.
	 */
	public static String GUEST_LOGIN=CURRENT_SERVER_ADDRESS+"/mobile/exec?m=guestLogin";//微信游客登录
	public static String TELPHONEREGMSGSENDSERVICE = CURRENT_SERVER_ADDRESS
			+ "/send/telphoneMsg/telphoneRegMsgSendService";// 注册时的获取验证码
	/**
	 * Some endpoints use an "/ios/" path instead of the exec dispatch query, while still sharing
	 * the same base.
	 */
	public static String UN_REG_USER_INFO＿URL = CURRENT_SERVER_ADDRESS
			+ "/ios/getUnRegUserInfo";
	public static String GET_PUSH_INFO = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getPushInfoC"; // 获取个人推送消息
	public static String GET_MY_COURSE_DETAIL = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyCourseDetailC";// 获取我的课程详细
	public static String GOODS_RES = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getGoodsResC";
	public static String GOODS_NEW_RES = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getNewGoodsResC";
	public static String WECHAT_IS_PAY_OR_NOT = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=WechatIsPayOrNot";// 获取支付状态
	public static String GOODS_BASE_INFO 
							= CURRENT_SERVER_ADDRESS + "/mobile/exec?m=getGoodsInfoC";
	public static String GOODS_NEW_BASE_INFO 
							= CURRENT_SERVER_ADDRESS + "/mobile/exec?m=getNewGoodsInfo";
	/**
	 * The code request goes to the platform base, but CHECK_VCODE below is built on
	 * CURRENT_SERVER_ADDRESS. Changing one base therefore moves only half of that exchange.
	 */
	public static String DYNAMICCODE_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=getVCode";
	public static String GET_COURSE_ORDERINFO = SECOND_TEST_INTERFACE
			+ "/mobile/exec?m=getCourseOrderInfoC";
	/**
	 * Although final, this is not a compile-time constant because it depends on a non-final field.
	 * Its value is fixed at class initialization and read at runtime rather than inlined into
	 * callers.
	 */
	public static final String GET_COURSE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getCourseInfoTradeServiceC";
	public static final String GET_COURSEHOURQUESCODE_SERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getCourseHourQuesCodeServiceC";
	public static final String CHOOSE_HOME_WORK_OF_TEACHER = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=chooseHomeWorkOfTeacher";// 老师选择优秀题
	public static final String UP_COURSE_COMMIT = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=updOrDelCourseCommit";// 更新或删除课程评论
	public static final String GET_COURSEHOUR_CONTENT_CODESERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getCourseHourContentCodeServiceC";// 获取课作业题列表
																// 老师
	public static final String GET_COURSEHOURCONTENTCODE_NEWSERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getCourseHourContentCodeNewServiceC";
	public static final String GET_COURSE_OFFERINFO = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getCourseOfferInfoC";

	/**
	 * Built on CURRENT_SERVER_ADDRESS, unlike VALIDATE_VCODE_URL, which uses the platform base.
	 */
	public static String CHECK_VCODE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=checkVCodeC"; // 验证码验证接口
	public static String FORGET_PASS_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=resetPassword";// 忘记密码接口
	public static String REGIST_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=mobileRegister";
	/**
	 * Registration checks and REGIST_URL all share the platform base, so they follow
	 * SECOND_TEST_INTERFACE1 rather than CURRENT_SERVER_ADDRESS.
	 */
	public static String VALIDATE_MOBILE_URL = SECOND_TEST_INTERFACE1 + "/mobile/exec?m=validateMobile";//验证手机号是否已经被注册
	public static String VALIDATE_VCODE_URL = SECOND_TEST_INTERFACE1 + "/mobile/exec?m=validateVCode";//验证手机验证码是否正确
	public static String MODIFY_PASS_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=changePassword"; // 修改密码接口
	/**
	 * Uses the student base directly, so it is unaffected by any value CURRENT_SERVER_ADDRESS
	 * holds at class load.
	 */
	public static String COMMIT_STUDEN_EMAIL = SECOND_TEST_INTERFACE
			+ "/mobile/exec?m=commitStudenEmailServiceC";// 修改邮箱
	public static String GET_USER_INFO_URL = SECOND_TEST_INTERFACE
			+ "/mobile/exec?m=getStudenInfoServiceC";// 获取学生信息
	public static String COMMITE_STUDENT_REGISTER_SERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=commiteStudentRegisterServiceC"; // 注册
	public static String MODIFY_INFO_URL = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=commitStudenInfoServiceC"; // 修改信息接口
	public static String LOGOFF_URL = SECOND_TEST_INTERFACE1
			+ "/mobile/exec?m=logout";// 注销接口
	public static String LOGIN_SERVICE_URL = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=loginCheckService";
	public static String GET_ADVICE_LIST = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getAdviceListC"; // 获取反馈列表
	public static String SUBMIT_CUSTOMER_ADVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=submitCustomerAdviceC"; // 提交反馈
	public static String USER_ASK_QUESTION_NEW = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=problemCourseC"; // 问题接口
	public static String COMMIT_ANSWER_PICTURES_SERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=commitAnswerPicturesServiceC"; // 提交答案图片
	public static String GET_ADVICE_DETAIL = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getAdviceDetailC"; // 获取反馈消息的详细内容
	public static String REMOVE_FEEDBACK = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=deleteAdvicer"; // 删除反馈
	public static String GET_QA_LIST = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getQAList";// 反馈列表
	public static String GET_QA_INFO = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getQaInfo";// 查看反馈的详细内容
	public static String DEL_PUSH = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=delPush";// 删除个人推送消息
	public static String PUSH_CALL_BACK = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=pushCallBackC";// 推送消息点击回调
	/**
	 * Path-style endpoint under "/ios/", like BINDRECUSER and GET_PURCHASE_RECORD below.
	 */
	public static String GET_BOOK_GOOD_LIST = CURRENT_SERVER_ADDRESS
			+ "/ios/getBookGoodsList"; // 获取书籍商品列表
	public static String BINDRECUSER = CURRENT_SERVER_ADDRESS
			+ "/ios/bindingRecUser";
	public static String GET_PURCHASE_RECORD = CURRENT_SERVER_ADDRESS
			+ "/ios/getBuyList"; // 获取购买记录
	public static String STUDENT_BIND_CLASS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=bindClassC"; // 学生绑定班级
	public static String STUDENT_GET_ANSWER = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getAnswerInfo";// 获取答案
	public static String STUDENT_GET_QUESTION = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getQuestionInfo"; // 获取问题
	public static String GET_FAV_GOODS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getFavGoodsC";// 获取收藏列表
	public static String ACT_FAV_GOODS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=actFavGoodsC"; // 添加或删除收藏
	public static String GET_SCHOOL_PACKAGE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getSchoolPackageC"; // 大礼包
	public static String CHECK_AND_UPD_SCHOOL_PACKAGE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=checkAndUpdSchoolPackageC"; // 更新大礼包状态
	public static String USER_ASK_QUESTION = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=problemQuestionC"; // 问题接口
	public static String GET_MY_PREPARE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyPreview"; // 课前预习接口
	public static String GET_MY_PREPARE_DETAILS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyPreviewDetails"; // 课前预习答案详情接口
	public static String GET_HOME_PAGE_INFO = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getHomepageInfo"; // 小记者首页
	///// 地址接口
	public static String GET_STUDENT_SCHOOL_ADDRESS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getStudenSchoolAddRC"; // 获取全国地址
	/**
	 * The province, city and area queries that follow each return one level of the address
	 * hierarchy, and the address create, list, delete and update calls use the same base.
	 */
	public static String SET_STUDENT_INFO = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=setStudentInfoC"; // 设置学生的学校、年级、班级
	public static String GET_STUDENT_SCHOOL_USER_PROVINCE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getSchoolUserProvinceC"; // 获取地址的省份
	public static String GET_STUDENT_SCHOOL_USER_CITY = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getSchoolUserCityC"; // 获取地址的城市
	public static String GET_STUDENT_SCHOOL_USER_COUNTRY = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getSchoolUserCountryC"; // 获取地址的区域
	public static String CREATE_USER_ADDRESS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=createUserAddressC"; // 添加地址
	public static String GET_USER_ADDRESS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getUserAddressC"; // 获取我的地址列表
	public static String DELETE_ADDRESS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=deleteUserAddressC"; // 根据id删除地址
	public static String UPDATE_ADDRESS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=UpdateUserAddressC"; // 根据id更新地址

/////课程详情接口
	
	public static String COMMIT_CONTENT_STATUS = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyCourseLearningInfoServiceC";// 获取我的课程的学习进度

	/**
	 * Carries the same method query as COMMIT_CONTENT_STATUS just above, so both fields hold
	 * identical strings.
	 */
	public static String GET_MYCOURSE_LEARNING_INFO_SERVICE = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyCourseLearningInfoServiceC";// 获取我的课程的学习进度

	public static String GET_ANSWER_DETAIL = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getAnswerDetail";// 查询学生所有所作答的题的题干列表
	public static String GET_ANSWER_PARSING = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getAnswerParsingC";// 获取题的解析

/////大学云课程接口
	
	public static String GET_NEW_MYPREVIEW_BYTEACHER = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getNewMyPreviewByTeacherC"; // 新的课前预习接口
	/**
	 * Field name kept in mixed case; callers must reference it exactly as spelled.
	 */
	public static String Commit_Answer_Service_Of_Mobile = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=CommitAnswerServiceOfMobile"; // 适用于教师讲解和互动练习
	public static String GET_MY_PREVIEW_ALL_RES = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getMyPreviewAllRes"; // 学前必读内容
	public static String GET_SCHOOL_PUSH_BY_USERID = CURRENT_SERVER_ADDRESS
			+ "/mobile/exec?m=getSchoolPushByUserIdNewC";// "推送"

	/**
	 * Returns a fixed URL on the Android asset scheme, which a WebView resolves against files
	 * packaged in the app's assets folder. No server base applies, so the result does not change
	 * with CURRENT_SERVER_ADDRESS.
	 */
	public static String GetAddressWebUrl() {

		return "file:///android_asset/myCourse/main.html";
	}

}
