/*
 * Plain state of one course practice item. It covers ordering, difficulty, study and class-hour
 * values, the outline and item ids, the item's question ids, counts of goods and questions, and
 * several sign and state flags. Every field is a package-private String, so numbers and flags come
 * in and go out as text and need parsing before any numeric use. Getters and setters pass
 * references through unchanged, and toString prints all sixteen fields in declaration order.
 */
package com.telravan.rollclass.bean;

/**
 * 课程综合实践的详细信息，点击综合实践会返回此对象的信息。
 */
public class CourseDetailInfo {
	/**
	 * With no access modifiers, code in this package can read and write these fields without going
	 * through the accessors.
	 */
	String studentProblemTeacherSign; // 知识点有没有被老师添加到学生的问题表中的标志
	String sort;
	String commitQuesState;
	String difficulty;
	String study;
	String baseOutlineDetailName;
	/**
	 * Holds several question ids in one String; nothing here splits or checks it.
	 */
	String baseOutlineDetailQuesIds;
	/**
	 * The field and both of its accessors share the spelling coursreHour, so renaming one means
	 * renaming all three.
	 */
	String coursreHourEvaluateSign;
	String outlineId;
	String baseOutlineDetailId;
	String classHour;
	String isReadAnswerAnalysis;
	String goodsCounts;
	/**
	 * quesCounts and studentProblem are independent Strings, and no code here keeps the submitted
	 * count at or below the total.
	 */
	String quesCounts; // 已经提交问题数量

	String studentProblem; // 问题总数量
	String isNeedAnswerTakePicture;

	public String getStudentProblemTeacherSign() {
		return studentProblemTeacherSign;
	}

	public void setStudentProblemTeacherSign(String studentProblemTeacherSign) {
		this.studentProblemTeacherSign = studentProblemTeacherSign;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCommitQuesState() {
		return commitQuesState;
	}

	public void setCommitQuesState(String commitQuesState) {
		this.commitQuesState = commitQuesState;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getStudy() {
		return study;
	}

	public void setStudy(String study) {
		this.study = study;
	}

	public String getBaseOutlineDetailName() {
		return baseOutlineDetailName;
	}

	public void setBaseOutlineDetailName(String baseOutlineDetailName) {
		this.baseOutlineDetailName = baseOutlineDetailName;
	}

	public String getBaseOutlineDetailQuesIds() {
		return baseOutlineDetailQuesIds;
	}

	public void setBaseOutlineDetailQuesIds(String baseOutlineDetailQuesIds) {
		this.baseOutlineDetailQuesIds = baseOutlineDetailQuesIds;
	}

	public String getCoursreHourEvaluateSign() {
		return coursreHourEvaluateSign;
	}

	public void setCoursreHourEvaluateSign(String coursreHourEvaluateSign) {
		this.coursreHourEvaluateSign = coursreHourEvaluateSign;
	}

	public String getOutlineId() {
		return outlineId;
	}

	public void setOutlineId(String outlineId) {
		this.outlineId = outlineId;
	}

	public String getBaseOutlineDetailId() {
		return baseOutlineDetailId;
	}

	public void setBaseOutlineDetailId(String baseOutlineDetailId) {
		this.baseOutlineDetailId = baseOutlineDetailId;
	}

	public String getClassHour() {
		return classHour;
	}

	public void setClassHour(String classHour) {
		this.classHour = classHour;
	}

	public String getIsReadAnswerAnalysis() {
		return isReadAnswerAnalysis;
	}

	public void setIsReadAnswerAnalysis(String isReadAnswerAnalysis) {
		this.isReadAnswerAnalysis = isReadAnswerAnalysis;
	}

	public String getGoodsCounts() {
		return goodsCounts;
	}

	public void setGoodsCounts(String goodsCounts) {
		this.goodsCounts = goodsCounts;
	}

	public String getQuesCounts() {
		return quesCounts;
	}

	public void setQuesCounts(String quesCounts) {
		this.quesCounts = quesCounts;
	}

	public String getStudentProblem() {
		return studentProblem;
	}

	public void setStudentProblem(String studentProblem) {
		this.studentProblem = studentProblem;
	}

	public String getIsNeedAnswerTakePicture() {
		return isNeedAnswerTakePicture;
	}

	public void setIsNeedAnswerTakePicture(String isNeedAnswerTakePicture) {
		this.isNeedAnswerTakePicture = isNeedAnswerTakePicture;
	}

	/**
	 * Example: with sort "1" and every other field null, the output begins "CourseDetailInfo
	 * [studentProblemTeacherSign=null, sort=1, commitQuesState=null".
	 */
	@Override
	public String toString() {
		return "CourseDetailInfo [studentProblemTeacherSign="
				+ studentProblemTeacherSign + ", sort=" + sort
				+ ", commitQuesState=" + commitQuesState + ", difficulty="
				+ difficulty + ", study=" + study + ", baseOutlineDetailName="
				+ baseOutlineDetailName + ", baseOutlineDetailQuesIds="
				+ baseOutlineDetailQuesIds + ", coursreHourEvaluateSign="
				+ coursreHourEvaluateSign + ", outlineId=" + outlineId
				+ ", baseOutlineDetailId=" + baseOutlineDetailId
				+ ", classHour=" + classHour + ", isReadAnswerAnalysis="
				+ isReadAnswerAnalysis + ", goodsCounts=" + goodsCounts
				+ ", quesCounts=" + quesCounts + ", studentProblem="
				+ studentProblem + ", isNeedAnswerTakePicture="
				+ isNeedAnswerTakePicture + "]";
	}

}
