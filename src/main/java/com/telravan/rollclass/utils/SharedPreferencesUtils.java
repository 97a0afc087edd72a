package com.telravan.rollclass.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.telravan.rollclass.ApplicationContext;

/**
 * SharedPreferences的工具类。
 *
 */
public class SharedPreferencesUtils {
    private static final boolean BOOLEAN_PREFERENCES_DEFAULT_VALUE = false;
    private static final long LONG_PREFERENCES_DEFAULT_VALUE = 0;
    private static final int INT_PREFERENCES_DEFAULT_VALUE = 0;
    private static final String STRING_PREFERENCES_DEFAULT_VALUE = "";
    private static final float FLOAT_PREFERENCES_DEFAULT_VALUE = 0;
    /**
     * All overloads without a mode argument use MODE_PRIVATE.
     */
    private static final int PREFERENCES_MODE = Context.MODE_PRIVATE;

    /**
     * 设置int类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param value 要存的值
     */
    public static void setIntPreferences(String name, int mode, String key, int value) {
        // Depends on ApplicationContext.mContext being initialised, or this throws
        // NullPointerException.
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // commit() writes synchronously and blocks the calling thread until the write finishes.
        // Its boolean result is discarded, so a failed write is not reported.
        sp.edit().putInt(key, value).commit();
    }

    /**
     * 设置int类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param value 要存的值
     */
    public static void setIntPreferences(String name, String key, int value) {
        setIntPreferences(name, PREFERENCES_MODE, key, value);
    }

    /**
     * 获取int类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static int getIntPreferences(String name, int mode, String key, int defValue) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning defValue.
        return sp.getInt(key, defValue);
    }

    /**
     * 获取int类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static int getIntPreferences(String name, String key, int defValue) {
        return getIntPreferences(name, PREFERENCES_MODE, key, defValue);
    }

    /**
     * 获取int类型SharedPreferences值，如果不存在，返回0
     *
     * @param name
     * @param key
     * @return
     */
    public static int getIntPreferences(String name, String key) {
        // If the key is absent, this returns 0, so a missing key looks the same as a stored 0.
        return getIntPreferences(name, key, INT_PREFERENCES_DEFAULT_VALUE);
    }

    /**
     * 设置long类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param value 要存的值
     */
    public static void setLongPreferences(String name, int mode, String key, long value) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // This uses the same synchronous commit as the int setter, and its result is also ignored.
        sp.edit().putLong(key, value).commit();

    }

    /**
     * 设置long类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param value 要存的值
     */
    public static void setLongPreferences(String name, String key, long value) {
        setLongPreferences(name, PREFERENCES_MODE, key, value);
    }

    /**
     * 获取long类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static long getLongPreferences(String name, int mode, String key, long defValue) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // Returns defValue only when the key is absent, not when it holds a value of a different
        // type.
        return sp.getLong(key, defValue);
    }

    /**
     * 获取long类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static long getLongPreferences(String name, String key, long defValue) {
        return getLongPreferences(name, PREFERENCES_MODE, key, defValue);
    }

    /**
     * 获取long类型SharedPreferences值，如果不存在，返回0
     *
     * @param name
     * @param key
     * @return
     */
    public static long getLongPreferences(String name, String key) {
        // A missing key returns 0, the same as a stored 0.
        return getLongPreferences(name, key, LONG_PREFERENCES_DEFAULT_VALUE);
    }

    /**
     * 设置boolean类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param value 要存的值
     */
    public static void setBooleanPreferences(String name, int mode, String key, boolean value) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // commit() blocks until the value is written, and the result is ignored.
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 设置boolean类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param value 要存的值
     */
    public static void setBooleanPreferences(String name, String key, boolean value) {
        setBooleanPreferences(name, PREFERENCES_MODE, key, value);
    }

    /**
     * 获取boolean类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static boolean getBooleanPreferences(String name, int mode, String key, boolean defValue) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 获取boolean类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static boolean getBooleanPreferences(String name, String key, boolean defValue) {
        return getBooleanPreferences(name, PREFERENCES_MODE, key, defValue);
    }

    /**
     * 获取boolean类型SharedPreferences值，如果不存在，返回false
     *
     * @param name
     * @param key
     * @return
     */
    public static boolean getBooleanPreferences(String name, String key) {
        // A missing key returns false, the same as a stored false.
        return getBooleanPreferences(name, key, BOOLEAN_PREFERENCES_DEFAULT_VALUE);
    }

    /**
     * 设置float类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param value 要存的值
     */
    public static void setFloatPreferences(String name, int mode, String key, float value) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // commit() blocks until the value is written, and the result is ignored.
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * 设置float类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param value 要存的值
     */
    public static void setFloatPreferences(String name, String key, float value) {
        setFloatPreferences(name, PREFERENCES_MODE, key, value);
    }

    /**
     * 获取float类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static float getFloatPreferences(String name, int mode, String key, float defValue) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        return sp.getFloat(key, defValue);
    }

    /**
     * 获取float类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static float getFloatPreferences(String name, String key, float defValue) {
        return getFloatPreferences(name, PREFERENCES_MODE, key, defValue);
    }

    /**
     * 获取float类型SharedPreferences值，如果不存在，返回0
     *
     * @param name
     * @param key
     * @return
     */
    public static float getFloatPreferences(String name, String key) {
        // A missing key returns 0, the same as a stored 0.
        return getFloatPreferences(name, key, FLOAT_PREFERENCES_DEFAULT_VALUE);
    }

    /**
     * 设置String类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param value 要存的值
     */
    public static void setStringPreferences(String name, int mode, String key, String value) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // commit() blocks until the value is written, and the result is ignored.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 设置String类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param value 要存的值
     */
    public static void setStringPreferences(String name, String key, String value) {
        setStringPreferences(name, PREFERENCES_MODE, key, value);
    }

    /**
     * 获取String类型SharedPreferences值
     *
     * @param name
     * @param mode
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static String getStringPreferences(String name, int mode, String key, String defValue) {
        // This logs the context on every string read.
        Log.d("能刷卡金三角护手霜年开始",
                "" + ApplicationContext.mContext);
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        // A string value stored as null reads back as defValue here.
        return sp.getString(key, defValue);
    }

    /**
     * 获取String类型SharedPreferences值
     *
     * @param name
     * @param key
     * @param defValue 如果不存在，该值做为默认值
     * @return
     */
    public static String getStringPreferences(String name, String key, String defValue) {
        return getStringPreferences(name, PREFERENCES_MODE, key, defValue);
    }

    /**
     * 获取String类型SharedPreferences值，如果不存在，返回空字符串
     *
     * @param name
     * @param key
     * @return
     */
    public static String getStringPreferences(String name, String key) {
        // A missing key returns "", the same as a stored empty string.
        return getStringPreferences(name, key, STRING_PREFERENCES_DEFAULT_VALUE);
    }

    /**
     * 清除一个文件的数据
     *
     * @param name
     * @param mode
     */
    public static void clearPreferences(String name, int mode) {
        SharedPreferences sp = ApplicationContext.mContext
                .getSharedPreferences(name, mode);
        SharedPreferences.Editor editor = sp.edit();
        // clear() is applied before the editor's other changes, so it removes every key in this
        // file.
        editor.clear();
        // This is a synchronous write, and its result is not checked.
        editor.commit();
    }

    /**
     * 清除一个文件的数据
     *
     * @param name
     */
    public static void clearPreferences(String name) {
        clearPreferences(name, PREFERENCES_MODE);
    }
}
