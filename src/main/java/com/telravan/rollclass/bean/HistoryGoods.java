/*
 * Reading-history goods record with id, code, name, version, size progress, read, update and
 * download status, a time string and an int type code.
 */
package com.telravan.rollclass.bean;

public class HistoryGoods {
	public String goodsId;
	public String codeNumber;
	public String goodsName;
	public String ver;
	public int currentSize;
	public int totalSize;
	public int readStatus;
	public int isUpdate;
	public int downloadStatus;
	public String time;
	public int type;//0 课程表 1 点播课 2 选购课  3 教材 4  模拟考试
}
