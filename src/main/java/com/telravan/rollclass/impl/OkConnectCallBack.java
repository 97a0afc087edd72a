package com.telravan.rollclass.impl;

/**
 * HTTP链接回调
 */
public interface OkConnectCallBack {
	
    /**
     * 开启网络链接时调用
     * @param start
     */
	void start(Object... start);
    /**
     * 关闭网络链接时调用
     * @param finish
     */
	void finish(Object... finish);
	/**
	 * 链接失败时调用
	 * @param failure
	 */
	void failure(Object... failure);

	/**
	 * 链接成功处调用
	 * @param success
	 */
	void success(Object... success);
}
