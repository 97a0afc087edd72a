/*
 * Page of collected goods: a row count held as text, next to the list of CollectGoodsInfo entries.
 */
package com.telravan.rollclass.bean;

import java.util.List;

public class CollectInfo {
	/**
	 * Kept as a String and never checked against the size of goodsList.
	 */
	private String totalRow; // 章节内容详细内容个数
	private List<CollectGoodsInfo> goodsList;// 文件列表
	public String getTotalRow() {
		return totalRow;
	}
	public void setTotalRow(String totalRow) {
		this.totalRow = totalRow;
	}
	public List<CollectGoodsInfo> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<CollectGoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}
	

}
