/*
 * Minimal catalog entry that pairs a numeric id with a title.
 */
package com.telravan.rollclass.bean;

public class Catalog {
	public int id;
	public String title;
}
