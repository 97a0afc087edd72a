/*
 * Serializable bean for one school push shown as a home-page carousel item. It holds the picture,
 * title and target page, whether tapping is enabled, a linked course with its text and type, the
 * active time window, and who created or last updated it. Every value is a string set through a
 * setter with no checks. Only the id, title, image, URL and tap flag have getters here.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/**
 * 首页学校推送（轮播图）
 */
public class SchoolPushInfo implements Serializable {

	/**
	 * Fixed serialization version. A mismatch between a stored copy and this class makes reading
	 * that copy throw InvalidClassException, so change the value only when the field layout
	 * changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String schoolId;
	private String client;
	private String pushContent;// 推送标题
	private String pushImg;// 轮播图片地址
	private String pushUrl;// 点击后打开的页面
	private String isEnabled;
	/**
	 * Held as text, so a tap check compares strings rather than booleans.
	 */
	private String isKnock;// "1" 可点击
	private String knockCourseId;
	private String knockText;
	private String knockType;
	/**
	 * The start and end of the push are strings with no format enforced here, so any check against
	 * the time window must parse them first.
	 */
	private String startTime;
	private String endTime;
	private String createPerson;
	private String createPersonName;
	private String createTime;
	private String updatePerson;
	private String updatePersonName;
	private String updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getPushContent() {
		return pushContent;
	}

	public void setPushContent(String pushContent) {
		this.pushContent = pushContent;
	}

	public String getPushImg() {
		return pushImg;
	}

	public void setPushImg(String pushImg) {
		this.pushImg = pushImg;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setIsEnabled(String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public String getIsKnock() {
		return isKnock;
	}

	public void setIsKnock(String isKnock) {
		this.isKnock = isKnock;
	}

	public void setKnockCourseId(String knockCourseId) {
		this.knockCourseId = knockCourseId;
	}

	public void setKnockText(String knockText) {
		this.knockText = knockText;
	}

	public void setKnockType(String knockType) {
		this.knockType = knockType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public void setCreatePersonName(String createPersonName) {
		this.createPersonName = createPersonName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdatePerson(String updatePerson) {
		this.updatePerson = updatePerson;
	}

	public void setUpdatePersonName(String updatePersonName) {
		this.updatePersonName = updatePersonName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
