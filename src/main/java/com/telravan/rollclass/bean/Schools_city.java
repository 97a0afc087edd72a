/*
 * Holds two Strings, CIC and CIN, and a CHL list of Schools_county entries. Each has a setter
 * whose parameter differs from the field only in the case of its first letter.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 班级数据市
 */
public class Schools_city {
	private String CIC;
	private String CIN;
	private List<Schools_county> CHL;
	public String getCIC() {
		return CIC;
	}
	public void setCIC(String cIC) {
		CIC = cIC;
	}
	public String getCIN() {
		return CIN;
	}
	public void setCIN(String cIN) {
		CIN = cIN;
	}
	public List<Schools_county> getCHL() {
		return CHL;
	}
	public void setCHL(List<Schools_county> cHL) {
		CHL = cHL;
	}
	
}
