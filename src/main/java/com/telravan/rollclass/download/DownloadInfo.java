package com.telravan.rollclass.download;

/**
 * 下载信息
 *
 */
public class DownloadInfo {

	/** 课本id */
	public String bookId;
	/** 码上学id */
	public String goodsId;
	/** 码上学类型 */
	public int goods_type;
	/** 文件下载路径 */
	public String url;
	/** 版本号 */
	public String ver;
	
}
