/*
 * Serializable attachment record that adds a title, a path and a file name to Element.
 */
package com.telravan.rollclass.bean;

public class AccessoryInfo extends Element {
	private static final long serialVersionUID = 1L;

	public String titles;
	public String path;
	public String fileName;

}
