/*
 * Help and feedback entry holding a question id, title, type, question and answer text, a source
 * system and its description, a cms id, a URL and a download state. It implements Parcelable so it
 * can pass between Android components. writeToParcel writes nine String fields in a fixed order,
 * and CREATOR reads them back in that same order. state is never written, so a copy rebuilt from a
 * Parcel always has state "0".
 */
package com.telravan.rollclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HelpInfo implements android.os.Parcelable {
	
	
	
	/**
	 * qaId : d2019583cb1446be8e37e4608bee1cd6
     * qaOwnedSys : 1
	 */
	private String qaId;
	/**
	 * qaTitle : H5与原生交互
	 */
	private String qaTitle;
	/**
	 * state : 0
	 * 下载资源(默认下载不了) state 默认为0；改为1
	 * 帮助与反馈失败点击下载对应答案 state要改为1
	 */
	private String state = "0";

	/**
	 * qaQuestion : 1111
	 */
	private String qaQuestion;
	/**
	 * qaType : 1
	 */
	private String qaType;

	private String sUrl;
	private String cmsId;


	//答案内容
	private String qaAnswer;
	//来源
	private  String qaOwnedSysDesc;

	public String getCmsId() {
		return cmsId;
	}

	public void setCmsId(String cmsId) {
		this.cmsId = cmsId;
	}

	public String getQaOwnedSysDesc() {
		return qaOwnedSysDesc;
	}

	public void setQaOwnedSysDesc(String qaOwnedSysDesc) {
		this.qaOwnedSysDesc = qaOwnedSysDesc;
	}

	public String getQaAnswer() {
		return qaAnswer;
	}

	public void setQaAnswer(String qaAnswer) {
		this.qaAnswer = qaAnswer;
	}

	public static Parcelable.Creator<HelpInfo> getCreator() {
		return CREATOR;
	}

	public HelpInfo() {
	}

	/**
	 * Reads must follow the order of writeToParcel exactly. A Parcel carries no field names, so
	 * swapping two reads would quietly put one string into another field.
	 */
	public static final Creator<HelpInfo> CREATOR = new Creator<HelpInfo>() {
		@Override
		//将Parcel对象反序列化为HelpInfo
		public HelpInfo createFromParcel(Parcel source) {
			// Starting from the no-arg constructor leaves state at its initializer value of "0".
			HelpInfo info = new HelpInfo();
			info.qaId = source.readString();
			info.qaTitle = source.readString();
			info.qaType = source.readString();
			info.qaQuestion = source.readString();
			info.cmsId = source.readString();
			info.sUrl = source.readString();
			info.qaOwnedSys = source.readString();
			info.qaOwnedSysDesc = source.readString();
			info.qaAnswer = source.readString();
			return info;
		}


		// The framework uses this to allocate arrays of the given size; every entry starts as
		// null.
		@Override
		public HelpInfo[] newArray(int size) {
			return new HelpInfo[size];
		}
	};

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	public String getQaTitle() {
		return qaTitle;
	}

	public void setQaTitle(String qaTitle) {
		this.qaTitle = qaTitle;
	}

	public String getQaId() {
		return qaId;
	}

	public void setQaId(String qaId) {
		this.qaId = qaId;
	}

	/**
	 * qaOwnedSys : 1
	 */

	private String qaOwnedSys;

	public void setQaOwnedSys(String qaOwnedSys) {
		this.qaOwnedSys = qaOwnedSys;
	}

	public String getQaOwnedSys() {
		return qaOwnedSys;
	}


	public String getsUrl() {
		return sUrl;
	}

	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}





	public String getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(String qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public String getQaType() {
		return qaType;
	}

	public void setQaType(String qaType) {
		this.qaType = qaType;
	}

	/**
	 * Zero tells Android that the parcel contains no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	//将HelpInfo对象序列化为Parcel对象
	public void writeToParcel(Parcel parcel, int i) {
			// Adding a field means adding a write here and a read at the same position in
			// createFromParcel.
			parcel.writeString(qaId); // 需要根据成员变量的类型对应write
			parcel.writeString(qaTitle);
			parcel.writeString(qaType);
			parcel.writeString(qaQuestion);
			parcel.writeString(cmsId);
			parcel.writeString(sUrl);
			parcel.writeString(qaOwnedSys);
			parcel.writeString(qaOwnedSysDesc);
			parcel.writeString(qaAnswer);
	}
}
