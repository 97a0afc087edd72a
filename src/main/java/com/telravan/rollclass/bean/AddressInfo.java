/*
 * Mutable bean holding an area code and its display name through getter and setter pairs, with no
 * checks, so either value stays null until it is set.
 */
package com.telravan.rollclass.bean;

/**
 * 省、市、区县选择列表中的一项（省市区共用这两个属性）
 */
public class AddressInfo {

	private String provinceId;// 地区编码
	private String provinceName;// 地区名称

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
