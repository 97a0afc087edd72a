/*
 * Serializable audio item extending Element with a file path, a cover image, subtitle text, and
 * pixel sizes for the main picture and the subtitle picture.
 */
package com.telravan.rollclass.bean;

import java.io.Serializable;

public class AudioInfo extends Element implements Serializable {
	private static final long serialVersionUID = 1L; //标识版本，升级后要修改
	
	public String title;
	public String path;
	public String mp3CoverUrl;
	public String subPic;
	public int height;
	public int width;
	public String subtitles;
	public int subPicHeight;
	public int subPicWidth;

}
