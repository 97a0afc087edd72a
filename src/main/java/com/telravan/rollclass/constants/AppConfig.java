/*
 * Central app settings: compile-time constants for cache size, timeout, directories, QR-code URL
 * patterns, dialog types, database and table names, payment and version codes, plus mutable
 * statics for run-time state. Java inlines static final primitives and strings into the classes
 * that use them, so changing one here needs those classes rebuilt. Derived values are fixed at
 * compile time. DOWNLOAD_CACHE_SIZE is 1024 × 1024 = 1,048,576. SOFTWARE_VALIDITY_TIME is 90 ×
 * 86,400,000 = 7,776,000,000 milliseconds, which needs the L suffix because it exceeds the int
 * maximum of 2,147,483,647.
 */
package com.telravan.rollclass.constants;

import java.util.HashMap;

/**
 * @description app常量设置类
 */
public class AppConfig {

  // 下载文件缓存的大小
  public static final int DOWNLOAD_CACHE_SIZE = 1024 * 1024;

  // 默认从服务器获取数据时间
  public static final int HTTP_UTILS_DEFAULT_TIME_OUT = 25000;

  // 获取缓存数据异常
  public static final int HTTP_FAILURE_FLAG = 21;
  // 获取缓存成功
  public static final int HTTP_SUCCESS_FLAG = 20;

  // 系统根目录
  public static final String ROOT_DERECTORY = "SaoSaoXue";

  // 图片缓存目录位置
  public static final String IMAGE_ACHE_DIRECTORY = "SaoSaoXue/cache";

  // 文件下载保存的目录
  public static final String FILE_SAVE_DIRECTORY = "SaoSaoXue/data";

  // 升级安装包名称
  public static final String SOFT_UPDATE_APK_NAME = "RollClass";

  // 网络请求参数中的手机类型
  public static final String NETWORK_GET_PARAMS_MOBILETYPE = "02";

  // 判断软件包是否有效,有效时间为90天
  public static final long SOFTWARE_VALIDITY_TIME = 7776000000L;

  // 游客用户名前缀
  public static final String GUEST_USERN_NAME = "YK";
  // 游客用户密码
  public static final String GUEST_USERN_PASSWORD = "PWD";

  // 二维码地址匹配表达式
  public static final String BIND_CLASS = "j.htm?m=SC";
  /**
   * BIND_CLASS_S is a prefix of every other j.htm?m= pattern in this list, so any text containing
   * one of those also contains it; if patterns are tested by substring, the longer ones have to be
   * checked first.
   */
  public static final String BIND_CLASS_S = "j.htm?m=";
  public static final String BOOK_EXPRESSION = "d.htm?b=";
  public static final String BOOK_EXPRESSION_OTHER = "d.html?b=";
  /**
   * In the same way, e.htm?c= is a prefix of J_CODE_EXPRESSION_2, and M_CODE_EXPRESSION_2 is a
   * prefix of H_CODE_EXPRESSION_2.
   */
  public static final String CODE_EXPRESSION_2 = "e.htm?c=";
  public static final String CODE_EXPRESSION_OTHER = "d.html?c=";
  public static final String COMMAND_CODE_EXPRESSION = "d.html?t=";
  public static final String CONTENT_EXPRESSION_1 = "j.htm?m=PC";
  public static final String CONTENT_EXPRESSION_2 = "j.htm?m=C_G";
  public static final String CONTENT_EXPRESSION_3 = "j.htm?m=B_G";
  public static final String CONTENT_EXPRESSION_4 = "j.htm?m=S_G";
  public static final String CONTENT_EXPRESSION_5 = "j.htm?m=SSX_G";
  public static final String COURSE_CODE = "j.htm?m=KC";
  /**
   * j.htm?m=C is a prefix of both CONTENT_EXPRESSION_2 and PRACTICE_EXPRESSION_2.
   */
  public static final String COURSE_CODE_SSK = "j.htm?m=C";
  public static final String COURSE_HOURCONTENT_CODE = "j.htm?m=KSNR";
  public static final String COURSE_HOURQUES_CODE = "j.htm?m=KSXT";
  public static final String H_CODE_EXPRESSION_2 = "e.htm?m=H";
  public static final String J_CODE_EXPRESSION = "d.htm?c=J";
  public static final String J_CODE_EXPRESSION_2 = "e.htm?c=J";
  public static final String MAGAZINE_EXPRESSION = "d.htm?m=";
  public static final String M_CODE_EXPRESSION_2 = "e.htm?m=";
  public static final String NEW_CONTENT_CODE = "j.htm?m=KG";
  public static final String NEW_WEIKE_CONTENT_CODE = "j.htm?m=NGP";
  public static final String PRACTICE_EXPRESSION_1 = "j.htm?m=PQ";
  public static final String PRACTICE_EXPRESSION_2 = "j.htm?m=C_PQ";
  public static final String PRACTICE_EXPRESSION_3 = "j.htm?m=B_PQ";
  public static final String PRACTICE_EXPRESSION_4 = "j.htm?m=S_PQ";
  public static final String PRACTICE_EXPRESSION_5 = "j.htm?m=SSX_PQ";

