package com.telravan.rollclass.http;

import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Hands a Java result back to the page that called through the bridge: the page's callback
 * waiting under its index is called with the arguments.
 */
public class JsCallback {

	private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, %s);";
	/**
	 * The reference is weak, so a waiting callback does not keep a closed page's WebView alive.
	 */
	private final WeakReference<WebView> webViewRef;
	private final String injectedName;
	private final int index;

	public JsCallback(WebView view, String injectedName, int index) {
		this.webViewRef = new WeakReference<WebView>(view);
		this.injectedName = injectedName;
		this.index = index;
	}

	public void apply(Object... args) {
		final WebView view = webViewRef.get();
		if (view == null) {
			Log.w("JsCallback", "the page is gone");
			return;
		}
		JSONArray array = new JSONArray();
		for (Object arg : args) {
			// A null argument becomes JSON null, so the page still gets an item in that position.
			array.put(arg == null ? JSONObject.NULL : arg);
		}
		// For injectedName "bridge", index 3 and the args ("ok", 2), this builds
		// javascript:bridge.callback(3, ["ok",2]);
		final String js = String.format(CALLBACK_JS_FORMAT, injectedName, index, array.toString());
		// WebView calls must run on its UI thread, and bridge calls arrive on another thread, so
		// the load is posted.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(js);
			}
		});
	}
}
