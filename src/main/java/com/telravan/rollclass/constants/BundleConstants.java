/*
 * String keys and int codes for passing data between screens through Android Bundle and Intent
 * extras, plus login page flags and result codes. Sender and receiver match only on the string
 * value, not on the constant name, and several names share a value. CODE_NUMBER and
 * GOODS_CODENUMBER are both codeNumber, so putting both into one Bundle leaves only the later
 * value.
 */
package com.telravan.rollclass.constants;

/**
 * @description bundle的名称、key与value集合
 *
 */
public class BundleConstants {
	// ////////////////////////
	// 已知的bundle
	//编码
	public static final String CODE_NUMBER = "codeNumber";
	//课程列表
	public static final String COURSE_LIST = "course_list";
	//商品列表
	public static final String GOODS_LIST = "goods_list";

	// string类型
	public static final String FLAG_STRING = "flag";

	//返回的消息id
	public static final String NOTICE_ID = "message_id";

	// 杂志的信息
	public static final String MAGAZINEINFO = "magazine_info";
	// 杂志的code
	public static final String MAGAZINE_CODE = "magazine_code";

	// code
	public static final String GOODS_CODENUMBER = "codeNumber";
	// ////////////////////////

	//通过编码获取的商品信息
	public static final String GOODS_INFO = "goods_info";
	//大图的名称
	public static final String GOODS_NAME = "goods_name";

	//登录的bundle
	public static final String LOGINBUNDLENAME="login_bundle";
	//登录的bundle判断页面的flag
	public static final String LOGINBUNDLEFLAG="login_flag";

	//判断登录的页面(无，福利中心，购物车，我的，首页，杂志发现)
	public static final int LOGINBUNDLEFLAG_NOTHING = 7;
	/**
	 * The login page flags use each of the values 1 to 7 once, with NOTHING at 7 rather than 0, so
	 * an int left at 0 matches none of them.
	 */
	public static final int LOGINBUNDLEFLAG_BOOKCITY = 1;
	public static final int LOGINBUNDLEFLAG_SHOPCART = 3;
	public static final int LOGINBUNDLEFLAG_USER = 2;
	public static final int LOGINBUNDLEFLAG_MAIN = 4;
	public static final int LOGINBUNDLEFLAG_MAGAZINE = 5;
	public static final int LOGINBUNDLEFLAG_SETTING = 6;

	/**
	 * This is the same string as REGISTBUNLDEKEYUSER, so both constants address one Bundle entry.
	 */
	public static final String USER_INFO = "user_info";
	//红包信息
	public static final String REDEVN_INFO = "redevn_info";
	//收货地址
	public static final String ADDRESS_INFO="address_info";

	/**
	 * The result codes 20, 21, 220, 11 and 10 are all distinct from each other.
	 */
	public static final int LOGIN_RESULT=20;
	public static final int LOGOUT_SUCCESS=21;
	public static final int UNLOGIN_RESULT=220;
	//从红包页面进入地址页面的代码
	public static final int RED_PACKAGE_RESULT=11;
	//从添加地址页面进入地址页面的代码
	public static final int ADDRESS_RESULT=10;
	/**
	 * A later put under this key replaces one made under USER_INFO.
	 */
	public static final String REGISTBUNLDEKEYUSER = "user_info";

	public static final String PASS_SUCCESS_STRING = "is_success";
	public static final String MODIFY_PASS = "modify_pass";
	// 注册的bundle
	public static final String REGISTBUNDLENAME = "regist_bundle_name";

	//图书商品详细页BUNDLE
	public static final String GOODSID_STRING = "goodsId";
	public static final String ORDERID_STRING = "orderId";

	//图书城广告BUNDLE
	public static final String BOOK_CITY_ADS_BUNDLE_NAME = "book_city_ads";
	/**
	 * Each feature pairs a _BUNDLE_NAME string with a separate key string whose value differs, for
	 * example book_city_ads and ads_url.
	 */
	public static final String BOOK_CITY_ADS_KEY_ADS = "ads_url";

	//图书城发现内容BUNDLE
	public static final String BOOK_CITY_FIND_BUNDLE_NAME = "book_city_find";
	public static final String BOOK_CITY_FIND_BUNDLE_KEY_CATEGORY = "category";


	//大图查看 BUNDLE
	public static final String DRAG_BIG_IMAGE_BUNDLE_NAME = "drag";
	public static final String DRAG_BIG_IMAGE_KEY_NAME = "drag_image";

	//图书详情BUNDLE
	public static final String BOOK_CONTENT_BUNDLE_NAME = "book_content";
	public static final String BOOK_CONTENT_KEY_NAME = "bookId";

	//音频sqlliteBundle
	public static final String AUDIO_BUNDLE_NAME = "audio";
	public static final String AUDIO_BUNELE_KEY_NAME = "audio_info";

	//pdf bundle
	public static final String PDF_BUNDLE_NAME = "pdf";
	public static final String PDF_BUNDLE_KEY_NAME = "pdf_info";

	//Video Bundle
	public static final String VIDEO_BUNDLE_NAME = "video";
	public static final String VIDEO_BUNDLE_KEY_NAME = "video_info";

	//资源 Bundle
	public static final String REPOSITORY_BUNDLE_NAME = "repository";
	public static final String REPOSITORY_BUNDLE_KEY = "repository_info";
	public static final String REPOSITORY_RESOURCE_LIST = "resource_list";
	public static final String REPOSITORY_RESOURCE_LOCAL = "local";

	//比赛
	public static final String PROBLEM_ID = "problemId";

	public static final String HELPINFODETAIL = "help_info_detail";

	//课前准备标示id
	public static final String BASELINE_DETAIL_ID = "baseline_detail_id";
	public static final String CONTENT = "content";
	/**
	 * This string differs from BASELINE_DETAIL_ID as well, so the two are separate keys, and a
	 * value stored under one is not found under the other.
	 */
	public static final String BESELINE_DETAIL_ID = "beseline_detail_id";
	public static final String IS_ANSWERED = "is_answered";
	public static final String QATITLE = "qaTitle";
	public static final String QUESTION_PAGE_CODE = "question_page_code";

	/**
	 * 学生的学校信息
	 */
	public static final String StudentSchoolAddressInfo = "school_info";

	/**
	 * Practice页面需要的
	 */
	public static final String PRACTICE_EXPRESSION = "practice_expression";
	public static final String CONTENT_EXPRESSION = "content_expression";
	public static final String PRACTICE_QUESTION_ID = "question_id";

	/**
	 * This is the same string as PRACTICE_QUESTION_ID, so either constant reads or overwrites the
	 * same entry.
	 */
	public static final String  QUESTION_ID = "question_id";
}
