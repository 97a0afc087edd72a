package com.telravan.rollclass.bean;

/**
 * 关于课程的信息
 */
public class CourseInfo {
	/**
	 * picCode and courseHavenBuy are both held as text.
	 */
	public String picCode;//图片识别码
	public String courseHavenBuy;//是否是收费课程
}
