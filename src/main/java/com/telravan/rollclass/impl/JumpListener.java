package com.telravan.rollclass.impl;

/**
 * 跳转监听器
 *
 */
public interface JumpListener {
	/**
	 * 跳入视频动画的视频结束后回调函数
	 * @param url
	 */
	void codeInJump(String url);
	/**
	 * 进入webview界面
	 * @param url
	 */
	void browserJump(String url);
	
	/**
	 * 跳出视频动画的回调函数,暂停了的本页面课程跳转页面
	 * @param url
	 */
	void codeOutJump(String url);
}
