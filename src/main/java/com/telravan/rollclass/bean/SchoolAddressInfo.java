/*
 * A Serializable record of a user's school and address choice: school, grade and class ids and
 * names, province, city and county area codes with their descriptions, receiver and login details,
 * and the select and hasChanged flags. Apart from the constructors, every method reads or writes
 * one field. isDefault is held as a String, so it must be compared as text, and both flags start
 * as false.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/** 
 * Comments:班级地址信息
 *
 */
public class SchoolAddressInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps saved instances readable across compatible edits; changing it
	 * makes earlier data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private String schoolId;
	
	private String gradeId;
	
	private String classId;
	
	/**
	 * The explicit false matches the default value for boolean, so each new instance starts
	 * unselected with either constructor.
	 */
	private boolean select = false; // 当前是否被选择
	
	/**
	 * Starts false and is only changed through setHasChanged, since no other method here reads or
	 * writes it.
	 */
	private boolean hasChanged = false;

	private String shoppingAddressId;// 地址ID
	
	private String userId;
	
	private String loginName;// 用户名

	private String receiverName;// 收货人姓名

	private String areaCodeProvince;// 邮政地区码(省)

	private String areaDescProvince;// 邮政地区码(省)描述

	private String areaCodeCity;// 邮政地区码(市)

	private String areaDescCity;// 邮政地区码(市)描述

	private String areaCodeCounty;// 邮政地区码(县)

	private String areaDescCounty;// 邮政地区码(县)描述

	private String gradeCode;// 年级

	/**
	 * A String rather than a boolean, so a default-address check has to compare its text and allow
	 * for null.
	 */
	private String isDefault;// 是否是默认地址
	
	private String schoolName;
	
	private String gradeName;
	
	private String className;
	
	/**
	 * Leaves every String field null and both flags false.
	 */
	public SchoolAddressInfo() {
		
	}
	
	/** 默认地址 */
	public SchoolAddressInfo(String areaCodeProvince,
			String areaCodeCity, String areaCodeCounty) {
		// Only the three area codes are set; every other field stays null and both flags stay
		// false, so callers must fill in the descriptions, ids and names separately.
		super();
		this.areaCodeProvince = areaCodeProvince;
		this.areaCodeCity = areaCodeCity;
		this.areaCodeCounty = areaCodeCounty;
	}
	
	public boolean isHasChanged() {
		return hasChanged;
	}

	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getShoppingAddressId() {
		return shoppingAddressId;
	}

	public void setShoppingAddressId(String shoppingAddressId) {
		this.shoppingAddressId = shoppingAddressId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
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

	public String getAreaCodeCounty() {
		return areaCodeCounty;
	}

	public void setAreaCodeCounty(String areaCodeCounty) {
		this.areaCodeCounty = areaCodeCounty;
	}

	public String getAreaDescCounty() {
		return areaDescCounty;
	}

	public void setAreaDescCounty(String areaDescCounty) {
		this.areaDescCounty = areaDescCounty;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getClassName() {
		return className;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public String toString() {
		// The text begins with the label ShoppingAddressInfo, not this class's name, so log
		// searches must use that label. hasChanged is not printed, and the other fields appear in
		// an order different from their declarations.
		return "ShoppingAddressInfo [select=" + select
				+ ", shoppingAddressId=" + shoppingAddressId + ", userId="
				+ userId + ", loginName=" + loginName + ", receiverName="
				+ receiverName + ", areaCodeProvince=" + areaCodeProvince
				+ ", areaDescProvince=" + areaDescProvince + ", areaCodeCity="
				+ areaCodeCity + ", areaDescCity=" + areaDescCity
				+ ", areaCodeCounty=" + areaCodeCounty + ", areaDescCounty="
				+ areaDescCounty + ", schoolId=" + schoolId + ", schoolName="
				+ schoolName + ", gradeId=" + gradeId + ", gradeCode="
				+ gradeCode + ", gradeName=" + gradeName + ", classId="
				+ classId + ", className=" + className + ", isDefault="
				+ isDefault + "]";
	} 
	
}
