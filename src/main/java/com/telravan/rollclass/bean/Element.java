/*
 * Serializable base that carries a type and a version for its subclasses, such as AccessoryInfo
 * and AudioInfo.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

public class Element implements Serializable{
	private static final long serialVersionUID = 1L;

	public String type;

	public String ver;
	
}
