/*
 * Element subtype pairing a background image string with a list of RichTextInfo entries, held as
 * public fields.
 */
package com.telravan.rollclass.bean;

import java.util.List;

/**
 * @description 文本设置标签
 *
 */
public class TextSetInfo extends Element {

	private static final long serialVersionUID = 1L;
	public String bgImg;
	public List<RichTextInfo> textInfos;
}
