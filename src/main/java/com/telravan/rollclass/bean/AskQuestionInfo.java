/*
 * Mutable holder for one question a user asks. It carries the question text, optional voice
 * recordings and pictures, and the course, outline and detail ids the question belongs to. All
 * fields are private and are reached only through paired getters and setters. These store and
 * return the same references, so a list passed to a setter stays shared with the caller.
 */
package com.telravan.rollclass.bean;

import java.util.List;

public class AskQuestionInfo {

	/**
	 * Duration is kept as text, so any arithmetic on it needs parsing first.
	 */
	public String getAudioLen() {
		return audioLen;
	}

	public void setAudioLen(String audioLen) {
		this.audioLen = audioLen;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getBaseOutlineId() {
		return baseOutlineId;
	}

	public void setBaseOutlineId(String baseOutlineId) {
		this.baseOutlineId = baseOutlineId;
	}

	public String getBaseOutLineDetailId() {
		return baseOutLineDetailId;
	}

	public void setBaseOutLineDetailId(String baseOutLineDetailId) {
		this.baseOutLineDetailId = baseOutLineDetailId;
	}

	public List<String> getContentvoiList() {
		return contentvoiList;
	}

	public void setContentvoiList(List<String> contentvoiList) {
		this.contentvoiList = contentvoiList;
	}

	public String getBaseline_detail_id() {
		return baseline_detail_id;
	}

	public void setBaseline_detail_id(String baseline_detail_id) {
		this.baseline_detail_id = baseline_detail_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<String> getContentPicList() {
		return contentPicList;
	}

	public void setContentPicList(List<String> contentPicList) {
		this.contentPicList = contentPicList;
	}

	private String audioLen;// 语音时长
	private String courseId;// 课程id
	private String baseOutlineId;// 课程方案id
	/**
	 * Separate from baseline_detail_id below; each has its own accessor pair and neither is
	 * derived from the other.
	 */
	private String baseOutLineDetailId;// 综合实践id
	private List<String> contentvoiList;// 语音路径
	private String baseline_detail_id;// 知识点id
	private String content;// 问题内容
	/**
	 * Both lists stay null until a setter is called, since no field here has a default value.
	 */
	private List<String> contentPicList;


}
