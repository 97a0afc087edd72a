/*
 * An Element subtype with two public String fields, path and title.
 */
package com.telravan.rollclass.bean;

public class PdfInfo extends Element{
	 

	public String path;
	
	public String title;
	
	private static final long serialVersionUID = 1L;
}
