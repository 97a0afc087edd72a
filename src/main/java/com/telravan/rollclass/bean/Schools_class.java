/*
 * Holds two Strings, CLI and CLN, with plain accessors; this class holds no list of child entries.
 */
package com.telravan.rollclass.bean;

/**
 * 班级数据班
 */
public class Schools_class {
	private String CLI;
	private String CLN;
	public String getCLI() {
		return CLI;
	}
	public void setCLI(String cLI) {
		CLI = cLI;
	}
	public String getCLN() {
		return CLN;
	}
	public void setCLN(String cLN) {
		CLN = cLN;
	}
	
}
