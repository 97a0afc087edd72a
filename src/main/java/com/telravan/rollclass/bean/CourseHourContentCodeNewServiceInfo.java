/*
 * Has the same fields as CourseHourContentCodeInfo plus goodsIds, but does not inherit from it, so
 * a change to one class does not carry over to the other.
 */
package com.telravan.rollclass.bean;

/**
 * 有课时内容识别码的课程。格式如下： {"courseCode":"00100861",
 * "courseHavenBuy":true,"courseHourContentCode":
 * "26122057174c5366785ae8bb268afdb75d2b06a33c",
 * "courseHoursHavenBuy":true,"courseId":"2,440"； "goodsIds":["1","2","3"]
 * }
 */
public class CourseHourContentCodeNewServiceInfo {
	public String courseHavenBuy;
	public String courseHourContentCode;
	public String courseHoursHavenBuy;
	public String courseCode;
	public String baseOutLineDetailId;

	public String freeOfcharge;
	public String baseOutLineId;
	public String courseId;
	/**
	 * All ids sit in one String, and nothing here splits it into separate values.
	 */
	public String goodsIds;// 老师模拟考试所对应的文件id串
}
