/*
 * Public-field record of a course-hour content code. Alongside the code it keeps the course and
 * outline ids, the course code, two purchase flags and a free-of-charge flag, all held as Strings.
 */
package com.telravan.rollclass.bean;

/**
 * 有课时内容识别码的课程。格式如下： {"courseCode":"00100861",
 * "courseHavenBuy":true,"courseHourContentCode":
 * "26122057174c5366785ae8bb268afdb75d2b06a33c",
 * "courseHoursHavenBuy":true,"courseId":"2,440"}}
 */
public class CourseHourContentCodeInfo {
	public String courseHavenBuy;
	public String courseHourContentCode;
	public String courseHoursHavenBuy;
	public String courseCode;
	public String baseOutLineDetailId;

	public String freeOfcharge;
	public String baseOutLineId;
	public String courseId;

}
