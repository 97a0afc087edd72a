/*
 * Holds one exam or practice question for answer checking. It stores the question id and name,
 * style and difficulty codes with their descriptions, a point value, a content id, the tdc code
 * and url, the user's chosen answer key, a right-or-wrong flag and the list of answer options.
 * Every field except answerList is a private String. Each field has a getter and setter that pass
 * references through unchanged. toString joins the question name with the option list, and the
 * list in turn renders each option with CheckAnswerRefs.toString.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 获取考试、练习题的详细信息
 */
public class CheckAnswerInfo {
	
	/**
	 * CheckAnswerRefs holds a field of the same name in each option, which ties options back to
	 * this question.
	 */
	private String question_id;
	private String question_name;
	private String question_style_code;
	private String question_style_desc;
	private String question_diff_code;
	private String question_diff_desc;
	private String question_point;
	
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
	
	private String question_content_id;
	
	private String answer_tdc_code;
	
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


	private String question_tdc_url;
	private String my_answer_key;
	
	public String getQuestion_tdc_url() {
		return question_tdc_url;
	}
	public void setQuestion_tdc_url(String question_tdc_url) {
		this.question_tdc_url = question_tdc_url;
	}
	
	public String getMy_answer_key() {
		return my_answer_key;
	}
	
	/**
	 * The correctness flag is text, so callers compare strings rather than booleans; its field is
	 * declared further down with the other answer fields.
	 */
	public String getIs_right() {
		return is_right;
	}
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}
	public void setMy_answer_key(String my_answer_key) {
		this.my_answer_key = my_answer_key;
	}
	
	private String is_right;
	
	/**
	 * The getter and setter follow this exact spelling, getBeseline_detail_id and
	 * setBeseline_detail_id.
	 */
	private String beseline_detail_id;
	
	private List<CheckAnswerRefs> answerList;


	public String getBeseline_detail_id() {
		return beseline_detail_id;
	}
	public void setBeseline_detail_id(String beseline_detail_id) {
		this.beseline_detail_id = beseline_detail_id;
	}
	
	
	public List<CheckAnswerRefs> getAnswerList() {
		return answerList;
	}
	
	public void setAnswerList(List<CheckAnswerRefs> answerList) {
		this.answerList = answerList;
	}
	/**
	 * answerList must be set before this runs, because its toString is called without a null
	 * check. Example: name "Q1" with options A/x and B/y gives "Q1:[A   x, B   y]".
	 */
	@Override
	public String toString() {
		return question_name+":"+answerList.toString();
	}
	
}
