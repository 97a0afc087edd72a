/*
 * Callback contract: an implementer receives a tag string whenever onJsFunctionCalled is invoked.
 */
package com.telravan.rollclass.utils;

public interface WebViewJavaScriptFunction
{
	void onJsFunctionCalled( String tag );
}
