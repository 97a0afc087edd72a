package com.telravan.rollclass.bean;

/**
 * 本地记录的下载资源信息。     需要注意 对于已考点课程，此处的goodsId为课程的goodsId，code为课程的code。
 *            对于教材章节，此处的goodsId为教材中的goodsId，code为教材的枪的code。
 *            对于选购章节，此处的goodsId为课程的goodsId，code为课程的code。
 */
public class GoodsDownloadInfo {
	
	public String goodsId;//实体ID,
	public String codeNumber;//商品编号,
	public String goodsName;//商品名称
	
	public String ver;//商品版本
	public String downloadAllUrl;//全部下载地址
	
	/**
	 * Below 8 the entry may be a JSON file rather than paged content.
	 */
	public int totalCount;//总页数，如果totalCount<8可能是json文件，
	public int currentCount;//当前页数
	
	/**
	 * Three states: 0 not finished, 1 finished, -2 failed and needing reinitialising.
	 */
	public int isDownloadFinish;//商品是否已经下载完成，0：未完成，1：已完成，如果为-2：告诉用户下载去失败,需要初始化
	public int downloadStatus;//商品正在下载还是暂停，1：正在下载，0：暂停
	
	public String json;//方案内容，用来判断是否为json，然后json里记录的是                  资源回顾                   的id
	
	
}
