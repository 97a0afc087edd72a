package com.telravan.rollclass.bean;

/**
 * total_count and current_count are strings, unlike the int counters in GoodsDownloadInfo.
 */
public class GoodsBaseInfo {
	
	public String goodsId;//实体ID,
	public String goodsName;//商品名称,
	public String codeNumber;//商品编号,
	public String ver;//商品版本,
	public String total_count;//总页数,
	public String current_count;//当前页数
	public String jsonString;//方案内容,
	public int isUpdate;
	public int downloadStatus;

}
