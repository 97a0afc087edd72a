/*
 * Describes one image as public fields on an Element subtype: url, titles, goods_url, goods_id,
 * goto_id, ver, and int height and width that default to 0.
 */
package com.telravan.rollclass.bean;

/** 
 * Comments:信息实体类
 */
public class ImageInfo extends Element{
	
	private static final long serialVersionUID = 1L;
	
	public String url; 
	
	public String titles;
	
	public String goods_url;
	
	public String goods_id;
	
	public String goto_id;
	
	public String ver;
	
	public int height;
	
	public int width;
	
	

}
