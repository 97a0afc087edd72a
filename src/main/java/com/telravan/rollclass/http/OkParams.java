/*
 * Builds the request parameters for the app's HTTP calls. Most builders start from
 * getCommonParams, which assembles device identity (MAC address, local IP), a user id and session
 * token chosen from the login state in ApplicationContext and AppConfig, and fixed system codes.
 * Each builder then adds, replaces or removes keys for its endpoint. getCommonParams creates a new
 * HashMap on every call, so builders can change the map freely, but the values depend on the
 * shared static login state at the moment of the call. The order and payment builders and
 * getCourseOfferInfoParams start from an empty map and add only user_id and S themselves, while
 * the two question-submission builders return a loopj RequestParams with file parts.
 */
package com.telravan.rollclass.http;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.bean.AskQuestionInfo;
import com.telravan.rollclass.bean.StudentSchoolAddressInfo;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.bean.UserInfo;
import com.telravan.rollclass.constants.AppConfig;
import com.telravan.rollclass.utils.NetworkMonitor;
import com.telravan.rollclass.utils.PackageUtils;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.WindowUtils;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供数据返回时候的参数
 *
 *
 */
public class OkParams {
	
    /**
     * 返回通用的参数
     */
    public static Map<String,String> getCommonParams(){
		// Picks one of three identities. If isLogin is set, it sends the logged-in user id, the
		// session and the phone number. If only AppConfig.loginFlg is set, it sends the stored
		// "un_userId" preference with S "null". Otherwise it sends guestUserID with S "null". The
		// later builders rely on userId, S and mobileNum being present so they can remove or
		// overwrite them.
		Map<String,String> map = new HashMap<String, String>();
        // Colons become dashes, so a value such as "0a:1b:2c" is sent as "0a-1b-2c". replaceAll
        // takes a regex here, but ":" has no special meaning in one.
        String macAddr = NetworkMonitor.getMacAddress().replaceAll(":","-");
        map.put("mac", macAddr);
        map.put("ip", NetworkMonitor.getLocalIpAddress());
        
        Log.d("isLogin", ApplicationContext.isLogin+"");
        Log.d("guestLogin", "ConnectParams--getCommonParams（）:"+AppConfig.loginFlg+"--"+ApplicationContext.isLogin);
        System.out.println("ConnectParams--getCommonParams（）:"+AppConfig.loginFlg+"--"+ApplicationContext.isLogin);
        // loginFlg is enough to enter this branch without a real login. In that case userInfo is
        // not consulted and the id comes from the "local_config" preference instead.
        if(AppConfig.loginFlg || ApplicationContext.isLogin){
        	// The user id is taken from userInfo only when the user is logged in and userInfo
        	// exists. A login flag set without userInfo falls back to the stored "un_userId"
        	// value.
        	map.put("userId", ((ApplicationContext.isLogin)&&(ApplicationContext.userInfo!=null))?ApplicationContext.userInfo.userId+"":SharedPreferencesUtils.getStringPreferences("local_config", "un_userId"));
        	map.put("mobileType", "02");
        	if( (ApplicationContext.userInfo  != null) && (ApplicationContext.userInfo.userId  != null) ) {
        		Log.d("提交用户ID", ApplicationContext.userInfo.userId);
        	}
        	if(ApplicationContext.isLogin){
        		// When logged in, S carries the session token as it is held in ApplicationContext.
        		map.put("S", ApplicationContext.session);
        	}else {
        		// The four-character string "null" is sent, not Java null, so the S key is present
        		// in every common map.
        		map.put("S", "null");
        	}
        }else {
        	//游客用户ID
        	map.put("userId", ApplicationContext.guestUserID);
        	map.put("S", "null");
        }
        if(ApplicationContext.isLogin){
        	// The nested conditional yields "" when either userInfo or its phoneNum is null, so
        	// mobileNum is never Java null in the common map.
        	map.put("mobileNum", (ApplicationContext.userInfo==null)?"":((ApplicationContext.userInfo.phoneNum==null)?"":ApplicationContext.userInfo.phoneNum));
		}else{
			map.put("mobileNum","");
		}
        // The fixed identifiers businessSysId, sysId and appCode are set here. Android builds send
        // their version code under androidver and leave iosver empty.
        map.put("businessSysId", "5");
        map.put("sysId", "5");
        map.put("appCode", "STUDENT_APP");
		map.put("androidver", PackageUtils.getVersionCode() + "");
		map.put("iosver", "");
        return map;
	} 

    /**
     * 版本检测的通用的参数
     */
    public static Map<String,String> getVersionParams(){
		// The version check reuses the common map and adds the app version code a second time, as
		// versionNum. sysId and appCode are re-put with the values getCommonParams already set, so
		// the map is unchanged for those keys.
		Map<String,String> requestParams = getCommonParams();
		requestParams.put("versionNum",PackageUtils.getVersionCode()+"");
		requestParams.put("sysType",AppConfig.OS_VER);
        requestParams.put("sysId","5");
        requestParams.put("appCode", "STUDENT_APP");
		Log.d("版本检测参数",requestParams.toString());

		return requestParams;
    } 
    
