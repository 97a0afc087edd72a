/*
 * Holds one recharge record as nine public String fields. The amount fields pay and totalFee are
 * plain text, not numbers.
 */
package com.telravan.rollclass.bean;

/** 
 * Comments:充值记录相关字段
 *
 */
public class RechargeRecordInfo {

	/** 用户ID */
	public String userId;
	/** 算法信息 */
	public String recharge;
	/** 充值类型 */
	public String rechargeId;
	/** 充值金额 */
	public String pay;
	/** 充值服务器时间*/
	public String rechargeTime;
	/** 充值流程号 */
	public String tradoNO;
	/** 标题 */
	public String subject;
	/** 单价 */
	public String totalFee;
	/** 内容 */
	public String body;
	
	@Override
	public String toString() {
		// Prints all nine fields in declaration order; any field never set shows as null.
		return "RechargeRecordInfo [userId=" + userId + ", recharge="
				+ recharge + ", rechargeId=" + rechargeId + ", pay=" + pay
				+ ", rechargeTime=" + rechargeTime + ", tradoNO=" + tradoNO
				+ ", subject=" + subject + ", totalFee=" + totalFee + ", body="
				+ body + "]";
	}
	
}
