package com.telravan.rollclass.utils;

import java.util.List;

/**
 * 相册
 *
 */
public class ImageBucket {
	/**
	 * 文件夹中图片个数
	 */
	public int count = 0;
	/**
	 * 文件夹名称
	 */
	public String bucketName;
	/**
	 * 图片的列表
	 */
	public List<ImageItem> imageList;
}
