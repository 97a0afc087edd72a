/*
 * String names used with Android SharedPreferences, mixing preference file names with keys stored
 * inside them. Saved preferences persist across app updates, so changing any value here leaves
 * data written under the old string unreachable on existing installs. Keys are case-sensitive, so
 * AreaDescCity and areadesccity would be two different entries.
 */
package com.telravan.rollclass.constants;

/**
 * @description SharedPreferences 文件名默认类
 *
 */
public class SharedPreferencesConstants {
	//是否首次打开APP
	public static final String FIRST_COMING="first_coming";
	//是否概念页是否已经显示过
	public static final String HAS_USED="has_used";
	//首页是否已经显示过
	public static final String MAIN_HAS_USED="main_has_used";
	//显示电话号码
	public static final String SHOW_PHONE = "show_phone";
	//GPS配置文件名
	public static final String GPS_INFO="gps_info";
	//用户信息配置文件名
	public static final String USER_INFO_CONFIG = "user_info";
	public static final String USER_INFO_USERNAME = "username";
	public static final String USER_INFO_PASS = "password";
	//用户自动登录
	public static final String USER_AUTO_LOGIN="auto_login";
	//用户唯一的ID
	public static final String UNIONID = "unionid";
	public static final String UN_REG_USER_ID = "un_userId";
	public static final String ENABLE_EXPERIENCE = "enable_experience";
	//最新的通知ID
	public static final String RECENT_NOTICE_ID = "recent_notice_id";
	//用户的支付地址
	public static final String USER_ADDRESS = "user_address";
	//应用的配置参数
	public static final String APP_LOCAL_CONFIG = "local_config";
	//记录系统的时间戳
	public static final String SYSTEM_MILLISECOND = "system_millisecond";
	//旧版本包版本号
	public static final String OLDVERSION = "old_version";
	//新加便利支付的文件
	public static final String ENABLE_CONVENIENCE_PAY = "convenience_pay";
	public static final String CONVIENIENCE_PASS = "pay_pass";
	public static final String CONVENIENCE_PAY_COUNT = "convenience_pay_count";
	//网络设置
	public static final String NETWORK_SET_TYPE = "network_type";

	/**
	 * The constant name has a double underscore, but its stored string, user_shopaddress, has only
	 * one.
	 */
	public static final String USER__SHOPADDRESS = "user_shopaddress";
	//用户地址信息KEY
	public static final String USER_SHOPADDRESS_AREADES = "Address";
	/**
	 * The address keys mix capitalised strings such as AreaDescCity with the lowercase addressid,
	 * so every read must use the exact spelling.
	 */
	public static final String USER_SHOPADDRESS_AREADESCITY = "AreaDescCity";
	public static final String USER_SHOPADDRESS_AREADESCOUNTRY = "AreaDescCountry";
	public static final String USER_SHOPADDRESS_AREADESCPROVINCE = "AreaDescProvince";
	public static final String USER_SHOPADDRESS_ID = "addressid";
	public static final String USER_SHOPADDRESS_RECEIVENAME = "ReceiveName";
	public static final String USER_SHOPADDRESS_TELNO = "TelNo";

	/**
	 * Stored as userId, a key separate from the UNIONID and UN_REG_USER_ID keys.
	 */
	public static final String USERID_SHOPADDRESS = "userId";

	public static final String ADDRESS_UPDATE_DATA = "address_update_data";

	public static final String ADDRESS_CURRENTVNO = "address_currentVNO";

}
