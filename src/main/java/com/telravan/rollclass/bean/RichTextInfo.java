/*
 * Eight public String fields for a piece of rich text: content, url, font style, color and size,
 * background color, and goods and goto ids.
 */
package com.telravan.rollclass.bean;

/** 
 * Comments:信息实体类
 */
public class RichTextInfo {
	 

	public String content; 
	
	public String url; 
	
	public String fontStyle; 
	
	public String fontColor; 
	
	public String fontSize;
	
	public String bgColor; 
	
	public String goods_Id; 
	
	public String goto_Id; 
	
}
