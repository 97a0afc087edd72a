/*
 * Mutable bean for the order returned after a course order is submitted; the id and the state are
 * plain strings set through setters.
 */
package com.telravan.rollclass.bean;

/**
 * 提交课程订单后返回的订单信息
 */
public class OrderInfo {

	private String orderId;
	private String orderState;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
}
