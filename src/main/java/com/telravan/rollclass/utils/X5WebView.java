/*
 * WebView subclass of the com.tencent.smtt.sdk WebView that only forwards the
 * context-and-attributes constructor used for XML inflation.
 */
package com.telravan.rollclass.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView
{

	public X5WebView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}



}
