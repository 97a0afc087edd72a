package com.telravan.rollclass.bean;

import java.io.Serializable;

/**
 * Serializable; changing these fields affects stored or passed instances.
 */
public class GoodsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String courseId;
	public String goodsId;//实体ID,
	public String goodsName;//商品名称,
	public String money;//		全程/点数 商品价格,
	public String titleImg;//标题图片,
	public String courseCode;//课程编号,
	public String courseName;//	商品名称,
	public String codeNumber;//	商品编号,
	public String codeName;//	商品名称,
	public String codeVer;//	商品版本,
	public String memo;//	商品描述,
	public String currentCount;
	public String totalCount;
	public boolean buy;//true 已购买. false 没购买
	/**
	 * When true there is no local progress and it must be fetched; when false it is a textbook.
	 */
	public boolean iSgoods;//true 课程(没有进度,需要请求接口).false 教材
	public int readStatus;
	public String freeStatus;//是否免费 1 免费   0  收费
	public String flowStatus;
	
}
