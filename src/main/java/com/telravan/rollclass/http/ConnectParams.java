/*
 * Builds the form parameter sets that the app's HTTP calls send, with one static factory per
 * server endpoint, each returning an android-async-http RequestParams. Most factories start from
 * getCommonParams, which reads the shared login state in ApplicationContext and AppConfig to fill
 * in device, identity and session keys; each then adds, replaces or removes keys for its endpoint.
 * A smaller group (question submission, orders, payment codes and the team-offer lookup) starts
 * from an empty RequestParams and reads ApplicationContext.userInfo and session itself, so that
 * state has to be set before those calls. File-bearing factories attach local paths either as
 * multipart file parts or as inline Base64 text, and file-reading failures are printed and skipped
 * rather than thrown.
 */
package com.telravan.rollclass.http;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.bean.AskQuestionInfo;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求封装参数工具类
 */
public class ConnectParams {

    /**
     * 得到公共参数
     * <p/>
     * 参数注解：<br>
     * sysId：系统id，学生端参数 5<br>
     *
     */
    public static RequestParams getCommonParams() {
        // Keys are collected in a plain string map and wrapped in a RequestParams only at the end,
        // so every common value is a String; each caller then adjusts the returned object.
        Map<String, String> params = new HashMap<String, String>();

        // 访问的设备MAC地址
        params.put("mac", NetworkMonitor.getMacAddress().replaceAll(":", "-"));
        // The mac value above has its colons turned into hyphens, so "aa:bb:cc" becomes
        // "aa-bb-cc"; getuestLoginParams repeats the same formatting and builds its guest
        // credentials from it.
        params.put("ip", NetworkMonitor.getLocalIpAddress());

        // These log and print calls only report loginFlg and isLogin; they do not change which
        // keys are produced.
        Log.d("isLogin", ApplicationContext.isLogin + "");

        Log.d("guestLogin", "ConnectParams--getCommonParams（）:" + AppConfig.loginFlg + "--"
                + ApplicationContext.isLogin);

        System.out.println("ConnectParams--getCommonParams（）:" + AppConfig.loginFlg + "--"
                + ApplicationContext.isLogin);

        // 判断是否是游客登录,如果是游客登录的话，就指定一个游客ID去访问。

        if (AppConfig.loginFlg||ApplicationContext.isLogin) {

            // 用户的ID
            params.put("userId",
                    ApplicationContext.isLogin ?
                            (ApplicationContext.userInfo!=null ? ApplicationContext.userInfo.userId+"" :
                            SharedPreferencesUtils.getStringPreferences("local_config", "un_userId")) : SharedPreferencesUtils.getStringPreferences("local_config", "un_userId"));

            // 设备类型 01：手机 02：平板
            params.put("mobileType", "02");
            // The userId put above comes from userInfo.userId only when isLogin is true and
            // userInfo is set. In every other case inside this branch, including loginFlg alone,
            // it is the un_userId value stored under local_config, so a logged-in user whose
            // userInfo is null still gets the stored id. This log line is skipped when userInfo or
            // its userId is null.
            if (ApplicationContext.userInfo!=null&&ApplicationContext.userInfo.userId!=null) {
                Log.d("提交用户ID", ApplicationContext.userInfo.userId);
            }


            // S carries the real session only for a logged-in user; with loginFlg alone it is the
            // literal text "null", the same value the guest branch sends.
            if (ApplicationContext.isLogin) {
                params.put("S",ApplicationContext.session);
            }else{
                params.put("S", "null");
            }

        } else {

            // Reached only when both loginFlg and isLogin are false: userId becomes the shared
            // guestUserID, and no mobileType key is added, unlike in the branch above.
            params.put("userId", ApplicationContext.guestUserID);
            params.put("S", "null");
        }


        // mobileNum is filled only for a logged-in user whose userInfo and phoneNum are both
        // non-null; every other case sends an empty string, so the key is present in all outcomes.
        if (ApplicationContext.isLogin) {
            params.put("mobileNum",(ApplicationContext.userInfo==null ? "" : ApplicationContext.userInfo.phoneNum == null ? "" :ApplicationContext.userInfo.phoneNum +""));
        }else{
            params.put("mobileNum", "");
        }



        // 业务系统ID
        params.put("businessSysId", "5");
        // 系统ID
        params.put("sysId", "5");

        // Worked example: with loginFlg true, isLogin false and a stored un_userId of "42", the
        // result holds userId "42", mobileType "02", S "null" and mobileNum "", plus mac, ip,
        // businessSysId and sysId.
        return new RequestParams(params);
    }

    /**
     * 文本请求公共参数
     */
    public static RequestParams textParams() {
        // Text requests need nothing beyond the common set, so the common parameters are returned
        // unchanged.
        RequestParams params = getCommonParams();
        return params;
    }

    /**
     * 版本检测参数
     *
     */
    public static RequestParams getVersionParams() {
        // The sysId put below overwrites the common value with the same "5", so the result is the
        // common set plus versionNum, sysType and appCode.
        RequestParams params = getCommonParams();

        // 检测的版本号
        params.put("versionNum", PackageUtils.getVersionCode() + "");
        // 手机操作系统
        params.put("sysType", AppConfig.OS_VER);
        // 系统ID
        params.put("sysId", "5");

        params.put("appCode", "STUDENT_APP");
        Log.d("版本检测参数", params.toString());
        return params;
    }

