/*
 * Notice view states held as ints, 0x00 and 0x01, that is 0 and 1.
 */
package com.telravan.rollclass.constants;

public class NoticeStatus {
	// 默认状态
	public static final int NOTICE_NONE_STATUS = 0x00;
	// 编辑状态
	public static final int NOTICE_EDIT_STATUS = 0x01;
}
