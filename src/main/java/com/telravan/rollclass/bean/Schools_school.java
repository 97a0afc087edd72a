/*
 * School-level bean with strings SCI, PKG and SCN and CHL, a list of Schools_grade, built the same
 * way as Schools_province; its getters return the stored references, not copies.
 */
package com.telravan.rollclass.bean;

import java.util.List;

public class Schools_school {

	private String SCI;
	private String PKG;
	public String getSCI() {
		return SCI;
	}
	public String getPKG() {
		return PKG;
	}
	public void setPKG(String pKG) {
		PKG = pKG;
	}
	public void setSCI(String sCI) {
		SCI = sCI;
	}
	public String getSCN() {
		return SCN;
	}
	public void setSCN(String sCN) {
		SCN = sCN;
	}
	public List<Schools_grade> getCHL() {
		return CHL;
	}
	public void setCHL(List<Schools_grade> cHL) {
		CHL = cHL;
	}
	private String SCN;
	private List<Schools_grade> CHL;
}
