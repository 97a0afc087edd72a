/*
 * Mutable bean for one goods item in the user's collection. Every field is a string set through
 * its setter, with no parsing or checks, and each stays null until it is set.
 */
package com.telravan.rollclass.bean;

/**
 * 收藏的一项商品
 */
public class CollectGoodsInfo {

	private String goodsId;
	private String goodsName;
	private String shortName;
	private String goodsIntro;
	private String coverUrl;
	/**
	 * Stored as plain text and nothing in this class parses it, so any sorting or date arithmetic
	 * must parse the pattern first.
	 */
	private String createTime;// "yyyy-MM-dd HH:mm:ss"

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setGoodsIntro(String goodsIntro) {
		this.goodsIntro = goodsIntro;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
