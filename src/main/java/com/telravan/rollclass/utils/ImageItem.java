/*
 * One photo of an album, with its MediaStore id, its file and thumbnail paths, and whether it is
 * selected.
 */
package com.telravan.rollclass.utils;

import java.io.Serializable;

/**
 * 相册中的一张图片
 *
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId;
	/**
	 * 缩略图路径，没有缩略图时为 null
	 */
	public String thumbnailPath;
	/**
	 * 图片路径
	 */
	public String imagePath;
	/**
	 * 是否被选中
	 */
	public boolean isSelected = false;
}
