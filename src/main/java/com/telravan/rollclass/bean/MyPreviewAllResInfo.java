/*
 * Mutable bean for one resource in a class's preview list, tying together the class, the outline
 * detail, the student and the goods. Every value is a string, including the preview flag and the
 * duration, so callers compare or parse them themselves.
 */
package com.telravan.rollclass.bean;

/**
 * 课前预习中的一项资源
 */
public class MyPreviewAllResInfo {

	private String classId;
	private String classOutLineDetailId;
	private String studentId;
	private String goods_id;
	private String goods_name;
	/**
	 * Held as text, so a check compares strings rather than booleans.
	 */
	private String is_prepare;// "1" 已预习
	/**
	 * Text rather than a number, so parse it before doing arithmetic.
	 */
	private String duration;// 时长（分钟）

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassOutLineDetailId(String classOutLineDetailId) {
		this.classOutLineDetailId = classOutLineDetailId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getIs_prepare() {
		return is_prepare;
	}

	public void setIs_prepare(String is_prepare) {
		this.is_prepare = is_prepare;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
