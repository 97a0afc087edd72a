/*
 * Pairs a currentVno String with a list of Schools_province entries. Both are exposed through a
 * plain getter and setter that pass the reference through unchanged.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 最新班级地址信息
 */
public class Schools {
	private String currentVno;
	private List<Schools_province> schools;
	public List<Schools_province> getSchools() {
		return schools;
	}
	public void setSchools(List<Schools_province> schools) {
		this.schools = schools;
	}
	public String getCurrentVno() {
		return currentVno;
	}
	public void setCurrentVno(String currentVno) {
		this.currentVno = currentVno;
	}
}
