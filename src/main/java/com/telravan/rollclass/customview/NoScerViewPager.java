/*
 * Shows pages like a ViewPager, but while isCanScroll is false it refuses every touch, so the user
 * cannot swipe between pages.
 */
package com.telravan.rollclass.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScerViewPager extends ViewPager{

	/**
	 * Starts false, so swiping stays off until a caller sets it to true. Both touch methods read
	 * it on each event.
	 */
	public boolean isCanScroll = false;
	
	public NoScerViewPager(Context context) {
		super(context);
	}
	public NoScerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!isCanScroll)
			return false;
		return super.onTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!isCanScroll)
			return false;
		return super.onInterceptTouchEvent(ev);
	}
}
