/*
 * Serializable holder for a json string, a version, a code number, goods id, name and content, and
 * repository_id, all as public Strings.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/** 
 * Comments:信息实体类
 */
public class RepositoryBundleInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String json;
	
	public String ver;
	
	public String codeNumber;
	
	public String goodsId;
	
	public String repository_id;
	
	public String goodsContent;
	
	public String goodsName;
	
}