    /**
	 * 用户登陆参数
	 */
    public static Map<String, String> getLoginRequestParams(UserInfo userInfo) {
    	// A login request carries no userId. mobileNum is replaced with the typed phone number,
    	// and the credentials are sent twice: as mobileNum/mobilePassword and as
    	// username/password.
    	Map<String, String> requestParams = getCommonParams();
		requestParams.remove("userId");
		requestParams.remove("mobileNum");
		requestParams.put("mobileNum",userInfo.phoneNum);
		requestParams.put("mobilePassword", userInfo.pass);
		
		requestParams.put("username",userInfo.phoneNum); //手机号
		requestParams.put("password",userInfo.pass); //手机密码
		requestParams.put("appCode","STUDENT_APP");
		
		requestParams.put("terminalSystem", "01");
		requestParams.put("version", PackageUtils.getVersionCode()+"");
		requestParams.put("mobileOSVersion", android.os.Build.VERSION.RELEASE);
		requestParams.put("mobileModel", android.os.Build.MODEL);

		requestParams.put("netStyle", NetworkMonitor.getNetworkType());
		// The screen size is sent as width*height, for example "1080*1920".
		requestParams.put("screenRes", WindowUtils.getWidth()+"*"+WindowUtils.getHeight());
		// lbs joins the saved gps_info (default "0,0") and user_address (default "") with a comma.
		// With both defaults it is "0,0,", which URL-encodes to "0%2C0%2C".
		String lbs = "" + SharedPreferencesUtils.getStringPreferences("local_config", "gps_info", "0,0") + "," +
				SharedPreferencesUtils.getStringPreferences("local_config", "user_address", "");
		// UTF-8 is a charset every Java platform supports, so this catch is not expected to run.
		// If it did, the map would simply lack the lbs key.
		try {
			requestParams.put("lbs", URLEncoder.encode(lbs,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

    	return requestParams;
    }

	/**
	 * oauth2微信登陆参数
	 */
	public static Map<String, String> getOauth2LoginRequestParams(String code,String unionid) {
		// Uses the same device and location block as getLoginRequestParams, but replaces the
		// password pair with the authorization code, a fixed oauth type and the unionid. userId
		// and mobileNum are removed first.
		Map<String, String> requestParams = getCommonParams();
		requestParams.remove("userId");
		requestParams.remove("mobileNum");
		requestParams.put("code",code);//微信授权码
		requestParams.put("oauth","WEIXIN");//微信授权类型
		requestParams.put("unionid",unionid);//微信用户唯一标识

		requestParams.put("appCode","STUDENT_APP");
		requestParams.put("terminalSystem", "01");
		requestParams.put("version", PackageUtils.getVersionCode()+"");
		requestParams.put("mobileOSVersion", android.os.Build.VERSION.RELEASE);
		requestParams.put("mobileModel", android.os.Build.MODEL);

		requestParams.put("netStyle", NetworkMonitor.getNetworkType());
		requestParams.put("screenRes", WindowUtils.getWidth()+"*"+WindowUtils.getHeight());
		String lbs = "" + SharedPreferencesUtils.getStringPreferences("local_config", "gps_info", "0,0") + "," +
				SharedPreferencesUtils.getStringPreferences("local_config", "user_address", "");
		try {
			requestParams.put("lbs", URLEncoder.encode(lbs,"utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return requestParams;
	}

	/**
     * 手机号注册发送
     */
    public static Map<String, String> telphoneRegMsgSendService(String phone) {
    	Map<String, String> requestParams = getCommonParams();
		// The phone number goes under "telphone". The common mobileNum key is left as set by login
		// state.
		requestParams.put("telphone", phone);
		return requestParams;
    }

    /**
     * 获取用户第三方授权信息参数
     */
    public static Map<String, String> getUserOAuthInfosByUserIdParams() {
		Map<String, String> requestParams = getCommonParams();
		return requestParams;
    }
	/**
	 * 通过微信unionid绑定用户账号参数
	 */
	public static Map<String, String> bindUserAccountByUnionIdParams(String username,String password,String unionid) {
		// Uses the common map, including the current userId, plus the account credentials and the
		// unionid to link.
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("unionid",unionid);
		requestParams.put("username",username);
		requestParams.put("password",password);
		return requestParams;
	}
    
	/**
     * 获取不含userId的通用参数
     */
    public static Map<String, String> getUnRegParams() {
    	// Same as the common map minus userId. mobileNum and S stay as login state set them.
    	Map<String, String> requestParams = getCommonParams();
		requestParams.remove("userId");
		return requestParams;
    }  
    
	/**
	 * 拉取消息列表
	 */
	public static Map<String,String> pushListParams(String pushTime) {
		Map<String, String> requestParams = getCommonParams();
		// pushTime is passed through as given. No format is checked here.
		requestParams.put("pushTime", pushTime);
		return requestParams;
	}

	/**
	 * 推送内容
	 */
	public static Map<String,String> pushInfo() {
		Map<String,String> requestParams = OkParams.getCommonParams();
		return requestParams;
	}

    
    /**
	 * 获取商品详情参数
	 */
    public static Map<String, String> getGoodsRespParams(String goodId) {
    	// Reuses getGoodsInfoParams with an empty codeNumber; because "" is not null, that method
    	// inserts codeNumber, which is removed again here. The result therefore has goodsId and
    	// the resolution keys but no codeNumber. osVer is re-put with the same value.
    	Map<String, String> requestParams = getGoodsInfoParams("", goodId );
		requestParams.remove("codeNumber");
		requestParams.put("osVer",AppConfig.OS_VER);
		requestParams.put("appMobileType","android");
		Log.d("获取商品详情参数", requestParams.toString());
    	return requestParams;
    }

	/**
	 * 获取登陆详情参数
	 */
	public static Map<String, String> getLoginService(String userName) {
		Map<String, String> requestParams = getCommonParams();
		// Adds the user name and a fixed mobileSin of "Android" to the unchanged common map.
		requestParams.put("username", userName);
		requestParams.put("mobileSin", "Android");
		Log.d("获取详情参数", requestParams.toString());
		return requestParams;
	}

	/**
	 * 获取商品列表参数
	 */
	  public static Map<String, String> getGoodsInfoParams(String codeNumber, String goodsId) {
		  // A null codeNumber or goodsId leaves that key out entirely. An empty string is still
		  // sent as an empty value.
		  Map<String, String> requestParams = getCommonParams();
		  if( codeNumber != null){
			requestParams.put("codeNumber", codeNumber);
		  }
		  if( goodsId != null){
			requestParams.put("goodsId", goodsId);  
		  }
		  // resH and resW are converted to text by concatenation. resVType is put exactly as
		  // stored in ApplicationContext.
		  requestParams.put("resH",ApplicationContext.resH+"");
		  requestParams.put("resW",ApplicationContext.resW+"");
		  requestParams.put("resVType",ApplicationContext.resVType);
		  requestParams.put("osVer",AppConfig.OS_VER);
		  Log.d("获取商品列表参数", requestParams.toString());
		  return requestParams;
    } 
    
  /**
	 * 获取用户详情参数
	 */
    public static Map<String, String> getUserInfoParams() {
		Map<String, String> params = getCommonParams();
		return params;
	}
	/**
	 * 检查微信支付
	 */
	public static Map<String, String> getWechatIsPayOrNotParams() {
		Map<String, String> params = getCommonParams();
		return params;
	}

	/**
	 * 获取首页面参数
	 */
    public static Map<String, String> getHomepageInfoParams() {
		Map<String, String> params = getCommonParams();
		return params;
	}

	public static Map<String, String> getMyCourseDetailParams(String classId,String courseId,String detailsId ){
		// Adds the class, course and detail ids as given. A null argument is stored as a null map
		// value.
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("classId",classId);
		requestParams.put("courseId",courseId);
		requestParams.put("detailsId",detailsId);
		return requestParams;
	}

	/**
	 *获取验证码
	 */
	public static Map<String,String> getVerificationCode(String phone){
		// The typed phone number replaces the login-derived mobileNum, and userId is dropped.
		// appCode is re-put with the value already present. checkPhoneNumber returns this same
		// map.
		Map<String,String> requestParams = getCommonParams();
		requestParams.remove("mobileNum");
		requestParams.put("mobileNum", phone);
		requestParams.remove("userId");
		requestParams.put("appCode", "STUDENT_APP");

		return requestParams;
	}
	/**
	 * 校验验证码
	 */
	public static Map<String,String> checkcodeParams(String phone,String ramdom,String uuid){
		// Unlike getVerificationCode, this keeps the common userId. It only swaps in the given
		// phone and adds the code and the uuid returned alongside it.
		Map<String,String> requestParams = getCommonParams();
		requestParams.remove("mobileNum");
		requestParams.put("mobileNum", phone);
		requestParams.put("vcode", ramdom);
		requestParams.put("uuid", uuid);
		return requestParams;
	}

	/**
	 * 重置密码
	 */
	public static Map<String,String> resetPassword(String ramdom,String uuid,String phone,String pass){
		// Also keeps userId. The new password, code and uuid are added as plain values, and the
		// typed phone replaces mobileNum.
		Map<String,String> requestParams = getCommonParams();
		requestParams.remove("mobileNum");
		requestParams.put("mobileNum",phone);
		requestParams.put("password", pass);
		requestParams.put("vcode", ramdom);
		requestParams.put("uuid", uuid);
		return requestParams;
	}

	public static Map<String, String> modifyPassParams(UserInfo userInfo) {
		// UserInfo fields are reused for other purposes here: address carries the password type,
		// mobileUserInfo the verification code, shenFen the uuid and school the old password.
		// oldPassword is sent only when school is non-null.
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("newPassword", userInfo.pass);
		requestParams.put("passType", userInfo.address);
		requestParams.put("vCode",userInfo.mobileUserInfo);
		requestParams.put("uuid",userInfo.shenFen);
		if(userInfo.school != null) {
			requestParams.put("oldPassword", userInfo.school);
		}
		// keySet().toString() logs only the key names, for example "[newPassword, passType, ...]",
		// not their values.
		Log.d("修改密码参数", requestParams.keySet().toString());
		return requestParams;
	}
	/**
	 * 修改用户信息参数
	 * @param user
	 * @return
	 */
	public static Map<String, String> getModifyInfo(UserInfo user) {
		// Text fields are URL-encoded in UTF-8, while birthday is sent raw. Sex and age are
		// concatenated with "", so any type becomes text, and a null shenFen becomes "null" before
		// encoding. All puts share one try block, so if one failed, the keys before it would stay
		// and the later ones would be missing.
		Map<String, String> requestParams = getCommonParams();
		try {
			requestParams.put("mobileUseRName", URLEncoder.encode(user.mobileUseRName, "utf-8"));
			requestParams.put("mobileRealName", URLEncoder.encode(user.mobileRealName, "utf-8"));
			requestParams.put("mobileSex",user.mobileSex+"");
			requestParams.put("mobileAge",user.mobileAge+"");
			requestParams.put("birthday",user.birthday);
			requestParams.put("school",URLEncoder.encode(user.school,"utf-8"));
			requestParams.put("shenFen",URLEncoder.encode(user.shenFen+"","utf-8"));
			requestParams.put("picNum","");
			requestParams.put("mobileUserInfo", URLEncoder.encode(user.mobileUserInfo,"utf-8"));
			// A non-empty picImg is treated as a file path, and the file's bytes are sent
			// Base64-encoded. A file that cannot be read yields "" through getImgStr.
			if( !StringUtils.isEmpty(user.picImg) ) {
				requestParams.put("picImg",getImgStr(user.picImg));
			} else {
				requestParams.put("picImg","");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Log.d("修改用户信息参数", requestParams.toString());
		return requestParams;
	}

	/**
	 * 修改用户信息参数
	 */
	public static Map<String, String> commitStudenInfoService(UserInfo user) {
        // Unlike getModifyInfo, these values are not URL-encoded, the key names differ, and
        // headPic carries the picImg string itself rather than the file contents. school is
        // trimmed, so surrounding spaces are dropped.
        Map<String, String> requestParams = getCommonParams();
        requestParams.put("nickname", user.mobileUseRName);
        requestParams.put("userName", user.mobileRealName);
        requestParams.put("sex",user.mobileSex+"");
        requestParams.put("age",user.mobileAge+"");
        requestParams.put("birthday",user.birthday);
        requestParams.put("pictureSort","1");
        requestParams.put("schoolAddress",user.school.trim());
        requestParams.put("email",user.email);
        requestParams.put("mobileUserInfo",user.mobileUserInfo);
        if( !StringUtils.isEmpty(user.picImg) ) {
            requestParams.put("headPic",user.picImg);
        } else {
            requestParams.put("headPic","");
        }
        Log.d("修改用户信息参数", requestParams.toString());
        return requestParams;
    }

    /**
     * Base64-encodes the whole file with flags 0 (DEFAULT), so the output contains line breaks.
     * The file is read once into bb.
     */
    private static String getImgStr(String path) {
    	byte[] bb = getBytes(path);
		// getBytes returns null when reading fails, and an empty string is sent instead.
		if (bb == null) {
			return "";
		}
		return Base64.encodeToString(bb, 0, bb.length,0);
	}

	/**
	 * Reads the whole file into memory in chunks of up to 1000 bytes. Any exception, such as a
	 * missing file, leaves buffer null, which is what getImgStr checks for.
	 */
	private static byte[] getBytes(String filePath){
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];

			int n;
			// read returns -1 at end of file. Only the n bytes actually read are copied, so a
			// 2500-byte file read as 1000, 1000 and 500 yields exactly 2500 bytes, with nothing
			// left over from the previous chunk.
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			// buffer is assigned only after the loop completes, so a read that fails part way
			// returns null rather than a partial array.
			buffer = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * 登出
	 * @return
	 */
	public static Map<String, String> getLogoffParams(){
		Map<String, String> requestParams = getCommonParams();
		return requestParams;
	}
	
	/**
	 * 忘记密码重置参数
	 * @param userInfo
	 * @return
	 */
	public static Map<String,String> forgetPassParams(UserInfo userInfo) {
		Map<String, String> requestParams = getCommonParams();
		// Drops the login-derived mobileNum and userId, then sends the typed phone. As in
		// modifyPassParams, the address field carries the password type, and only key names are
		// logged.
		requestParams.remove("mobileNum");
		requestParams.remove("userId");
		requestParams.put("mobileNum",userInfo.phoneNum);
		requestParams.put("mobileNewPassword",userInfo.pass); // 新密码
		requestParams.put("passType",userInfo.address); // 修改密码类型
		Log.d("忘记密码参数",requestParams.keySet().toString());
		return requestParams;
	}
   
	/**
	 * 检查用户电话号码是否注册
	 */
	public static Map<String, String> checkPhoneNumber(String phone){
		// A phone-number registration check sends exactly the same parameters as a
		// verification-code request.
		return getVerificationCode(phone);

	}
	/**
	 * 用户注册提交参数
	 */
	public static Map<String, String> getRegistParams(UserInfo userInfo) {
		// username takes mobileUseRName, not the phone number. As in modifyPassParams, shenFen
		// carries the uuid and mobileUserInfo the verification code. picNum and mobileSex are
		// converted to text by concatenation.
		Map<String, String> requestParams =getCommonParams();
		requestParams.remove("userId");
		requestParams.remove("mobileNum");
	    requestParams.put("mobileNum", userInfo.phoneNum);//手机号
	    requestParams.put("username" , userInfo.mobileUseRName);//用户姓名
	    requestParams.put("password" , userInfo.pass);//注册的时候用户密码
	    requestParams.put("mobileSex", ""+userInfo.mobileSex);//性别
	    requestParams.put("picNum",""+userInfo.picNum); // 注册时使用的默认头像
		requestParams.put("appCode","STUDENT_APP");

		requestParams.put("uuid",userInfo.shenFen);
		requestParams.put("vcode",userInfo.mobileUserInfo);

		return requestParams;
	}
	
	/**
	 * 学生注册参数
	 * @return
	 */
	public static Map<String,String> commiteStudentRegisterService(String phone){
		Map<String,String> requestParams = getCommonParams();
	   // Device details come from the system TelephonyManager through the application context held
	   // in ApplicationContext.mContext.
	   TelephonyManager tm = (TelephonyManager) ApplicationContext.mContext.getSystemService(Context.TELEPHONY_SERVICE);
	   String imei = tm.getDeviceId();
	   requestParams.put("deviceName","");
	   requestParams.put("deviceId",imei);
	   requestParams.put("sysName","android os");
	   requestParams.put("language", Locale.getDefault().getLanguage());
	   requestParams.put("country",Locale.getDefault().getCountry());
	   try {
		   // Only here is appName URL-encoded; submitCustomerAdviceParams sends the same name raw.
		   requestParams.put("appName",URLEncoder.encode(PackageUtils.getApplicationName(),"UTF-8"));
	   } catch (UnsupportedEncodingException e) {
		   e.printStackTrace();
	   }
	   requestParams.put("appVersion",PackageUtils.getVersionCode()+"");
	   requestParams.put("appBuildVersion",PackageUtils.getVersionCode()+"");
	   // versionNum here is the Android OS release. In getVersionParams the same key holds the app
	   // version code.
	   requestParams.put("versionNum",android.os.Build.VERSION.RELEASE);
	   // getPhoneType returns an int constant, so deviceModel is sent as text such as "1" for
	   // PHONE_TYPE_GSM rather than as a model name.
	   requestParams.put("deviceModel",tm.getPhoneType()+"");
	   requestParams.put("currentModel","android");
	   requestParams.put("network",NetworkMonitor.getNetworkType());
	   requestParams.put("sysCode","ssk_fzkt");
	   // userId and mobileNum are removed at the end, so the account is identified only by
	   // loginName.
	   requestParams.remove("userId");
	   requestParams.remove("mobileNum");
	   requestParams.put("loginName", phone);
	   return requestParams;
	}
	
	/**
	 * 获取意见列表参数
	 * @return
	 */
	public static Map<String,String> getAdviceListParams(){
		Map<String,String> requestParams = getCommonParams();

		return requestParams;
	}
	
	/**
	 * 提交客户意见反馈
	 * @return
	 */
	public static Map<String,String> submitCustomerAdviceParams(String commentStudent){//commentStudent 反馈内容
		// The six locals start as "" but are sent only when a matching cursor row exists.
		String goodsId1 = "";
		String goodsId2 = "";
		String goodsId3 = "";
		String goodsName1 = "";
		String goodsName2 = "";
		String goodsName3 = "";
		Map<String, String> requestParams = getCommonParams();
		Context mContext = ApplicationContext.mContext;
		requestParams.put("adviceContent",commentStudent);
		// telNo is added only when userInfo exists, whatever the login flags say.
		if(ApplicationContext.userInfo != null){
			requestParams.put("telNo", ApplicationContext.userInfo.phoneNum);
		}
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		requestParams.put("deviceName","");
		requestParams.put("deviceId",imei);
		requestParams.put("mobileModel", android.os.Build.MODEL);
		requestParams.put("sysName","android os");
		requestParams.put("language", Locale.getDefault().getLanguage());
		requestParams.put("country",Locale.getDefault().getCountry());
		requestParams.put("appName",PackageUtils.getApplicationName());
		requestParams.put("appVersion",PackageUtils.getVersionCode()+"");
		requestParams.put("appBuildVersion",PackageUtils.getVersionCode()+"");
		requestParams.put("versionNum",android.os.Build.VERSION.RELEASE);
		requestParams.put("deviceModel",tm.getPhoneType()+"");
		requestParams.put("currentModel","android");
		requestParams.put("network",NetworkMonitor.getNetworkType());

		//最近访问的三个商品
		Cursor cursor = SQLiteUtils.getLastThirdGoods();
		// The cursor is read by fixed positions 0 to 2. moveToPosition returns false past the last
		// row, so with two rows only the One and Two keys are sent. The cursor is closed once it
		// has been read.
		if(cursor!=null){
			if(cursor.moveToPosition(0)){
				goodsId1 = cursor.getString(cursor.getColumnIndex("goodid"));
				goodsName1 = cursor.getString(cursor.getColumnIndex("goodname"));
				requestParams.put("visitGoodsIdOne", goodsId1);
				requestParams.put("visitGoodsNameOne", goodsName1);
			}
			if(cursor.moveToPosition(1)){
				goodsId2 = cursor.getString(cursor.getColumnIndex("goodid"));
				goodsName2 = cursor.getString(cursor.getColumnIndex("goodname"));
				requestParams.put("visitGoodsIdTwo", goodsId2);
				requestParams.put("visitGoodsNameTwo", goodsName2);
			}
			if(cursor.moveToPosition(2)){
				goodsId3 = cursor.getString(cursor.getColumnIndex("goodid"));
				goodsName3 = cursor.getString(cursor.getColumnIndex("goodname"));
				requestParams.put("visitGoodsIdThr", goodsId3);
				requestParams.put("visitGoodsNameThr", goodsName3);
			}
			cursor.close();
		}

		return requestParams;
	}
	
	/**
	 * 客户删除反馈参数
	 * @param feedDetailId
	 * @return
	 */
	public static Map<String,String> removeFeedbackParams(String feedDetailId){
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("adviceId", feedDetailId);
		return requestParams;
	}
	
	/**
	 * 获取意见详细信息
	 * @param feedId
	 * @return
	 */
	public static Map<String,String> getAdviceDetailParams(String feedId){
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("adviceId", feedId);//反馈ID
		return requestParams;
	}
	
	/**
	 * 获取问答列表
	 * @return
	 */
	public static Map<String,String> getQAListParams(String type){
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("systemKey", type);
		return requestParams;
	}
	
	public static Map<String,String> getQAInfoParams(String qaId){
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("qaId", qaId);
		return requestParams;
	}
	
	
	public static Map<String,String> requestPost(String datas){
		// Parses datas as a JSON object and copies each top-level value, as returned by getString,
		// on top of the common map. JSON keys therefore override common keys:
		// {"pn":"2","userId":"9"} adds pn and replaces userId with "9". Invalid JSON leaves data
		// null and returns only the common map.
		Map<String, String> requestParams = getCommonParams();
		JSONObject data = null;
		try {
			data = new JSONObject(datas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(data != null){
			Iterator<String> iterator = data.keys();
			String _key = "";
			while(iterator.hasNext()){
				try{
					_key = iterator.next();
					String _value = data.getString(_key);
					requestParams.put(_key, _value);
				}catch (Exception e) {
					continue;
				}
			}
		}

		return requestParams;
	}
	
	
	/**
	 * 删除推送信息
	 */
	public static Map<String,String> delPushParams(String messageId){
		Map<String,String> requestParams = getCommonParams();
		// The message id to delete is sent as messageId, the same key that pushInfoParams and
		// pushCallBackParams use.
		requestParams.put("messageId", messageId);
		return requestParams;
	}
	
	/**
	 * 获取通知消息内容
	 * @return
	 */
	public static Map<String,String> pushInfoParams(String grantId){
		Map<String, String> requestParams = getCommonParams();
		// This map and the one from pushCallBackParams are identical for the same grantId; only
		// this method logs it.
		requestParams.put("messageId", grantId);//推送消息全局流水号
		Log.d("通知内容参数", requestParams.toString());
		return requestParams;
	}
	
	/**
	 * 通知回调参数
	 */
	public static Map<String,String> pushCallBackParams(String grantId){
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("messageId", grantId);//推送消息全局流水号
		return requestParams;
	}

	/**
	 * 获取书籍商品替换列表
	 */
	public static Map<String,String> getBookGoodsListParams(String bookNumber) {
		Map<String,String> requestParams = getCommonParams();
		// Same resolution keys as getGoodsInfoParams, but keyed by bookNumber and without osVer.
		requestParams.put("bookNumber", bookNumber);//书籍中的商品编号
		requestParams.put("resH", ApplicationContext.resH+"");//分辨率高
		requestParams.put("resW", ApplicationContext.resW+"");//分辨率宽
		requestParams.put("resVType", ApplicationContext.resVType);//分辨率类型
		return requestParams;
	}
	/**
	 * 绑定用户老师信息
	 * @param userId -
	 */
	public static Map<String, String> getBindUserParams(String userId) {
		Map<String,String> requestParams = getCommonParams();
		// The argument goes under recNumber. The common userId of the current user is left
		// unchanged.
		requestParams.put("recNumber", userId);
		return requestParams;
	}
  /**
	 * 获取用户购买记录分页参数
	 * @return
	 */
	public static Map<String, String> getUserPurchaseRecordParams(int pn, int pagesize) {
		Map<String, String> params = getCommonParams();
		// Paging values are converted to text, and goodsType is fixed at "02" for every
		// purchase-record page.
		params.put("pn", pn + "");
		params.put("pagesize", pagesize + "");
		params.put("goodsType", "02");
		return params;
	}

	/**
	 * 绑定学生班级
	 * @param classCode -班级码
	 */
	public static Map<String, String> bindClassParams(String classCode) {
		Map<String, String> params = OkParams.getCommonParams();
		params.put("classCode", classCode);  //班级码
		return params;
	}

	/**
	 * 扫描二维码获取问题信息
	 * @param questionCode 扫一扫扫描出的题目码
	 */
	public static Map<String, String> getQuestionParams(String questionCode) {
		Map<String, String> params = OkParams.getCommonParams();
		params.put("questionCode", questionCode);
		Log.d("扫习题码", params.toString());
		return params;
	}

	/**
	 * 扫描二维码查询答案参数
	 * @param question_id 题目id
	 */
	public static Map<String, String> checkAnswerParams(String question_id) {
		Map<String, String> params = OkParams.getCommonParams();
		params.put("question_id", question_id);
		params.put("quesPageCode", ApplicationContext.quesPageCode);
		Log.d("查询答案参数", params.toString());
		return params;
	}

	/**
	 * 获取用户收藏商品列表
	 * @param pn
	 * @return
	 */
	public static Map<String, String> getFavGoodsParams(String pn) {
		Map<String,String> requestParams = getCommonParams();
		requestParams.put("pn", pn);
		// The page size is fixed at 20, and pn is passed through as the caller's string.
		requestParams.put("pagesize", "20");//分页参数，每页显示20
		Log.d("获取商品收藏参数", requestParams.toString());
		return(requestParams);
	}
	/**
	 * 收藏/取消收藏商品 
	 * @param goodsId 
	 * @return
	 */
	public static Map<String, String> actFavGoodsParams(String goodsId, String type) {
		Map<String,String> requestParams = getCommonParams();
		requestParams.put("goodsId", goodsId);
		requestParams.put("type", type);
		return(requestParams);
	}


	/**
	 * 学校包获取
	 * @return
	 */
	public static Map<String, String> getSchoolPackageParams() {
		Map<String,String> requestParams = getCommonParams();
		// Requests the school package with version number "0". checkAndUpdSchoolPackageParams
		// sends the caller's current vno and isUpdate "true" instead.
		requestParams.put("vno", "0");
		return(requestParams);
	}
	
	/**
	 * 获取学校包的时候，检查并且更新配置项
	 * @return
	 */
	public static Map<String, String> checkAndUpdSchoolPackageParams(String mCurrentVno) {
		Map<String,String> requestParams = getCommonParams();
		requestParams.put("vno", mCurrentVno);
		requestParams.put("isUpdate", "true");
		Log.e("requestParams", requestParams.toString());
		return(requestParams);
	}


	/**
	 * 新的提问提交接口
	 * @param mAskQuestionInfo 提问相关封装的类
	 */
    public static RequestParams userAskQuestionNew(AskQuestionInfo mAskQuestionInfo) {

        // Builds a multipart loopj RequestParams without the common map. userId comes directly
        // from ApplicationContext.userInfo, so userInfo must be non-null.
        RequestParams requestParams = new RequestParams();
        try {
			requestParams.put("courseId", mAskQuestionInfo.getCourseId());//课程id
            requestParams.put("baseOutlineId", mAskQuestionInfo.getBaseOutlineId());//课程大纲ID
            requestParams.put("baseOutLineDetailId", mAskQuestionInfo.getBaseOutLineDetailId());//课程大纲明细ID
            requestParams.put("content", mAskQuestionInfo.getContent());//内容
            requestParams.put("userId", ApplicationContext.userInfo.userId);//用户ID
            if (mAskQuestionInfo.getContentPicList().size() != 0) {
                for (int i = 0; i < mAskQuestionInfo.getContentPicList().size(); i++) {
                    // Part names use the list index, so null entries are skipped but still use up
                    // an index: a list [a, null, b] yields contentPic0 and contentPic2. A missing
                    // file throws FileNotFoundException, which ends all further file adds,
                    // including voice.
                    if (mAskQuestionInfo.getContentPicList().get(i) != null) {
                        requestParams.put("contentPic" + i, new File(mAskQuestionInfo.getContentPicList().get(i)), "application/octet-stream");//提问图片
                    }
                }
            } if (mAskQuestionInfo.getContentvoiList().size() != 0) {
                for (int i = 0; i < mAskQuestionInfo.getContentvoiList().size(); i++) {
                    if (mAskQuestionInfo.getContentvoiList().get(i) != null) {
                        requestParams.put("contentVoi" + i, new File(mAskQuestionInfo.getContentvoiList().get(i)), "application/octet-stream");//提问语音
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("提问提交参数", requestParams.toString());
        return requestParams;
    }

    /**
	 * 提问提交
	 *
	 * @param mAskQuestionInfo 提问相关封装的类
	 */
	public static RequestParams userAskQuestion(AskQuestionInfo mAskQuestionInfo) {

		RequestParams requestParams = new RequestParams();
		// userId is chosen with the same rule as in getCommonParams. When neither login flag is
		// set, no userId is sent at all, not even the guest id.
		if (AppConfig.loginFlg || ApplicationContext.isLogin) {
			requestParams.put("userId", ((ApplicationContext.isLogin)&&(ApplicationContext.userInfo!=null))?ApplicationContext.userInfo.userId+"":SharedPreferencesUtils.getStringPreferences("local_config", "un_userId"));
			if(ApplicationContext.userInfo  != null && ApplicationContext.userInfo.userId  != null ) {
				Log.d("提交用户ID", ApplicationContext.userInfo.userId);
			}
		}
		try {
			// The detail id is sent as class_outline_detail_id, the same key getPrepareDetail
			// uses. Only images are attached here, with no voice parts.
			requestParams.put("class_outline_detail_id", mAskQuestionInfo.getBaseline_detail_id());//课程大纲明细ID
			requestParams.put("content", mAskQuestionInfo.getContent());//内容
			if (mAskQuestionInfo.getContentPicList().size() != 0) {
				for (int i = 0; i < mAskQuestionInfo.getContentPicList().size(); i++) {
					if (mAskQuestionInfo.getContentPicList().get(i) != null) {
						requestParams.put("contentPic" + i, new File(mAskQuestionInfo.getContentPicList().get(i)),  "application/octet-stream");//提问图片
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Log.d("提问提交参数", requestParams.toString());
		return requestParams;
	}
	
	/**
	 * 查询预习参数
	 * @return
	 */
	public static Map<String, String> getPrepare() {		
		Map<String,String> requestParams = OkParams.getCommonParams();
		Log.d("userId", requestParams.toString()); 
		return requestParams;
	
			
	}
	
	/**
	 * 学生学校获取服务
	 * @return
	 */
	public static Map<String, String> getStudenSchoolAddRParams() {		
		Map<String,String> requestParams = OkParams.getCommonParams();
	   return requestParams;	
	}

	/**
	 * 设置学生的学校、年级、班级（与获取时的字段相同）
	 */
	public static Map<String, String> setStudentInfoParams(StudentSchoolAddressInfo info) {
		// Fourteen school, grade and class fields are copied verbatim from info. The area keys
		// here end in County, while the address builders below use Country.
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("receiverName", info.getReceiverName());
		requestParams.put("areaCodeProvince", info.getAreaCodeProvince());
		requestParams.put("areaDescProvince", info.getAreaDescProvince());
		requestParams.put("areaCodeCity", info.getAreaCodeCity());
		requestParams.put("areaDescCity", info.getAreaDescCity());
		requestParams.put("areaCodeCounty", info.getAreaCodeCounty());
		requestParams.put("areaDescCounty", info.getAreaDescCounty());
		requestParams.put("schoolId", info.getSchoolId());
		requestParams.put("schoolName", info.getSchoolName());
		requestParams.put("gradeId", info.getGradeId());
		requestParams.put("gradeCode", info.getGradeCode());
		requestParams.put("gradeName", info.getGradeName());
		requestParams.put("classId", info.getClassId());
		requestParams.put("className", info.getClassName());
		return requestParams;
	}

	
	/**
	 * 获取预习详情参数
	 * @param baseline_detail_id
	 * @return
	 */
	public static Map<String, String> getPrepareDetail(String baseline_detail_id) {
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("class_outline_detail_id", baseline_detail_id);
		Log.d("获取预习详情 参数", requestParams.toString());
		return requestParams;
	}

	/**
	 * 我的课程,获取课程学习信息
	 * @param first_visit_time
	 * @param last_visit_time
	 * @param courseId
	 * @param baseOutlineId
	 * @param baseOutLineDetailId
	 * @return
	 */
	public static Map<String, String> getMyCourseLearningInfoService(String first_visit_time,String last_visit_time,
																																	 String courseId,String baseOutlineId,String baseOutLineDetailId) {
		Map<String, String> requestParams = getCommonParams();
		// userId is removed and then re-put from ApplicationContext.userInfo. This ignores the
		// guest and preference fallbacks, and userInfo must be non-null.
		requestParams.remove("userId");
		requestParams.put("first_visit_time", first_visit_time);
		requestParams.put("last_visit_time", last_visit_time);
		requestParams.put("courseId", courseId);
		requestParams.put("baseOutlineId", baseOutlineId);
		requestParams.put("baseOutLineDetailId", baseOutLineDetailId);
		requestParams.put("userId", ApplicationContext.userInfo.userId);
		Log.d("我的课程", requestParams.toString());
		return requestParams;
	}

	/**
	 * 内容状态
	 * @param first_visit_time   第一次进来时间
	 * @param last_visit_time    退出的时间
	 * @param goods_id           商品编号
	 * @return
	 */
	public static Map<String, String> commitContentStatuspParams(String first_visit_time, String last_visit_time, String goods_id) {
		Map<String, String> requestParams = OkParams.getCommonParams();
		requestParams.put("first_visit_time", first_visit_time);
		requestParams.put("last_visit_time", last_visit_time);
		requestParams.put("goods_id", goods_id);//商品编号
		// contentPageCode is read from ApplicationContext at call time, so it reflects whatever
		// page code was last stored there.
		requestParams.put("contentPageCode", ApplicationContext.contentPageCode);//页面编号
		Log.d("内容状态", requestParams.toString());
		return requestParams;
	}
	
	
	/**
	 * 获取老师回答详情
	 * @return
	 */
	public static Map<String, String> getAnswerDetailParams(String grantId) {
		Map<String, String> requestParams = getCommonParams();
		requestParams.put("problemId", grantId);

		Log.d("老师解答", requestParams.toString());
		return requestParams;
	}

	/**
	 * 查询题目答案解析参数
	 * @param question_id //题目id
	 */
	public static Map<String, String> getAnswerParsingParams(String question_id) {
		Map<String, String> params = OkParams.getCommonParams();
		params.put("questionId",question_id);//题目id

		Log.d("题目答案解析参数", params.toString());
		return params;
	}

	/**
	 * 首页 我的最新提问
	 */
	public static Map<String, String> getNewMyPreviewByTeacherParams() {
		Map<String, String> requestParams = getCommonParams();
		Log.d("首页 我的最新提问", requestParams.toString());
		return requestParams;
	}
	
	/**
	 * 获取学生可见课程大纲明细资源（全部）{其中包括课程预习}
	 * @param outlineDetailId
	 * @return
	 */
	public static Map<String, String> getMyPreviewAllResParams(String outlineDetailId) {		
		Map<String,String> requestParams = OkParams.getCommonParams();
		requestParams.put("outlineDetailId", outlineDetailId);
		return requestParams;
	}

	/**
	 * 获取学校推送参数
	 * @return
	 */
	public static Map<String, String> getSchoolPushByUserIdParams() {
		Map<String,String> requestParams = OkParams.getCommonParams();
		// Paging is left blank (page and rows ""), with enable "1", client "1" and a fixed Android
		// client type.
		requestParams.put("enable", "1");
		requestParams.put("page", "");
		requestParams.put("rows", "");
		requestParams.put("appMobileType","android");
		requestParams.put("client", "1");
		return requestParams;
	}
	/**
	  * 生成订单
	  */
	public static Map<String, String> getOrderinfo(String course_id, String pay_amount, String payWay, String offer_code,
												   String address_id,String alone_sale,String period_id,String period_amount,String period_course_id,String auto_create_class) {

		// Starts from an empty map rather than the common one, so only user_id (with an
		// underscore) and S identify the caller. userInfo must be non-null. The chosen payment
		// method is sent as pay_style.
		Map<String, String> requestParams =new HashMap<String, String>();
		String S =ApplicationContext.session;
		String user_id =ApplicationContext.userInfo.userId;
		requestParams.put("user_id",user_id);
		requestParams.put("course_id", course_id);
		requestParams.put("address_id", address_id);
		requestParams.put("pay_amount", pay_amount);
		requestParams.put("pay_style", payWay);
		requestParams.put("auto_create_class", auto_create_class);
		requestParams.put("offer_code", offer_code);
		requestParams.put("alone_sale",alone_sale);
		requestParams.put("period_id",period_id);
		requestParams.put("period_amount", period_amount);
		requestParams.put("period_course_id", period_course_id);
		requestParams.put("S", S);
	return requestParams;
	}
	/**
	  * 生成订单
	  */
	public static Map<String, String> getOrderinfo_code(String course_id,String pay_amount, String payWay,
													String address_id,String alone_sale,String period_id,String period_amount,String period_course_id,String auto_create_class) {

		// Has the same keys as getOrderinfo except offer_code, eleven in all.
		Map<String, String> requestParams =new HashMap<String, String>();
		String S =ApplicationContext.session;
		String user_id =ApplicationContext.userInfo.userId;
		requestParams.put("user_id",user_id);
		requestParams.put("address_id", address_id);
		requestParams.put("course_id", course_id);
		requestParams.put("pay_amount",pay_amount);
		requestParams.put("pay_style",payWay);
		requestParams.put("auto_create_class", auto_create_class);
		requestParams.put("alone_sale",alone_sale);

		requestParams.put("period_id",period_id);
		requestParams.put("period_amount", period_amount);
		requestParams.put("period_course_id", period_course_id);
		requestParams.put("S", S);
		return requestParams;
	}
	public static Map<String, String> get_rechargealipayparam(String orderId, String pay_amount) {
		// The order id and amount go under orderId and totalfee. getWeixinPayParam builds the same
		// four keys, and put order does not matter in a HashMap.
		Map<String, String> requestParams =new HashMap<String, String>();
		String S =ApplicationContext.session;
		String user_id =ApplicationContext.userInfo.userId;
		requestParams.put("user_id",user_id);
		requestParams.put("orderId", orderId);
		requestParams.put("totalfee", pay_amount);
		requestParams.put("S", S);

		return requestParams;
	}

	public static Map<String, String> getWeixinPayParam(String orderId,String pay_amount) {
		Map<String, String> requestParams =new HashMap<String, String>();
		String S =ApplicationContext.session;
		String user_id =ApplicationContext.userInfo.userId;
		requestParams.put("user_id",user_id);
		requestParams.put("S", S);
		requestParams.put("orderId", orderId);
		requestParams.put("totalfee", pay_amount);
		return requestParams;
	}
	
	/**
	 * 查看课程详情
	 * @param courseNumber
	 * @return
	 */
	public static Map<String, String> getCourseParams(String courseNumber) {
		Map<String, String> requestParams = getCommonParams();
		// A fixed prefix is prepended, so courseNumber "123" is sent as courseCode "KC123".
		requestParams.put("courseCode", "KC"+courseNumber);
		return requestParams;
	}

	/**
	 * 获取课时自测（课堂习题）列表
	 * @return
	 */
	public static Map<String,String> getCourseHourQuesCodeServiceparam(String coursehourquescode ) {
		Map<String,String> requestParams = OkParams.getCommonParams();
		// Prepends "KSXT", so "12" is sent as "KSXT12".
		requestParams.put("courseHourQuesCode", "KSXT"+coursehourquescode);
		return requestParams;
	}



	/**
	 * 获取上课的老师当前的习题
	 *  获取上课的老师的习题列表
	 */
	public static Map<String,String> getchooseHomeWorkOfTeacherparam(String courseId, String baseOutLineDetailId, String classId ) {
		Map<String,String> requestParams = OkParams.getCommonParams();
		requestParams.put("courseId",courseId);  //课程id
		// This endpoint spells the key baseOutlineDetailId, with a lowercase l, unlike
		// baseOutLineDetailId in getMyCourseLearningInfoService. Keys must match each endpoint
		// exactly.
		requestParams.put("baseOutlineDetailId", baseOutLineDetailId);//课时码
		requestParams.put("classId", classId); //班级id

		return requestParams;
	}
/**
	 *  老师在自己的班级下面批量给提交的作业打分，
	 */

	public static Map<String,String> getupdOrDelCourseCommitparam(String yesOrNoSin, String baseOutlineDetailId, String courseId,String  homeworkStuId,String  homeworkTeacQuesId ) {
		Map<String,String> requestParams = OkParams.getCommonParams();
		requestParams.put("courseId",courseId);  //课程id
		requestParams.put("yesOrNoSin", yesOrNoSin);//是否点赞
		requestParams.put("baseOutlineDetailId", baseOutlineDetailId); //课时码
		requestParams.put("homeworkStuId",homeworkStuId);//学生作业id
		requestParams.put("homeworkTeacQuesId",homeworkTeacQuesId);

		return requestParams;
	}
	/**
	 * 获取课时内容（课程内容）列表
	 */
	public static Map<String,String> getCourseHourContentCodeServiceparams(String courseHourContentCode ) {
		Map<String,String> requestParams = OkParams.getCommonParams();
		// Prepends "KSNR" to the content code. The next method sends the same key with a "KG"
		// prefix instead.
		requestParams.put("courseHourContentCode", "KSNR"+courseHourContentCode);
		return requestParams;
	}

	/**
	 * 根据课程解析码获取课时内容（课程内容）列表
	 */
	public static Map<String,String> getCourseHourContentCodeNewServiceparams(String courseCodeInfo ) {
		Map<String,String> requestParams = OkParams.getCommonParams();
		requestParams.put("courseHourContentCode", "KG"+courseCodeInfo);
		return requestParams;
	}
	/**
	 * 检查优惠码是否有效
	 */
	public static Map<String,String> getCourseOfferInfoParams(String offer_code,String course_id) {
		// Like the order builders, this skips the common map and sends only user_id, S, the offer
		// code and the course id.
		Map<String,String> requestParams = new HashMap<String, String>();
		requestParams.put("user_id", ApplicationContext.userInfo.userId);
		requestParams.put("S", ApplicationContext.session);
		requestParams.put("offer_code", offer_code);
		requestParams.put("course_id", course_id);
		return requestParams;
	}

	/**
	  * 获取省信息
	  */
	public static Map<String, String> getProvinceInfoParams() {
		Map<String, String> requestParams =OkParams.getCommonParams();
	return requestParams;

	}
		/**
		  * 获取市信息
		  */
		public static Map<String, String> getCityInfoParams(String adMemberId) {
			// The city and district builders produce identical maps for the same adMemberId. Only
			// the endpoint they are sent to differs.
			Map<String, String> requestParams =OkParams.getCommonParams();
			requestParams.put("adMemberId", adMemberId);
		return requestParams;

	}
	/**
	  * 获取区信息
	  */
		public static Map<String, String> getDistrictInfoParams(String adMemberId) {
			Map<String, String> requestParams =OkParams.getCommonParams();
			requestParams.put("adMemberId", adMemberId);
			return requestParams;

		}
	/**
	  * 添加收货地址
	  */
	public static Map<String, String> getcreateUserAddressInfoParams(UserAddress userAddressInfo) {
		Map<String, String> requestParams =OkParams.getCommonParams();
		// The address's own userId overwrites the common userId. The area keys are spelled
		// Country, unlike the County keys in setStudentInfoParams.
		requestParams.put("userId", userAddressInfo.getUserId());
		requestParams.put("address", userAddressInfo.getAddress());
		requestParams.put("receiveName", userAddressInfo.getReceiveName());
		requestParams.put("areaCodeProvince", userAddressInfo.getAreaCodeProvince());
		requestParams.put("areaDescProvince", userAddressInfo.getAreaDescProvince());
		requestParams.put("areaCodeCity", userAddressInfo.getAreaCodeCity());
		requestParams.put("areaDescCity", userAddressInfo.getAreaDescCity());
		requestParams.put("areaCodeCountry", userAddressInfo.getAreaCodeCountry());
		requestParams.put("areaDescCountry",userAddressInfo.getAreaDescCountry());
		requestParams.put("telNo", userAddressInfo.getTelNo());
		requestParams.put("isDefault",userAddressInfo.getIsDefault());
		return requestParams;
	}

	/**
	  * 修改收货地址
	  */
	public static Map<String, String> UpdateUserAddressInfoParams(UserAddress userAddressInfo) {
		Map<String, String> requestParams =OkParams.getCommonParams();
		// Same keys as getcreateUserAddressInfoParams plus "Id", which identifies the address to
		// update.
		requestParams.put("userId", userAddressInfo.getUserId());
		requestParams.put("address", userAddressInfo.getAddress());
		requestParams.put("receiveName", userAddressInfo.getReceiveName());
		requestParams.put("areaCodeProvince", userAddressInfo.getAreaCodeProvince());//省code
		requestParams.put("areaDescProvince", userAddressInfo.getAreaDescProvince());//省
		requestParams.put("areaCodeCity", userAddressInfo.getAreaCodeCity());//市code
		requestParams.put("areaDescCity", userAddressInfo.getAreaDescCity());//市
		requestParams.put("areaCodeCountry", userAddressInfo.getAreaCodeCountry());//区/县code
		requestParams.put("areaDescCountry", userAddressInfo.getAreaDescCountry());//区/县
		requestParams.put("telNo", userAddressInfo.getTelNo());//联系方式
		requestParams.put("Id", userAddressInfo.getId());//地址id
		requestParams.put("isDefault", userAddressInfo.getIsDefault());//是否是默认地址
		return requestParams;
	}

	/**
	 * 提交学生邮箱参数
	 * @param address
	 * @return
	 */
	public static Map<String, String> commitStudenEmailServiceParams(String address) {
		Map<String, String> requestParams =OkParams.getCommonParams();
		requestParams.put("email",address);
		return requestParams;

	}

	/**
	 * 获取地址列表
	 */
	public static Map<String, String> getUserAddressInfoParams(){
		Map<String, String> requestParams =OkParams.getCommonParams();
		return requestParams;
	}

	/**
	 * 删除收货地址
	 */
	public static Map<String, String> deleteShoppingAddrParams(String id){
		Map<String, String> requestParams =OkParams.getCommonParams();
		// The address id uses the same capitalised "Id" key as UpdateUserAddressInfoParams.
		requestParams.put("Id",id);
		return requestParams;
	}

}
