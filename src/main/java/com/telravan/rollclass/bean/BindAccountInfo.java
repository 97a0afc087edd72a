/*
 * Public-field record of an account binding: open and union ids, access and refresh tokens, oauth
 * id and source, and the current and original user ids.
 */
package com.telravan.rollclass.bean;

public class BindAccountInfo {
	
	public String openid;
	public String unionid;
	public String accessToken;
	public String refreshToken;
	public String userId;
	public String oauthId;
	public String oauthFrom;
	public String originUserId;
	
	/**
	 * Prints every field, tokens included, in an order that differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "BindAccountInfo [accessToken=" + accessToken + ", oauthFrom="
				+ oauthFrom + ", oauthId=" + oauthId + ", openid=" + openid
				+ ", originUserId=" + originUserId + ", refreshToken="
				+ refreshToken + ", unionid=" + unionid + ", userId=" + userId
				+ "]";
	}

	
}
