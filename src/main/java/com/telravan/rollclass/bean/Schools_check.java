/*
 * Like Schools, but it adds a needUpdate flag, so one object carries currentVno, the list of
 * Schools_province entries, and whether an update is needed.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 班级数据返回
 */
public class Schools_check {
	/**
	 * A boxed Boolean that stays null when it was never set, so testing it directly in an if
	 * statement throws NullPointerException; Boolean.TRUE.equals(getNeedUpdate()) avoids that.
	 */
	private Boolean needUpdate;
	private String currentVno;
	private List<Schools_province> schools;  
	

	public Boolean getNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(Boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public String getCurrentVno() {
		return currentVno;
	}

	public void setCurrentVno(String currentVno) {
		this.currentVno = currentVno;
	}

	public List<Schools_province> getSchools() {
		return schools;
	}

	public void setSchools(List<Schools_province> schools) {
		this.schools = schools;
	}


}
