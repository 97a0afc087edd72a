/*
 * Holds the fields of one pushed message as public members. Most ids and times are Strings, delete
 * is a boolean, status is an int, and goodsList holds GoodsInfo entries.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/** 
 * Comments:信息实体类
 *
 */
public class PushInfo{
	
	public String pushCourseId;
	
	public String messageIntroduction;
	
	public String pushTime;
	
	public String type;
	
	public String messageId;
	
	public String content;
	
	public String createMode;
	
	public String editorId;
	
	public boolean delete;
	
	public int status;
	
	public List<GoodsInfo> goodsList; 
	/** 班级ID */
	public String classId;
	public String title;
	/** ID */
	public String detailIds;
	
}
