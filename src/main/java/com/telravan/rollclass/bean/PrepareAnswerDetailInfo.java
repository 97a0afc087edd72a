/*
 * Mutable bean for the detail of one answered question: the question text and picture, the reply
 * and its time, the question time and the respondent's name. It has only setters, and it keeps
 * each value as a string without any checks.
 */
package com.telravan.rollclass.bean;

/**
 * 一个问题的回答详情
 */
public class PrepareAnswerDetailInfo {

	private String baseline_detail_name;
	private String content;
	private String contentpic;
	private String reply_content;
	private String reply_time;
	private String problem_time;
	private String respondent_name;

	public void setBaseline_detail_name(String baseline_detail_name) {
		this.baseline_detail_name = baseline_detail_name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentpic(String contentpic) {
		this.contentpic = contentpic;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public void setProblem_time(String problem_time) {
		this.problem_time = problem_time;
	}

	public void setRespondent_name(String respondent_name) {
		this.respondent_name = respondent_name;
	}
}
