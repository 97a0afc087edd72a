/*
 * Province-level bean: strings PRC and PRN plus CHL, a list of Schools_city; getCHL returns the
 * stored list itself, so changes a caller makes to it reach this bean.
 */
package com.telravan.rollclass.bean;

import java.util.List;

public class Schools_province {
private String PRC;
private String PRN;
private List<Schools_city> CHL;
public String getPRC() {
	return PRC;
}
public void setPRC(String pRC) {
	PRC = pRC;
}
public String getPRN() {
	return PRN;
}
public void setPRN(String pRN) {
	PRN = pRN;
}
public List<Schools_city> getCHL() {
	return CHL;
}
public void setCHL(List<Schools_city> cHL) {
	CHL = cHL;
}


}
