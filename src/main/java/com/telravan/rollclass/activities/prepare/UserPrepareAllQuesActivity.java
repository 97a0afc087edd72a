/*
 * Shows the answer details for one outline item by loading a fixed web page in an X5 web view and
 * passing it the user's data. onCreate binds the header views, wires the left icon to close the
 * screen, then loads the page. When a page finishes loading and its scheme, host and port match
 * the fixed page, a JavaScript getDetail call receives the user id, session and outline detail id.
 * The back key steps through the web history before leaving, and a load error blanks the view and
 * offers to reload.
 */
package com.telravan.rollclass.activities.prepare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.utils.X5WebView;
import com.telravan.rollclass.utils.X5WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class UserPrepareAllQuesActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mTopRight, mTopLeft;
	private TextView mTopTitle;
	private OkHttpConnect mConnect;
	private X5WebView mWebView;
	private Context mContext;
	private String outlineDetailId;
	/**
	 * The starting page; its scheme, host and port also decide which finished pages receive the
	 * injected detail call.
	 */
	private static final String PAGE_URL = "http://www.classroom.example/ssx-student/mWeb/MyAnswer4Detail.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_prepare_all_ques);
		init();
		setListener();
		initData();
	}

	private void init() {
		mTopRight = (ImageView) findViewById(R.id.iv_top_right);
		mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
		mTopTitle = (TextView) findViewById(R.id.tv_top_title);
		mWebView = (X5WebView) findViewById(R.id.wv_prepare_ques_web);
	}

	private void setListener() {
		mTopLeft.setOnClickListener(this);
	}

	private void initData() {
		mContext = this;
		mTopRight.setVisibility(View.GONE);
		mTopTitle.setText(R.string.answer_questions_details);

		// The starting intent must carry extras holding "baseline_detail_id"; without any extras
		// getExtras() returns null and this call throws.
		outlineDetailId= getIntent().getExtras().getString("baseline_detail_id");
		X5WebViewUtils.init(mWebView);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(PAGE_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history; only when there is none does the inherited key
		// handling run.
		if(keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()){
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link opens in this same view, and returning true keeps navigation from going to
			// an external browser.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			if (isSameOrigin(url, PAGE_URL)) {
				// getDetail receives one string of user id, session and detail id joined by '&':
				// user 42, session "s1" and detail 7 give "42&s1&7".
				mWebView.loadUrl("javascript:getDetail('"+ApplicationContext.userInfo.userId+"&"+ApplicationContext.session+"&"+outlineDetailId+"')");
			}
		}

		private boolean isSameOrigin(String url, String pageUrl) {
			if (url == null) {
				return false;
			}
			Uri target = Uri.parse(url);
			Uri page = Uri.parse(pageUrl);
			return target.getHost() != null
					&& target.getHost().equalsIgnoreCase(page.getHost())
					&& page.getScheme().equalsIgnoreCase(target.getScheme())
					&& target.getPort() == page.getPort();
		}

		@Override
		public void onReceivedError(final WebView view, int errorCode,
				String description, final String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setMessage("加载失败！是否重新加载？");
			// The negative button reloads the URL that failed; the positive button only closes the
			// dialog.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							view.loadUrl(failingUrl);
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			Dialog dialog = builder.create();
			// Blanking hides the engine's error page behind the dialog. about:blank has no host,
			// so its finish injects nothing, and failingUrl stays available to the reload button.
			view.loadUrl("about:blank");
			dialog.show();
		}
	}

}
