/*
 * Database name, schema version, table names and SQL strings, all compile-time constants; DB_NAME
 * has the same text as AppConfig.LOCAL_DB_NAME, so the two give one file name.
 */
package com.telravan.rollclass.constants;

/**
 * @description 本地SQLite的名称、版本、以及表的信息默认类
 *  此类中字符变量可能为空。
 */
public class SQLiteConstants {
	//SQLite的名称
	public static final String DB_NAME = "telravan.db";
	//版本
	public static final int DB_VERSION = 5;
	
	//表名
	public static final String TB_NAME_01 = "tb_name_01";
	public static final String TB_NAME_02 = "tb_name_02";
	
	//建表的SQL语句
	public static final String CREATE_TB_NAME_01_SQL = "";
	public static final String CREATE_TB_NAME_02_SQL = "";
	
	//删表的SQL语句
	public static final String DROP_TB_NAME_01_SQL = "DROP "+TB_NAME_01;
	public static final String DROP_TB_NAME_02_SQL = "DROP "+TB_NAME_02;
}
