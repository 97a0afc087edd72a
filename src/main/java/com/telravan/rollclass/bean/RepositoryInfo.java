/*
 * One tree node: childs holds nested RepositoryInfo nodes, parentId and isRoot place the node, and
 * elements holds its Element items.
 */
package com.telravan.rollclass.bean;

import java.util.ArrayList;
import java.util.List;

/** 
 * Comments:信息实体类
 */
public class RepositoryInfo {
	
	public ArrayList<RepositoryInfo> childs;
	
	public List<Element> elements;
	
	public int id;
	
	public int parentId;
	
	public String title;
	
	public String ver;
	
	public boolean isRoot;
	
}