  // 选择对话框类型
  public static final int CHOOSE_CITY_DIALOG = 11;
  /**
   * The dialog codes 10, 11 and 12 are distinct from one another.
   */
  public static final int CHOOSE_CLASS_DIALOG = 10;
  public static final int CHOOSE_DISTRICT_DIALOG = 12;

  // 本地数据库及表名
  public static final String LOCAL_DB_NAME = "telravan.db";
  public static final String DB_TABLE_BOOKS = "tb_book_goods";
  public static final String DB_TABLE_BOOK_GOODS = "tb_books_code";
  public static final String DB_TABLE_GOODS_ID = "tb_history";
  public static final String DB_TABLE_NOTICE = "tb_notice";
  public static final String DB_TABLE_SCATTERED_GOODS = "tb_scattered_code";
  public static final String DB_TABLE_SCHOOL = "tb_school";
  public static final String DB_TABLE_TOTAL_GOODS = "tb_total_code";
  /**
   * Because this is a constant false, an if on it in a caller compiles to no code.
   */
  public static final boolean SQLITE_LIBRARY_IS_LOCAL = false;

  // 下载及临时目录
  public static final String DOWNLOAD_BOOK_GOODS_DIRECTORY = "SaoSaoXue/temp/books";
  /**
   * Each path spells out the SaoSaoXue root itself instead of building on ROOT_DERECTORY, so a
   * change to the root has to be repeated in each of them.
   */
  public static final String DOWNLOAD_GOODS_DIRECTORY = "SaoSaoXue/temp/goods";
  public static final String TEMP_PDF_DOWNLOAD_DIRECTORY = "SaoSaoXue/pdfcache";
  public static final String TEMP_VOICE_DIRECTORY = "SaoSaoXue/temp/voice";

  public static final String MAGAZINE_TYPE = "02";

  // 软件版本 （正式版为01, 测试版为05）
  public static final String OS_OFFICIAL_VER = "01";
  public static final String OS_TEST_VER = "05";

  // 支付方式
  public static final String PAY_BY_ALIPAY = "0002";
  /**
   * Payment codes are strings, so their leading zeros are kept; compare them with equals.
   */
  public static final String PAY_BY_WEIXIN = "0003";

  /**
   * keyMap and map stay null until some code assigns them. These fields and the ones below are not
   * final, so each holds whatever was last stored for as long as the class stays loaded.
   */
  public static HashMap<String, String> keyMap;
  public static HashMap<String, String> map;
  /**
   * OS_VER starts equal to OS_OFFICIAL_VER.
   */
  public static String OS_VER = "01";
  public static boolean LOAD_WEBVIEW = false;
  public static boolean BACK_ASK = false;

  // 定位信息
  public static double LATITUDE = 0.0;
  public static double LONGITUDE = 0.0;
  public static String PROVINCE = "";
  public static String CITY = "";
  public static String DISTRICT = "";

  public static boolean loginFlg = false;

}
