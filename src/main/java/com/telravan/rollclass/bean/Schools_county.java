/*
 * Holds two Strings, COC and CON, and a CHL list of Schools_school entries, using the same
 * accessor pattern as Schools_city.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * 班级数据县
 */
public class Schools_county {
	private String COC;
	private String CON;
	private List<Schools_school> CHL;
	public String getCOC() {
		return COC;
	}
	public void setCOC(String cOC) {
		COC = cOC;
	}
	public String getCON() {
		return CON;
	}
	public void setCON(String cON) {
		CON = cON;
	}
	public List<Schools_school> getCHL() {
		return CHL;
	}
	public void setCHL(List<Schools_school> cHL) {
		CHL = cHL;
	}
	
}
