/*
 * Answer submission for one question: the chosen key, the right key and a correctness flag, all
 * Strings with plain getters and setters.
 */
package com.telravan.rollclass.bean;

public class CommitAnswerInfo{
	
	private String question_id;
	private String answer_key;
	private String right_answer_key;
	/**
	 * Nothing here compares answer_key with right_answer_key; the flag holds whatever the code
	 * filling the record sets.
	 */
	private String is_right;
	public String getQuestion_id() {
		return question_id;
	}
	
	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}
	
	public String getAnswer_key() {
		return answer_key;
	}
	
	public void setAnswer_key(String answer_key) {
		this.answer_key = answer_key;
	}
	
	public String getRight_answer_key() {
		return right_answer_key;
	}
	
	public void setRight_answer_key(String right_answer_key) {
		this.right_answer_key = right_answer_key;
	}
	
	public String getIs_right() {
		return is_right;
	}
	
	public void setIs_right(String is_right) {
		this.is_right = is_right;
	}
}
