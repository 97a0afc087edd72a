/*
 * Element subtype holding a video's path, cover image, title, res and subtitles as public string
 * fields.
 */
package com.telravan.rollclass.bean;

/**
 * @description 视频标签
 *
 */
public class VideoInfo extends Element {

	private static final long serialVersionUID = 1L;
	public String path;
	public String coverImg;
	public String title;
	public String res;
	public String subtitles;
}
