/*
 * Bean for one pre-class preparation question, holding its id, name, duration and answer state as
 * strings with no parsing or checks. Unlike UserInfo, it does not implement Serializable.
 */
package com.telravan.rollclass.bean;

/**
 * @description 课前准备信息
 *
 */
public class UserPrepareInfo {

	// 问题的id
	private String baseline_detail_id;
	// 题目的名称
	private String baseline_detail_name;
	// 时间
	private String duration;
	// 答题情况
	private String answerSituation;

	public String getBaseline_detail_id() {
		return baseline_detail_id;
	}

	public void setBaseline_detail_id(String baseline_detail_id) {
		this.baseline_detail_id = baseline_detail_id;
	}

	public String getBaseline_detail_name() {
		return baseline_detail_name;
	}

	public void setBaseline_detail_name(String baseline_detail_name) {
		this.baseline_detail_name = baseline_detail_name;
	}

	/**
	 * Returns the text exactly as set; a caller that needs a number must parse it.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAnswerSituation() {
		return answerSituation;
	}

	public void setAnswerSituation(String answerSituation) {
		this.answerSituation = answerSituation;
	}
}
