/*
 * Holds one question and its answer options. It keeps the question id, name, style and difficulty
 * (each as a code and a description pair), point, content id, two tdc fields, the is_answered flag
 * and class_outline_detail_id, all as Strings, plus a list of QuestionAnswerRefs. Getters and
 * setters pass references straight through without checks or copies. The class is Serializable,
 * and answerList is serialized along with it.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;
import java.util.List;

/** 
 * Comments:测库题目实体
 */
public class QuestionInfo implements Serializable {
 

	/**
	 * Fixed version id for serialization; changing it makes data written earlier fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4820498447503511671L;

	private String question_id;

	private String question_name;

	private String question_style_code;

	private String question_style_desc;

	private String question_diff_code;

	private String question_diff_desc;

	private String question_point;

	private String question_content_id;

	private String answer_tdc_code;

	private String question_tdc_url;
	
	/** 学生是否回答过这道习题 ，接回答修改API时可用*/
	private String is_answered;
	
	/**
	 * Serializing this object also serializes this list, so the concrete list type and every
	 * element must be serializable; QuestionAnswerRefs implements Serializable. The list is null
	 * until setAnswerList is called.
	 */
	private List<QuestionAnswerRefs> answerList;
	/** 章节ID */
	private String class_outline_detail_id;
	
	/**
	 * A String, not a boolean, so any check for an answered question must compare text and also
	 * handle null when the field was never set.
	 */
	public String getIs_answered() {
		return is_answered;
	}

	public void setIs_answered(String is_answered) {
		this.is_answered = is_answered;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getQuestion_name() {
		return question_name;
	}

	public void setQuestion_name(String question_name) {
		this.question_name = question_name;
	}

	public String getQuestion_style_code() {
		return question_style_code;
	}

	public void setQuestion_style_code(String question_style_code) {
		this.question_style_code = question_style_code;
	}

	public String getQuestion_style_desc() {
		return question_style_desc;
	}

	public void setQuestion_style_desc(String question_style_desc) {
		this.question_style_desc = question_style_desc;
	}

	public String getQuestion_diff_code() {
		return question_diff_code;
	}

	public void setQuestion_diff_code(String question_diff_code) {
		this.question_diff_code = question_diff_code;
	}

	public String getQuestion_diff_desc() {
		return question_diff_desc;
	}

	public void setQuestion_diff_desc(String question_diff_desc) {
		this.question_diff_desc = question_diff_desc;
	}

	public String getQuestion_point() {
		return question_point;
	}

	public void setQuestion_point(String question_point) {
		this.question_point = question_point;
	}

	public String getQuestion_content_id() {
		return question_content_id;
	}

	public void setQuestion_content_id(String question_content_id) {
		this.question_content_id = question_content_id;
	}

	public String getAnswer_tdc_code() {
		return answer_tdc_code;
	}

	public void setAnswer_tdc_code(String answer_tdc_code) {
		this.answer_tdc_code = answer_tdc_code;
	}

	public String getQuestion_tdc_url() {
		return question_tdc_url;
	}

	public void setQuestion_tdc_url(String question_tdc_url) {
		this.question_tdc_url = question_tdc_url;
	}

	/**
	 * Returns the stored list itself, so adding or removing options through it changes this
	 * question, and it returns null if no list was set.
	 */
	public List<QuestionAnswerRefs> getAnswerList() {
		return answerList;
	}

	/**
	 * Keeps the caller's list reference, so later edits the caller makes to that list show up here
	 * too.
	 */
	public void setAnswerList(List<QuestionAnswerRefs> answerList) {
		this.answerList = answerList;
	}

	public String getClass_outline_detail_id() {
		return class_outline_detail_id;
	}

	public void setClass_outline_detail_id(String class_outline_detail_id) {
		this.class_outline_detail_id = class_outline_detail_id;
	}
 

}
