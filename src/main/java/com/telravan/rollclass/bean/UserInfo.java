/*
 * Serializable user profile made of public fields with no accessors, so callers read and assign
 * them directly; mobileAge, mobileSex and picNum are ints that start at 0, and every string field
 * starts null.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

/**
 * @description 用户信息实体类
 *
 */
public class UserInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	//登陆成功时的用户ID
	public String userId;
	//登录名
	public String loginName;
	//手机名
	public String mobileUseRName;
	//登陆成功时的用户名
	public String mobileRealName;
	public int mobileAge;
	//用户性别
	public int mobileSex;
	//机壳
	public String mobileUserInfo;
	public String email;
	//地址
	public String address;
	public String addressCount;
	public String shenFen;
	public String phoneNum;
	public String birthday;
	public String school;
	public String pass;
	//图片个数
	public int picNum;
	//头像图片
	public String picImg;
}
