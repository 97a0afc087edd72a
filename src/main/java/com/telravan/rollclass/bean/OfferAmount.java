package com.telravan.rollclass.bean;

import java.io.Serializable;

/** 
 * Comments:量贩式课程对应个人的补贴金额
 */
public class OfferAmount implements Serializable {

	/** 补贴金额 */
	public String offerAmount;
}
