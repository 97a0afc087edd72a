/*
 * One answer option of a question, linked back by question_id. It holds a key, a value text, a
 * correctness flag and a check style, all as Strings behind getters and setters.
 */
package com.telravan.rollclass.bean;

public class CheckAnswerRefs {
	private String qa_ref_id;
	private String question_id;
	private String qa_ref_key;
	private String qa_ref_value;
	public String getQa_ref_id() {
		return qa_ref_id;
	}
	public void setQa_ref_id(String qa_ref_id) {
		this.qa_ref_id = qa_ref_id;
	}
	public String getQuestion_id() {
		return question_id;
	}
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	public String getQa_ref_key() {
		return qa_ref_key;
	}
	public void setQa_ref_key(String qa_ref_key) {
		this.qa_ref_key = qa_ref_key;
	}
	public String getQa_ref_value() {
		return qa_ref_value;
	}
	public void setQa_ref_value(String qa_ref_value) {
		this.qa_ref_value = qa_ref_value;
	}
	public String getQa_is_right() {
		return qa_is_right;
	}
	public void setQa_is_right(String qa_is_right) {
		this.qa_is_right = qa_is_right;
	}
	public String getQa_check_style() {
		return qa_check_style;
	}
	public void setQa_check_style(String qa_check_style) {
		this.qa_check_style = qa_check_style;
	}
	private String qa_is_right; 
	private String qa_check_style;
	
	/**
	 * Joins key and value with three spaces, so key "A" and value "4" give "A   4". A part that is
	 * null prints as "null".
	 */
	@Override
	public String toString() {
		return qa_ref_key+"   "+qa_ref_value;
	}
}
