/*
 * Persists user login and shopping-address fields as string and boolean preferences through the
 * inherited setters, under the "user_info" and "user_shopaddress" groups. Address saving and
 * clearing both read the current user's id from ApplicationContext.userInfo, so that object must
 * be set before either is called.
 */
package com.telravan.rollclass.utils;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.bean.UserAddress;
import com.telravan.rollclass.bean.UserInfo;

/**
 * 参数设置工具类
 */
public class CustomSharedUtils extends SharedPreferencesUtils {

    /**
     * 保存用户信息
     * @param user 用户对象
     * @param remember 是否记住用户信息
     */
    public static void saveUserInfo(UserInfo user,boolean remember){
        // The phone number is always stored as the username, whether or not the user is
        // remembered.
        setStringPreferences("user_info","username", user.phoneNum);
        if(remember){
            setStringPreferences("user_info", "password", user.pass);
            setBooleanPreferences("user_info", "auto_login", remember);
        }else{
            setStringPreferences("user_info", "password", "");
            setBooleanPreferences("user_info", "auto_login", false);
        }

    }

    public static void saveUserAddress(UserAddress shoppingAddressInfo){
        // Tags the stored address with the current user's id so it can be tied to the owner.
        setStringPreferences("user_shopaddress", "userId", ApplicationContext.userInfo.userId);
        setStringPreferences("user_shopaddress", "addressid", shoppingAddressInfo.getId());
        setStringPreferences("user_shopaddress", "ReceiveName", shoppingAddressInfo.getReceiveName());
        System.err.println(">>>>>>>>>>>>>>"+ shoppingAddressInfo.getTelNo());
        setStringPreferences("user_shopaddress", "TelNo", shoppingAddressInfo.getTelNo());
        setStringPreferences("user_shopaddress", "AreaDescProvince", shoppingAddressInfo.getAreaDescProvince());
        setStringPreferences("user_shopaddress", "AreaDescCity", shoppingAddressInfo.getAreaDescCity());
        setStringPreferences("user_shopaddress", "AreaDescCountry", shoppingAddressInfo.getAreaDescCountry());
        setStringPreferences("user_shopaddress", "Address", shoppingAddressInfo.getAddress());
    }

    public static void deleteUserAddress(){
        // The user id is still written, not cleared; every other address key is passed null,
        // leaving an entry that belongs to the user but has no address.
        setStringPreferences("user_shopaddress", "userId", ApplicationContext.userInfo.userId);
        setStringPreferences("user_shopaddress", "addressid", null);
        setStringPreferences("user_shopaddress", "ReceiveName", null);
        setStringPreferences("user_shopaddress", "TelNo", null);
        setStringPreferences("user_shopaddress", "AreaDescProvince", null);
        setStringPreferences("user_shopaddress", "AreaDescCity", null);
        setStringPreferences("user_shopaddress", "AreaDescCountry", null);
        setStringPreferences("user_shopaddress", "Address", null);
    }
}
