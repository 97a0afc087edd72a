/*
 * Groups a titled list of ImageInfo items with a currentPos counter that starts at 0 on every new
 * instance.
 */
package com.telravan.rollclass.bean;

import java.util.List;

public class ImageSetInfo extends Element {
	
	private static final long serialVersionUID = 1L;
	
    public List<ImageInfo> imageInfos;
    
    public String title;
    
    public int currentPos=0;
    
}
