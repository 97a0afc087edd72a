/*
 * Shows a course's lesson list in a WebView and lets page script start payment. With fag "home"
 * the caller supplies a ready URL and title; otherwise the URL is built from courseCode,
 * baseOutLineDetailId, the session and the purchase flags held in ApplicationContext. The static
 * courseListActivity and isRefresh let other screens close this page or ask for a reload on
 * resume. toPay copies every key of the page's JSON into Intent extras for CourseCenterNewPay.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseWebActivity;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.utils.ActivityLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 课程详情（课时列表、购买）：fag 为 home 时加载传入的 url 和标题，否则按课程码打开课程详情页
 */
public class CourseListActivity extends BaseWebActivity {

	/** 支付成功后由 WXPayEntryActivity 关闭 */
	public static CourseListActivity courseListActivity;
	public static boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_list);
		courseListActivity = this;
		isRefresh = false;
		initWebView(R.id.wv_course_list, new JavaScriptinterface());
		TextView title = (TextView) findViewById(R.id.tv_top_title);
		// Calling equals on the constant means a missing fag simply takes the else branch.
		if ("home".equals(getIntent().getStringExtra("fag"))) {
			title.setText(getIntent().getStringExtra("title"));
			mWebView.loadUrl(getIntent().getStringExtra("url"));
		} else {
			// 扫码或推送页打开：调用方已设好 topay / Maintopay / isPayment
			title.setText(R.string.course_list_title);
			String userId = ApplicationContext.userInfo.userId == null ? "" : ApplicationContext.userInfo.userId;
			mWebView.loadUrl("file:///android_asset/myCourse/courseCenterSub.html?courseCode="
					+ getIntent().getStringExtra("courseCode") + "&baseOutLineDetailId="
					+ getIntent().getStringExtra("baseOutLineDetailId") + "&userId=" + userId
					+ "&session=" + ApplicationContext.session + "&isPayment=" + ApplicationContext.isPayment
					+ "&topay=" + ApplicationContext.topay + "&Maintopay=" + ApplicationContext.Maintopay);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isRefresh) {
			mWebView.reload();
			// Cleared after reloading so one request causes one reload.
			isRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer list page keeps its
		// reference.
		if (courseListActivity == this) {
			courseListActivity = null;
		}
		super.onDestroy();
	}

	public class JavaScriptinterface {

		/**
		 * 立即购买：把页面给出的课程和课时信息交给支付页（需要登录）
		 * 键：courseId, courseName, price, alone_sale, period_id, period_amount, period_course_id, auto_create_class
		 */
		@JavascriptInterface
		public void toPay(String jsonObject) {
			// Without login the login screen opens with request code 20 and no pay page is
			// started.
			if (!ApplicationContext.isLogin) {
				ActivityLauncher.showLogin(mContext, BundleConstants.LOGINBUNDLEFLAG_MAIN, 20);
				return;
			}
			try {
				JSONObject object = new JSONObject(jsonObject);
				Intent intent = new Intent(mContext, CourseCenterNewPay.class);
				Iterator<String> keys = object.keys();
				// Each value goes in as a String through getString, so {"price":99} gives extra
				// price "99", matching the getStringExtra reads in CourseCenterNewPay.
				while (keys.hasNext()) {
					String key = keys.next();
					intent.putExtra(key, object.getString(key));
				}
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void goMyCourses() {
			// The list page closes itself once the class list is opened.
			ActivityLauncher.showMyClass(mContext, "", "", "");
			finish();
		}
	}
}
