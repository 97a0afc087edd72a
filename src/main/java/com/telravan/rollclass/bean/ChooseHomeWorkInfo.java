/*
 * Carries the ids of a student homework and a teacher question plus a box mark, with getters and
 * setters for each.
 */
package com.telravan.rollclass.bean;

public class ChooseHomeWorkInfo {
	/**
	 * These fields have no access modifier, so classes in this package can also read and write
	 * them directly.
	 */
	String homeworkStuId;
	String homeworkTeacQuesId;
	String bombBoxMark;
	
	public String getBombBoxMark() {
		return bombBoxMark;
	}
	public void setBombBoxMark(String bombBoxMark) {
		this.bombBoxMark = bombBoxMark;
	}
	public String getHomeworkTeacQuesId() {
		return homeworkTeacQuesId;
	}
	public void setHomeworkTeacQuesId(String homeworkTeacQuesId) {
		this.homeworkTeacQuesId = homeworkTeacQuesId;
	}
	public String getHomeworkStuId() {
		return homeworkStuId;
	}
	public void setHomeworkStuId(String homeworkStuId) {
		this.homeworkStuId = homeworkStuId;
	}

}