    /**
     * 登录接口参数
     *
     */
    public static RequestParams getLoginRequestParams(UserInfo user) {
        // Login removes the common userId, so the request carries no id, and replaces mobileNum
        // with the number being logged in. The phone number and the password each go out twice,
        // under the mobile-prefixed names and the plain username and password names.
        RequestParams params = getCommonParams();

        params.remove("userId");
        params.remove("mobileNum");
        params.put("mobileNum", user.phoneNum);
        params.put("mobilePassword", user.pass);

        params.put("username", user.phoneNum);// 用户名
        params.put("password", user.pass);
        params.put("appCode", "STUDENT_APP");// 版本编号：区分是hp还是学生
        params.put("terminalSystem", "01"); // 终端类型
        params.put("version", PackageUtils.getVersionCode() + "");// 版本号
        params.put("mobileOSVersion", Build.VERSION.RELEASE);// 系统版本
        params.put("mobileModel", android.os.Build.MODEL);// 手机型号

        // 网络状态（如：wifi、3G、4G、2G等）
        params.put("netStyle", NetworkMonitor.getNetworkType());

        // 请求的设备分辨率
        params.put("screenRes", WindowUtils.getWidth() + "*"
                + WindowUtils.getHeight());

        // 请求的位置信息
        String lbsStr = SharedPreferencesUtils.getStringPreferences(
                "local_config", "gps_info", "0,0")
                + ","
                + SharedPreferencesUtils.getStringPreferences("local_config",
                "user_address", "");
        // lbs joins the stored gps_info (default "0,0") and user_address (default "") with a comma
        // and URL-encodes the result as UTF-8; with nothing stored the value is "0,0,", which
        // encodes to "0%2C0%2C". The catch is not reached in practice, because every Java platform
        // must support UTF-8.
        try {
            params.put("lbs", URLEncoder.encode(lbsStr, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * @param telphone 手机号
     */
    public static RequestParams telphoneRegMsgSendService(String telphone) {
        // Only the telphone key is added; the common mobileNum is left as it is, so both values
        // are sent.
        RequestParams params = getCommonParams();
        params.put("telphone", telphone);
        return params;
    }

    /**
     * 游客登录接口
     *
     */
    public static RequestParams getuestLoginParams() {
        // Guest login builds its own map instead of calling getCommonParams, so it carries no S,
        // businessSysId or sysId keys, and it includes mobileType whatever the login state.
        Map<String, String> params = new HashMap<String, String>();

        // 访问的设备MAC地址
        params.put("mac", NetworkMonitor.getMacAddress().replaceAll(":", "-"));
        params.put("ip", NetworkMonitor.getLocalIpAddress());
        // 当前登录的手机号码
        if (ApplicationContext.isLogin) {

            // mobileNum follows the same rule as in getCommonParams: the user's phoneNum only when
            // logged in with userInfo and phoneNum set, and "" otherwise.
            params.put("mobileNum",(ApplicationContext.userInfo==null ? "" : ApplicationContext.userInfo.phoneNum == null ? "" :ApplicationContext.userInfo.phoneNum +""));
        }else{
            params.put("mobileNum", "");
        }



        // 设备类型 01：手机 02：平板
        params.put("mobileType", "02");

        // 用户的ID
        params.put("userId",
                ApplicationContext.isLogin ?
                (ApplicationContext.userInfo!=null ? ApplicationContext.userInfo.userId+"" :
                        SharedPreferencesUtils.getStringPreferences("local_config", "un_userId")) : SharedPreferencesUtils.getStringPreferences("local_config", "un_userId"));

        // 经纬度，省市,县
        StringBuilder builder = new StringBuilder();
        // Here lbs is AppConfig's LONGITUDE, LATITUDE, PROVINCE, CITY and DISTRICT joined by
        // commas. Unlike the login request, it is not URL-encoded, and a null field appears in the
        // string as the text "null".
        builder.append(AppConfig.LONGITUDE).append(",");
        builder.append(AppConfig.LATITUDE).append(",");
        builder.append(AppConfig.PROVINCE).append(",");
        builder.append(AppConfig.CITY).append(",");
        builder.append(AppConfig.DISTRICT);
        params.put("lbs", builder.toString());
        // The guest username and password are built from the hyphenated mac already in the map, so
        // "aa:bb" gives username "YKaa-bb" and password "PWDaa-bb". The mac put has to stay above
        // these two lines.
        params.put("username", "YK" + params.get("mac"));// 用户名
        params.put("password", "PWD" + params.get("mac"));
        return new RequestParams(params);
    }

    /**
     * 退出登录接口
     *
     */
    public static RequestParams getUnRegParams() {
        // Logout keeps S, mac, mobileNum and the rest of the common set and removes only userId.
        RequestParams params = getCommonParams();
        // 退出登录的时候 不添加用户的ID
        params.remove("userId");
        return params;
    }

    /**
     * 获取推送主题列表接口
     *
     * @param time 上次刷新时间 刷新，或则拉动加载，则传递时间。需要格式：12151456161 (时间戳)
     *             如果是登录成功这类第一次调用传空串即可。
     */
    public static RequestParams pushListParams(String time) {
        // pushTime is passed through unchanged, so an empty string for a first call is sent as an
        // empty value.
        RequestParams params = getCommonParams();
        // 上次刷新时间
        // 刷新，或则拉动加载，则传递时间。需要格式：12151456161 (时间戳)
        // 如果是登录成功这类第一次调用传空串即可。
        params.put("pushTime", time);
        return params;
    }

    /**
     * 获取通知内容接口
     *
     */
    public static RequestParams pushInfo() {
        // Notification content needs only the common keys, so nothing is added.
        RequestParams params = getCommonParams();

        return params;
    }

    /**
     * 获取商品响应数据参数
     *
     */
    public static RequestParams getGoodsRespParams(String goodsId) {
        // This reuses the goods-list builder with an empty codeNumber, which adds the key, and
        // then removes it. What remains is goodsId, the resolution and video-type keys and osVer;
        // osVer is put again with the same value, and appMobileType is added.
        RequestParams params = getGoodsInfoParams("", goodsId);
        params.remove("codeNumber");
        // 系统版本
        params.put("osVer", AppConfig.OS_VER);

        params.put("appMobileType", "android");

        Log.d("获取商品详情参数", params.toString());
        return params;
    }

    /**
     * 获取商品列表参数
     *
     */
    public static RequestParams getGoodsInfoParams(String codeNumber,
                                                   String goodsId) {
        // A null codeNumber or goodsId leaves its key out entirely, while an empty string still
        // adds the key with an empty value.
        RequestParams params = getCommonParams();
        // 商品码
        if (codeNumber != null) {
            params.put("codeNumber", codeNumber);
        }
        if (goodsId != null) {
            params.put("goodsId", goodsId);
        }
        // OH = 请求分辨率高度
        params.put("resH", ApplicationContext.resH + "");
        // OW = 请求分辨率宽度
        params.put("resW", ApplicationContext.resW + "");
        // OVT = 视频格式
        params.put("resVType", ApplicationContext.resVType);
        // 系统版本
        params.put("osVer", AppConfig.OS_VER);

        Log.d("获取商品列表参数", params.toString());
        return params;
    }

    /**
     * 获取用户信息接口
     *
     */
    public static RequestParams getUserInfoParams() {
        RequestParams params = getCommonParams();

        return params;
    }

    /**
     * 获取主页信息接口
     *
     */
    public static RequestParams getHomepageInfoParams() {
        RequestParams params = getCommonParams();

        return params;
    }

    /**
     * 获取我的课程详情接口
     *
     * @param classId   班级Id
     * @param courseId  课程Id
     * @param detailsId 详情Id
     */
    public static RequestParams getMyCourseDetailParams(String classId,
                                                        String courseId, String detailsId) {
        // add, unlike put, appends to the RequestParams multi-value store, so repeated calls for
        // these keys would send several values instead of replacing one.
        RequestParams params = getCommonParams();
        params.add("classId", classId);
        params.add("courseId", courseId);
        params.add("detailsId", detailsId);

        return params;
    }

    /**
     * 获取验证码接口
     *
     * @param phoneNumber 手机号码
     */
    public static RequestParams getVerificationCode(String phoneNumber) {
        // Verification requests replace mobileNum with the given number, drop userId and add
        // appCode; checkPhoneNumber returns exactly this set.
        RequestParams params = getCommonParams();
        params.remove("mobileNum");
        params.put("mobileNum", phoneNumber);
        params.remove("userId");
        // 版本编号：区分是hp还是学生
        params.put("appCode", "STUDENT_APP");
        return params;
    }

    /**
     * 检测验证码后调（找回密码）
     *
     * @param phoneNumber 手机号码
     * @param vcode       验证码
     * @param uuid        修改密码的凭证
     */
    public static RequestParams checkcodeParams(String phoneNumber, String vcode,
                                                String uuid) {
        // Only mobileNum is replaced for this code check; the common userId stays in the request.
        RequestParams params = getCommonParams();
        params.remove("mobileNum");
        params.put("mobileNum", phoneNumber);
        params.put("vcode", vcode);
        params.put("uuid", uuid);
        return params;
    }

    /**
     * 重置密码
     *
     * @param vcode       验证码
     * @param uuid        修改密码的凭证
     * @param phoneNumber 手机号码
     * @param password    密码
     */
    public static RequestParams resetPassword(String vcode, String uuid,
                                              String phoneNumber, String password) {
        // This sends the same keys as checkcodeParams plus password.
        RequestParams params = getCommonParams();
        params.remove("mobileNum");
        params.put("mobileNum", phoneNumber);
        params.put("password", password);
        params.put("vcode", vcode);
        params.put("uuid", uuid);
        return params;
    }

    /**
     * 修改密码接口
     *
     */

    public static RequestParams modifyPassParams(UserInfo user) {
        // UserInfo fields act as carriers here: pass becomes newPassword, address becomes
        // passType, mobileUserInfo becomes vCode, shenFen becomes uuid, and school becomes
        // oldPassword.
        RequestParams params = getCommonParams();
        // 新密码
        params.put("newPassword", user.pass);

        params.put("passType", user.address); // 密码类型 01：忘记密码 02：修改密码

        // 验证码
        params.put("vCode", user.mobileUserInfo);

        // 修改密码的凭证
        params.put("uuid", user.shenFen);

        // oldPassword is added only when school is non-null, so a null leaves the key out rather
        // than sending an empty value.
        if (user.school!=null)

            // 旧密码
            params.put("oldPassword", user.school);
        return params;
    }

    /**
     * 修改用户信息接口
     *
     */
    public static RequestParams getModifyInfo(UserInfo user) {
        // Text fields are URL-encoded as UTF-8 before they are put, mobileSex and mobileAge are
        // converted to strings, and birthday is sent as is. The picture goes inline as a Base64
        // string from getImgStr, not as a file part.
        RequestParams params = getCommonParams();
        try {
            params.put("mobileUseRName",
                    URLEncoder.encode(user.mobileUseRName, "utf-8"));
            params.put("mobileRealName",
                    URLEncoder.encode(user.mobileRealName, "utf-8"));
            params.put("mobileSex", user.mobileSex + "");
            params.put("mobileAge", user.mobileAge + "");
            params.put("birthday", user.birthday);
            params.put("school",
                    URLEncoder.encode(user.school, "utf-8"));
            // Appending "" turns a null shenFen into the text "null" before it is encoded.
            params.put("shenFen",
                    URLEncoder.encode(user.shenFen + "", "utf-8"));
            params.put("picNum", "");// 图片名
            // 手机的来源信息
            params.put("mobileUserInfo",
                    URLEncoder.encode(user.mobileUserInfo, "utf-8"));
            // 图片内容：Base64编码后的图片文件
            if (!StringUtils.isEmpty(user.picImg)) {
                // A path that cannot be read yields "" from getImgStr, so the request looks the
                // same as one with no picture.
                params.put("picImg", getImgStr(user.picImg));
            } else {
                params.put("picImg", "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("修改用户信息参数", params.toString());
        return params;
    }

    /**
     * 提交学生信息修改
     *
     * @param user 用户对象
     */
    public static RequestParams commitStudenInfoService(UserInfo user) {
        // Unlike getModifyInfo, these values are sent unencoded and under different key names, and
        // the head picture travels as a multipart file.
        RequestParams params = getCommonParams();

        // 昵称
        params.put("nickname", user.mobileUseRName);
        // 学生姓名
        params.put("userName", user.mobileRealName);
        // 学生性别
        params.put("sex", user.mobileSex + "");
        params.put("age", user.mobileAge + "");
        params.put("birthday", user.birthday);
        params.put("pictureSort", "1");
        // The school text is trimmed before sending, so " No.1 " becomes "No.1".
        params.put("schoolAddress", user.school.trim());
        params.put("email", user.email);
        params.put("mobileUserInfo", user.mobileUserInfo);

        // An empty picImg sends headPic as an empty string. A missing file makes put throw
        // FileNotFoundException, which is printed and leaves headPic out entirely.
        if (!StringUtils.isEmpty(user.picImg)) {
            File file;
            try {
                file = new File(user.picImg);
                params.put("headPic", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            params.put("headPic", "");
        }
        Log.d("修改用户信息参数", params.toString());
        return params;
    }

    /**
     * 图片编码为base64
     *
     * @param imgFile 图片文件路径
     * @return Base64编码后的字符串
     */
    private static String getImgStr(String imgFile) {
        // Returns "" when the file could not be read. Otherwise the bytes are encoded with flags
        // 0, Android's DEFAULT mode, which inserts a line break every 76 output characters.
        byte[] data = null;

        // 读取图片文件
        data = getBytes(imgFile);
        if (data == null) {
            return "";
        }
        String encode = Base64.encodeToString(data, 0, data.length,
                0);
        // 返回Base64编码后的字符串
        return encode;
    }

    /**
     * The whole file is read into memory in 1000-byte chunks, so a 2500-byte file is copied as
     * 1000, 1000 and 500 bytes before read returns -1. Any exception is printed and null is
     * returned, which getImgStr turns into an empty string.
     */
    private static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 注销登录接口
     *
     */
    public static RequestParams getLogoffParams() {
        // Deregistration sends the common set unchanged, including userId and S.
        RequestParams params = getCommonParams();

        return params;
    }

    /**
     * 忘记密码接口
     *
     * @param user 用户对象
     */
    public static RequestParams forgetPassParams(UserInfo user) {
        // userId is removed and mobileNum is replaced; the new password goes out as
        // mobileNewPassword, and passType is read from user.address.
        RequestParams params = getCommonParams();
        params.remove("mobileNum");
        params.remove("userId");
        // 手机号 注意：家长端要求必填
        params.put("mobileNum", user.phoneNum);
        // 新密码
        params.put("mobileNewPassword", user.pass);
        // 密码类型 01：忘记密码 02：修改密码（家长端用到）
        params.put("passType", user.address);

        return params;
    }

    /**
     * 校验手机号接口
     *
     * @param phoneNumber 手机号码
     */
    public static RequestParams checkPhoneNumber(String phoneNumber) {
        return getVerificationCode(phoneNumber);
    }

    /**
     * 注册接口
     *
     */
    public static RequestParams getRegistParams(UserInfo user) {
        // Registration drops userId and replaces mobileNum. The username comes from
        // mobileUseRName, while shenFen and mobileUserInfo carry the uuid and the vcode.
        RequestParams params = getCommonParams();
        params.remove("userId");
        params.remove("mobileNum");
        // 手机号
        params.put("mobileNum", user.phoneNum);
        // 学生的姓名
        params.put("username", user.mobileUseRName);
        // 学生密码
        params.put("password", user.pass);
        // 性别 01：男 02：女
        params.put("mobileSex", user.mobileSex + "");
        // 图像名称
        params.put("picNum", user.picNum + "");
        // 版本号 区分家长和学生
        params.put("appCode", "STUDENT_APP");
        // 凭证 必填
        params.put("uuid", user.shenFen);
        // 验证码 必填
        params.put("vcode", user.mobileUserInfo);
        return params;
    }

    /**
     * Device and app descriptors are added first, and userId and mobileNum are removed only after
     * that, so neither common key reaches this request; loginName is added last.
     */
    public static RequestParams commiteStudentRegisterService(
            String loginName) {
        RequestParams params = getCommonParams();
        TelephonyManager mTm = (TelephonyManager) ApplicationContext.mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The device id comes from TelephonyManager.getDeviceId, which Android gates behind the
        // phone-state permission.
        String imei = mTm.getDeviceId();
        // 设备名称
        params.put("deviceName", "");
        // 系统相关内容
        params.put("deviceId", imei);
        // 系统
        params.put("sysName", "android os");
        // 语言
        params.put("language", Locale.getDefault().getLanguage());
        // 国家
        params.put("country", Locale.getDefault().getCountry());
        // 程序名称
        try {
            // appName is URL-encoded here, unlike in submitCustomerAdviceParams, which sends the
            // raw name.
            params.put("appName", URLEncoder.encode(
                    PackageUtils.getApplicationName(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 程序版本号
        params.put("appVersion", PackageUtils.getVersionCode() + "");
        // 程序内部版本号
        params.put("appBuildVersion", PackageUtils.getVersionCode() + "");
        // 系统版本号
        params.put("versionNum", Build.VERSION.RELEASE);
        // 手机类型
        params.put("deviceModel", Integer.valueOf(mTm.getPhoneType()));
        // 当前机型
        params.put("currentModel", "android");
        // 网络环境
        params.put("network", NetworkMonitor.getNetworkType());
        // 系统标识
        params.put("sysCode", "ssk_fzkt");
        params.remove("userId");
        params.remove("mobileNum");
        params.put("loginName", loginName);
        return params;
    }

    /**
     * 获取建议条目信息参数
     *
     */
    public static RequestParams getAdviceListParams() {
        RequestParams params = getCommonParams();
        return params;
    }

    /**
     * 提交客户建议接口
     *
     */
    public static RequestParams submitCustomerAdviceParams(String content) {

        RequestParams params = getCommonParams();
        // This uses the same device and app descriptors as commiteStudentRegisterService, plus
        // mobileModel and adviceContent; telNo is added only when userInfo is set, and the common
        // userId and mobileNum are kept.
        Context context = ApplicationContext.mContext;
        // 上传的问题内容
        params.put("adviceContent", content);
        // 返回邮件的地址、手机号码
        if (ApplicationContext.userInfo != null) {
            params.put("telNo", ApplicationContext.userInfo.phoneNum);
        }

        TelephonyManager mTm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTm.getDeviceId();
        // 设备名称
        params.put("deviceName", "");
        // 系统相关内容
        params.put("deviceId", imei);
        // 手机型号
        params.put("mobileModel", Build.MODEL);
        // 系统
        params.put("sysName", "android os");
        // 语言
        params.put("language", Locale.getDefault().getLanguage());
        // 国家
        params.put("country", Locale.getDefault().getCountry());
        // 程序名称
        params.put("appName", PackageUtils.getApplicationName());
        // 程序版本号
        params.put("appVersion", PackageUtils.getVersionCode() + "");
        // 程序内部版本号
        params.put("appBuildVersion", PackageUtils.getVersionCode() + "");
        // 系统版本号
        params.put("versionNum", Build.VERSION.RELEASE);
        // 手机类型
        params.put("deviceModel", Integer.valueOf(mTm.getPhoneType()));
        // 当前机型
        params.put("currentModel", "android");
        // 网络环境
        params.put("network", NetworkMonitor.getNetworkType());
        // The cursor from getLastThirdGoods supplies up to three browsed goods. Rows 0, 1 and 2
        // map to the One, Two and Thr keys, and a row that does not exist is skipped, so a two-row
        // cursor yields only the One and Two pairs. The goodid and goodname columns are looked up
        // by name for each row, and the cursor is closed here once the rows are read.
        Cursor cursor = SQLiteUtils.getLastThirdGoods();
        if (cursor != null) {
            if (cursor.moveToPosition(0)) {
                // 业务侧浏览商品1
                params.put(
                        "visitGoodsIdOne",
                        cursor.getString(cursor
                                .getColumnIndex("goodid")));
                // 业务侧浏览商品名称1
                params.put(
                        "visitGoodsNameOne",
                        cursor.getString(cursor
                                .getColumnIndex("goodname")));
            }

            if (cursor.moveToPosition(1)) {
                // 业务侧浏览商品2
                params.put(
                        "visitGoodsIdTwo",
                        cursor.getString(cursor
                                .getColumnIndex("goodid")));
                // 业务侧浏览商品名称2
                params.put(
                        "visitGoodsNameTwo",
                        cursor.getString(cursor
                                .getColumnIndex("goodname")));
            }

            if (cursor.moveToPosition(2)) {
                // 业务侧浏览商品3
                params.put(
                        "visitGoodsIdThr",
                        cursor.getString(cursor
                                .getColumnIndex("goodid")));
                // 业务侧浏览商品名称3
                params.put(
                        "visitGoodsNameThr",
                        cursor.getString(cursor
                                .getColumnIndex("goodname")));
            }
            cursor.close();
        }
        return params;
    }

    /**
     * 删除用户反馈参数
     *
     */
    public static RequestParams removeFeedbackParams(String id) {
        RequestParams params = getCommonParams();
        // The feedback id goes under adviceId, the same key that getAdviceDetailParams uses.
        params.put("adviceId", id);
        return params;
    }

    /**
     * 查询建议详情参数
     *
     */
    public static RequestParams getAdviceDetailParams(String adviceId) {
        RequestParams params = getCommonParams();
        params.put("adviceId", adviceId);
        return params;
    }

    /**
     * 获取常见问题列表参数
     *
     */
    public static RequestParams getQAListParams(String systemKey) {
        RequestParams params = getCommonParams();
        // systemKey is passed through as given; the common keys come along unchanged.
        params.put("systemKey", systemKey);
        return params;
    }

    /**
     * 获取常见问题详情参数
     *
     */
    public static RequestParams getQAInfoParams(String qaId) {
        RequestParams params = getCommonParams();
        params.put("qaId", qaId);
        return params;
    }

    /**
     * 删除推送内容参数
     *
     */
    public static RequestParams delPushParams(String id) {
        RequestParams params = getCommonParams();
        // Deleting, reading and acknowledging a push all send the id under messageId on top of the
        // common set.
        params.put("messageId", id);
        return params;
    }


    /**
     * 查询推送详情参数
     *
     */
    public static RequestParams pushInfoParams(String id) {
        RequestParams params = getCommonParams();
        params.put("messageId", id);
        Log.d("通知内容参数", params.toString());
        return params;
    }

    /**
     * 回调推送参数
     *
     */
    public static RequestParams pushCallBackParams(String id) {
        RequestParams params = getCommonParams();
        params.put("messageId", id);
        return params;
    }

    /**
     * 根据条形码获取商品列表参数
     *
     */
    public static RequestParams getBookGoodsListParams(String codeNumber) {
        RequestParams params = getCommonParams();
        // The scanned code goes under bookNumber. Resolution and video type come from
        // ApplicationContext as in getGoodsInfoParams, but osVer is not added.
        params.put("bookNumber", codeNumber);
        params.put("resH", ApplicationContext.resH + "");
        // OW = 请求分辨率宽度
        params.put("resW", ApplicationContext.resW + "");
        // OVT = 视频格式
        params.put("resVType", ApplicationContext.resVType);

        return params;
    }

    /**
     * 绑定推荐码参数
     *
     */
    public static RequestParams getBindUserParams(String recNumber) {
        RequestParams params = getCommonParams();
        params.put("recNumber", recNumber);
        return params;
    }

    /**
     * 用户历史购买记录参数
     *
     */
    public static RequestParams getUserPurchaseRecordParams(int pagenum,
                                                            int pagesize) {
        RequestParams params = getCommonParams();

        // Page number and page size are converted from int to string, and goodsType is fixed at
        // "02".
        params.put("pn", pagenum + "");
        params.put("pagesize", pagesize + "");
        params.put("goodsType", "02");

        return params;
    }

    /**
     * 绑定班级码参数
     *
     */
    public static RequestParams bindClassParams(String classCode) {
        RequestParams params = getCommonParams();
        // The class code is the only key added to the common set.
        params.put("classCode", classCode);
        return params;
    }

    /**
     * 扫描题出参数
     *
     */
    public static RequestParams getQuestionParams(String questionCode) {
        RequestParams params = getCommonParams();
        params.put("questionCode", questionCode);
        Log.d("扫习题码", params.toString());
        return params;
    }

    /**
     * 上传照片接口
     *
     */
    public static RequestParams CommitAnswerServiceOfMobileParams(
            String baseOutLineId, List<String> imagePaths) {
        // quesPageCode is read from ApplicationContext at call time. Images become checkPic0,
        // checkPic1 and so on as octet-stream parts. A missing file throws and stops the loop, so
        // earlier images are kept and later ones are dropped. outlineDetailId is put after the
        // try, so it is present even then.
        RequestParams params = getCommonParams();
        params.put("quesPageCode", ApplicationContext.quesPageCode);
        try {
            if (imagePaths != null && imagePaths.size() > 0) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    params.put("checkPic" + i, new File(imagePaths.get(i)),
                            "application/octet-stream");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("outlineDetailId", baseOutLineId);
        Log.d("上传照片", params.toString());
        return params;
    }

    /**
     * 查询照片的答案接口
     *
     */
    public static RequestParams checkAnswerParams(String baseOutLineId) {
        RequestParams params = getCommonParams();
        // The outline id goes under question_id here, alongside the same shared quesPageCode as
        // the photo upload.
        params.put("question_id", baseOutLineId);
        params.put("quesPageCode", ApplicationContext.quesPageCode);
        Log.d("查询答案参数", params.toString());
        return params;
    }

    /**
     * 获取商品收藏参数
     *
     */
    public static RequestParams getFavGoodsParams(String pn) {
        RequestParams params = getCommonParams();
        params.put("pn", pn);
        // pn is passed through as given, and the page size is fixed at 20.
        params.put("pagesize", 20 + "");

        Log.d("获取商品收藏参数", params.toString());
        return params;
    }

    /**
     * 操作商品收藏参数
     *
     */
    public static RequestParams actFavGoodsParams(String goodsId, String type) {
        RequestParams params = getCommonParams();
        params.put("goodsId", goodsId);
        params.put("type", type);
        return params;
    }

    /**
     * 获取校本包参数
     *
     */
    public static RequestParams getSchoolPackageParams() {
        RequestParams params = getCommonParams();
        // The first fetch sends vno "0", while checkAndUpdSchoolPackageParams sends the caller's
        // current vno together with isUpdate "true".
        params.put("vno", "0");
        return params;
    }

    /**
     * 检测并下载新的校本参数
     *
     */
    public static RequestParams checkAndUpdSchoolPackageParams(
            String mCurrentVno) {
        RequestParams params = getCommonParams();
        params.put("vno", mCurrentVno);
        params.put("isUpdate", "true");
        Log.e("requestParams", params.toString());
        return params;
    }

    /**
     * 提问接口
     *
     */
    public static RequestParams userAskQuestionNew(
            AskQuestionInfo askQuestionInfo) {
        // This starts from an empty RequestParams, so none of the common keys are sent, and userId
        // is read straight from ApplicationContext.userInfo.
        RequestParams params = new RequestParams();
        try {
            params.put("courseId", askQuestionInfo.getCourseId());
            params.put("baseOutlineId", askQuestionInfo.getBaseOutlineId());
            params.put("baseOutLineDetailId",
                    askQuestionInfo.getBaseOutLineDetailId());
            params.put("content", askQuestionInfo.getContent());
            params.put("userId",ApplicationContext.userInfo.userId);


            // Pictures go out as contentPic plus the list index. Null entries are skipped without
            // renumbering, so [a, null, c] yields contentPic0 and contentPic2. Both lists are
            // asked for size(), so they must be non-null.
            if (askQuestionInfo.getContentPicList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {

                    if (askQuestionInfo.getContentPicList().get(i) != null) {

                        params.put("contentPic" + i, new File(
                                        askQuestionInfo.getContentPicList().get(i)),
                                "application/octet-stream");
                    }
                }
            }
            // Voice files use the same indexing under contentVoi. A missing picture file throws
            // before this loop starts, and in that case no voice files are attached.
            if (askQuestionInfo.getContentvoiList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentvoiList().size(); i++) {
                    if (askQuestionInfo.getContentvoiList().get(i) != null) {
                        params.put("contentVoi" + i, new File(
                                        askQuestionInfo.getContentvoiList().get(i)),
                                "application/octet-stream");
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("提问提交参数", params.toString());
        return params;
    }

    /**
     * 提问接口
     *
     */
    public static RequestParams userAskQuestion(AskQuestionInfo askQuestionInfo) {
        // This also starts empty, but userId is added only under the same loginFlg/isLogin rule
        // and selection that getCommonParams uses, so a guest sends no userId. The detail id goes
        // under class_outline_detail_id, and no voice files are sent.
        RequestParams params = new RequestParams();
        if (AppConfig.loginFlg||ApplicationContext.isLogin) {
            // 用户的ID
            params.put("userId",
                    ApplicationContext.isLogin ?
                            (ApplicationContext.userInfo!=null ? ApplicationContext.userInfo.userId+"" :
                            SharedPreferencesUtils.getStringPreferences("local_config", "un_userId")) : SharedPreferencesUtils.getStringPreferences("local_config", "un_userId"));
            if (ApplicationContext.userInfo!=null&&ApplicationContext.userInfo.userId!=null) {
                Log.d("提交用户ID", ApplicationContext.userInfo.userId);
            }
        }

        try {
            params.put("class_outline_detail_id",
                    askQuestionInfo.getBaseline_detail_id());
            params.put("content", askQuestionInfo.getContent());
            if (askQuestionInfo.getContentPicList().size() != 0) {
                for (int i = 0; i < askQuestionInfo.getContentPicList().size(); i++) {
                    if (askQuestionInfo.getContentPicList().get(i) != null) {
                        params.put(
                                "contentPic" + i,
                                new File(askQuestionInfo.getContentPicList()
                                        .get(i)),
                                "application/octet-stream");
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("提问提交参数", params.toString());
        return params;
    }

    /**
     * 预习通知参数
     *
     */
    public static RequestParams getPrepare() {
        RequestParams params = getCommonParams();
        // The whole common set is logged under the tag userId; the parameters are returned
        // unchanged.
        Log.d("userId", params.toString());
        return params;
    }

    /**
     * 获取学生所在的用户地址信息
     */
    public static RequestParams getStudenSchoolAddRParams() {
        RequestParams params = getCommonParams();
        return params;
    }

    /**
     * 获取预习通知详情接口参数
     *
     */
    public static RequestParams getPrepareDetail(String baseline_detail_id) {
        RequestParams params = getCommonParams();
        // The caller's id goes under class_outline_detail_id, the same key that userAskQuestion
        // uses.
        params.put("class_outline_detail_id", baseline_detail_id);
        Log.d("获取预习详情 参数", params.toString());
        return params;
    }

    /**
     * 获取我的课程学习情况接口
     *
     */
    public static RequestParams getMyCourseLearningInfoService(
            String first_visit_time, String last_visit_time, String courseId,
            String baseOutlineId, String baseOutLineDetailId) {
        // userId is removed from the common set and re-added at the end from userInfo.userId, so
        // it reflects userInfo even when getCommonParams picked the stored un_userId.
        RequestParams params = getCommonParams();
        params.remove("userId");

        // 访问主页的时间
        params.put("first_visit_time", first_visit_time);
        // 最后一次访问时间
        params.put("last_visit_time", last_visit_time);
        // 课程ID
        params.put("courseId", courseId);
        // 系列ID
        params.put("baseOutlineId", baseOutlineId);
        // 大纲ID
        params.put("baseOutLineDetailId", baseOutLineDetailId);
        params.put("userId", ApplicationContext.userInfo.userId);

        Log.d("我的课程", params.toString());
        return params;
    }

    /**
     * 我的三个标签的提交参数
     *
     */
    public static RequestParams commitContentStatuspParams(
            String first_visit_time, String last_visit_time, String goods_id) {
        RequestParams params = getCommonParams();
        // 访问主页的时间
        params.put("first_visit_time", first_visit_time);
        // 最后一次访问时间
        params.put("last_visit_time", last_visit_time);
        params.put("goods_id", goods_id);
        // contentPageCode is read from ApplicationContext at call time, next to the caller's visit
        // times and goods_id.
        params.put("contentPageCode", ApplicationContext.contentPageCode);

        Log.d("内容状态", params.toString());
        return params;
    }

    /**
     * 老师解答参数
     *
     * @param question_id 问题ID
     */
    public static RequestParams getAnswerDetailParams(String question_id) {
        RequestParams params = getCommonParams();
        // The caller's question_id is sent under problemId, whereas getAnswerParsingParams uses
        // questionId.
        params.put("problemId", question_id);

        Log.d("老师解答", params.toString());
        return params;
    }

    /**
     * 题目答案解析参数
     *
     */
    public static RequestParams getAnswerParsingParams(String question_id) {
        RequestParams params = getCommonParams();
        params.put("questionId", question_id);

        Log.d("题目答案解析参数", params.toString());
        return params;
    }

    /**
     * 获取我的最新提问接口
     *
     */
    public static RequestParams getNewMyPreviewByTeacherParams() {
        RequestParams params = getCommonParams();
        Log.d("首页 我的最新提问", params.toString());
        return params;
    }

    /**
     * 所有提问参数
     *
     */
    public static RequestParams getMyPreviewAllResParams(String baseline_detail_id) {
        RequestParams params = getCommonParams();
        params.put("outlineDetailId", baseline_detail_id);
        return params;
    }

    /**
     * 根据用户id获取学校推图
     *
     */
    public static RequestParams getSchoolPushByUserIdParams() {
        // page and rows are sent as empty strings, while enable and client are both "1".
        RequestParams params = getCommonParams();
        // 启用1启用,0不启用
        params.put("enable", "1");
        // 当前页数
        params.put("page", "");
        // 每页记录数
        params.put("rows", "");
        // 手机操作系统
        params.put("appMobileType", "android");
        // 01 学生客户端 02管理后台
        params.put("client", "1");
        return params;
    }


    /**
     * 检测套餐活动队伍是否待成班 提交订单
     *用户登录后校验队伍提交订单
     */
    public static RequestParams getOrderinfo(String couserid, String couserprice, String payWay, String piccode, String addressId, String aloneSale, String periodId, String periodAmount, String periodCourseId, String branchCampus) {
        // Order submission skips getCommonParams: it sends only the listed order fields plus
        // user_id and S, both read from ApplicationContext at call time, so userInfo must be set.
        // branchCampus is sent under auto_create_class and piccode under offer_code.
        RequestParams params = new RequestParams();

        String S = ApplicationContext.session;
        String userId = ApplicationContext.userInfo.userId;

        params.put("user_id", userId);// String 否 用户ID
        params.put("course_id", couserid);// String 否 课程ID
        params.put("address_id", addressId);// String 否 地址表主键ID
        params.put("pay_amount", couserprice);// String 否 支付金额
        params.put("pay_style", payWay);// String 否 支付方式
        params.put("auto_create_class", branchCampus);// 是否自动建班
        params.put("offer_code", piccode);// String 否 队伍活动号
        params.put("alone_sale", aloneSale);// String 否 是否单独销售
        params.put("period_id", periodId);// String 否 期段Id
        params.put("period_amount", periodAmount);// String 否 期段购买支付的金额
        params.put("period_course_id", periodCourseId);// String 否 期段课程Id

        params.put("S", S); // 是 签名串
        return params;
    }

    /**
     * 检测优惠码提交订单
     *
     */
    public static RequestParams getOrderinfo_code(String couserid, String couserprice, String payWay, String addressId, String aloneSale, String periodId, String periodAmount, String periodCourseId, String branchCampus) {
        // The fields match getOrderinfo except that offer_code is left out entirely.
        RequestParams params = new RequestParams();

        String S = ApplicationContext.session;
        String userId = ApplicationContext.userInfo.userId;

        params.put("user_id", userId);// String 否 用户ID
        params.put("address_id", addressId);// String 否 地址表主键ID
        params.put("course_id", couserid);// String 否 课程ID
        params.put("pay_amount", couserprice);// String 否 支付金额
        params.put("pay_style", payWay);// String 否 支付方式
        params.put("auto_create_class", branchCampus);// 是否自动建班
        params.put("alone_sale", aloneSale);// String 否 是否单独销售
        params.put("period_id", periodId);// String 否 期段Id
        params.put("period_amount", periodAmount);// String 否 期段购买支付的金额
        params.put("period_course_id", periodCourseId);// String 否 期段课程Id

        params.put("S", S); // 是 签名串

        return params;
    }

    /**
     * 返回支付宝支付码接口
     *
     */
    public static RequestParams get_rechargealipayparam(String orderid, String pay_amount) {
        // This request sends exactly four keys: user_id, S, orderId, and the amount string
        // unchanged under totalfee.
        RequestParams params = new RequestParams();
        String S = ApplicationContext.session;
        String userId = ApplicationContext.userInfo.userId;

        params.put("user_id", userId);
        params.put("orderId", orderid);// 订单号
        params.put("totalfee", pay_amount);// 充值金额
        params.put("S", S); // 是 签名串
        return params;

    }

    /**
     * 获取微信支付的所有请求参数
     */
    public static RequestParams getWeixinPayParam(String orderNum, String amt) {
        // It builds the same four keys as get_rechargealipayparam from the same shared state.
        RequestParams params = new RequestParams();
        String S = ApplicationContext.session;
        String userId = ApplicationContext.userInfo.userId;
        params.put("user_id", userId);
        params.put("S", S); // 是 签名串
        params.put("orderId", orderNum); // 是 订单流水号

        // 是 总金额
        params.put("totalfee", amt);

        return params;

    }

    /**
     * 根据课程Code查询课程信息
     *
     */
    public static RequestParams getCourseParams(String courseNumber) {
        RequestParams params = getCommonParams();
        // The code is sent with a fixed prefix, so "123" becomes "KC123"; a null argument gives
        // "KCnull".
        params.put("courseCode", "KC" + courseNumber);

        return params;
    }

    /**
     * 根据考试题码访问考试题详细信息接口
     *
     */
    public static RequestParams getCourseHourQuesCodeServiceparam(String coursehourquescode) {
        RequestParams params = getCommonParams();
        // The same prefixing applies here with "KSXT", so "7" is sent as "KSXT7".
        params.put("courseHourQuesCode", "KSXT" + coursehourquescode);
        return params;
    }

    /**
     * 根据考试内容码访问考试内容详细信息
     *
     */
    public static RequestParams getCourseHourContentCodeServiceparams(String courseHourContentCode) {
        RequestParams params = getCommonParams();
        // The prefix here is "KSNR"; the next method differs only in using "KG".
        params.put("courseHourContentCode", "KSNR" + courseHourContentCode);
        return params;
    }

    /**
     * 根据考试内容码访问考试内容详细信息
     *
     */
    public static RequestParams getCourseHourContentCodeNewServiceparams(String courseHourContentCode) {
        RequestParams params = getCommonParams();
        params.put("courseHourContentCode", "KG" + courseHourContentCode);
        return params;
    }


    /**
     * 套餐活动队伍是否待成班查询接口
     *
     */
    public static RequestParams getCourseOfferInfoParams(String offer_code, String course_id) {
        // This starts empty, so only user_id and S from ApplicationContext plus the two arguments
        // are sent.
        RequestParams params = new RequestParams();

        params.put("user_id", ApplicationContext.userInfo.userId);
        params.put("S", ApplicationContext.session);
        params.put("offer_code", offer_code);// 队伍编号
        params.put("course_id", course_id);// 课程Id

        return params;
    }

    /**
     * 加载省级信息
     *
     */
    public static RequestParams getProvinceInfoParams() {
        RequestParams params = getCommonParams();
        return params;
    }

    /**
     * 市级信息
     *
     */
    public static RequestParams getCityInfoParams(String adMemberId) {
        RequestParams params = getCommonParams();
        // City and district lookups send the same single adMemberId key, so only the caller's id
        // tells them apart.
        params.put("adMemberId", adMemberId);
        return params;
    }

    /**
     * 县级信息
     *
     */
    public static RequestParams getDistrictInfoParams(String adMemberId) {
        RequestParams params = getCommonParams();
        params.put("adMemberId", adMemberId);
        return params;
    }

    /**
     * 创建用户收货地址接口
     *
     */
    public static RequestParams getcreateUserAddressInfoParams(UserAddress address) {
        RequestParams params = getCommonParams();

        // The address's own userId overwrites the common userId, and no Id key is added.
        params.put("userId", address.getUserId());// 用户ID
        params.put("address", address.getAddress());// 收货人详细地址
        params.put("receiveName", address.getReceiveName());// 收货人名
        params.put("areaCodeProvince", address.getAreaCodeProvince());// 省编号
        params.put("areaDescProvince", address.getAreaDescProvince());// 省描述
        params.put("areaCodeCity", address.getAreaCodeCity());// 市编号
        params.put("areaDescCity", address.getAreaDescCity());// 市描述
        params.put("areaCodeCountry", address.getAreaCodeCountry());// 县编号
        params.put("areaDescCountry", address.getAreaDescCountry());// 县描述
        params.put("telNo", address.getTelNo());// 收货人电话
        params.put("isDefault", address.getIsDefault());// 是否默认
        // 添加时不传id，更新时才传
        return params;
    }

    /**
     * 修改用户收货地址接口
     *
     */
    public static RequestParams UpdateUserAddressInfoParams(UserAddress address) {
        RequestParams params = getCommonParams();
        params.put("userId", address.getUserId());// 用户ID
        params.put("address", address.getAddress());// 收货人详细地址
        params.put("receiveName", address.getReceiveName());// 收货人名
        params.put("areaCodeProvince", address.getAreaCodeProvince());// 省编号
        params.put("areaDescProvince", address.getAreaDescProvince());// 省描述
        params.put("areaCodeCity", address.getAreaCodeCity());// 市编号
        params.put("areaDescCity", address.getAreaDescCity());// 市描述
        params.put("areaCodeCountry", address.getAreaCodeCountry());// 县编号
        params.put("areaDescCountry", address.getAreaDescCountry());// 县描述
        params.put("telNo", address.getTelNo());// 收货人电话
        // Id is the only key this adds beyond the create call; all other keys match
        // getcreateUserAddressInfoParams.
        params.put("Id", address.getId());
        params.put("isDefault", address.getIsDefault());// 是否默认

        return params;
    }

    /**
     * 提交学生邮箱
     *
     * @param address 邮箱地址
     */
    public static RequestParams commitStudenEmailServiceParams(String address) {
        RequestParams params = getCommonParams();
        params.put("email", address);
        return params;
    }

    /**
     * 查询用户收货地址接口
     *
     */
    public static RequestParams getUserAddressInfoParams() {
        RequestParams params = getCommonParams();
        return params;
    }

    /**
     * 根据id删除用户地址表单对象
     *
     */
    public static RequestParams deleteShoppingAddrParams(String id) {
        RequestParams params = getCommonParams();
        // The address id goes under "Id", capitalised the same way as in the update call.
        params.put("Id", id);
        return params;
    }

    /**
     * 公共参数加上JSON字符串中的所有键值对
     */
    public static RequestParams requestPost(String paramsStr) {
        // Invalid JSON leaves obj null, so the common set is returned unchanged. Each top-level
        // value is read with getString, which turns numbers and booleans into text, and put
        // replaces a common key of the same name: {"userId":"9","page":2} sends userId "9" and
        // page "2". A key whose value cannot be read is skipped silently.
        RequestParams params = getCommonParams();
        JSONObject obj = null;
        try {
            obj = new JSONObject(paramsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj!=null) {
            Iterator<String> iterator = obj.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    String value = obj.getString(key);
                    params.put(key, value);
                } catch (Exception e) {

                }
            }
        }
        return params;
    }
}
