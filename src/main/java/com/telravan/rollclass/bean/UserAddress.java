/*
 * Serializable bean for one shipping address of a user. It holds the receiver and phone, three
 * levels of area each stored as a code plus a name, the street detail, and the default flag. Every
 * field is a plain string read and written through accessors with no checks; createTime has a
 * setter but no getter here.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/**
 * 收货地址 (Country 即区县)
 */
public class UserAddress implements Serializable {

	/**
	 * Serialization version. Keep it stable while the class stays compatible, because a mismatch
	 * stops previously serialized addresses from being read back.
	 */
	private static final long serialVersionUID = 1L;

	private String id;// 地址ID
	private String userId;
	private String receiveName;// 收货人姓名
	private String telNo;// 联系电话
	/**
	 * Each level pairs a code with its display name. The two are set separately, so keep them in
	 * step when changing an area.
	 */
	private String areaCodeProvince;// 省编码
	private String areaDescProvince;// 省名称
	private String areaCodeCity;// 市编码
	private String areaDescCity;// 市名称
	private String areaCodeCountry;// 区县编码
	private String areaDescCountry;// 区县名称
	private String address;// 详细地址
	/**
	 * A text flag compared as a string, not a boolean.
	 */
	private String isDefault;// "1" 为默认地址
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getAreaCodeProvince() {
		return areaCodeProvince;
	}

	public void setAreaCodeProvince(String areaCodeProvince) {
		this.areaCodeProvince = areaCodeProvince;
	}

	public String getAreaDescProvince() {
		return areaDescProvince;
	}

	public void setAreaDescProvince(String areaDescProvince) {
		this.areaDescProvince = areaDescProvince;
	}

	public String getAreaCodeCity() {
		return areaCodeCity;
	}

	public void setAreaCodeCity(String areaCodeCity) {
		this.areaCodeCity = areaCodeCity;
	}

	public String getAreaDescCity() {
		return areaDescCity;
	}

	public void setAreaDescCity(String areaDescCity) {
		this.areaDescCity = areaDescCity;
	}

	public String getAreaCodeCountry() {
		return areaCodeCountry;
	}

	public void setAreaCodeCountry(String areaCodeCountry) {
		this.areaCodeCountry = areaCodeCountry;
	}

	public String getAreaDescCountry() {
		return areaDescCountry;
	}

	public void setAreaDescCountry(String areaDescCountry) {
		this.areaDescCountry = areaDescCountry;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
