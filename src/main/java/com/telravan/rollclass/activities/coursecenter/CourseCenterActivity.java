/*
 * Shows the bundled course-center page in a WebView and bridges it to native code. After each page
 * load the page's getUseInfo gets "userId&session", or only "&" when logged out. The static a lets
 * another screen close this one, and isRefresh lets others ask for a reload on the next resume.
 * openCourse, called from page script, records purchase flags in ApplicationContext and opens
 * CourseListActivity with a built sub-page URL.
 */
package com.telravan.rollclass.activities.coursecenter;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseWebActivity;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.utils.ActivityLauncher;

/**
 * 课程中心（WebView）：课程列表，点课程打开课程详情 CourseListActivity
 */
public class CourseCenterActivity extends BaseWebActivity {

	/** 支付成功后由 WXPayEntryActivity 关闭 */
	public static CourseCenterActivity a;
	public static boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_center);
		a = this;
		isRefresh = false;
		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.course_center_title);
		initWebView(R.id.wv_course_center, new JavaScriptinterface());
		// onPageFinished also fires after reload(), so the login data is sent again each time
		// onResume reloads the page.
		mWebView.setWebViewClient(new PageClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (ApplicationContext.isLogin) {
					mWebView.loadUrl("javascript:getUseInfo('" + ApplicationContext.userInfo.userId
							+ "&" + ApplicationContext.session + "')");
				} else {
					mWebView.loadUrl("javascript:getUseInfo('&')");
				}
			}
		});
		mWebView.loadUrl("file:///android_asset/myCourse/courseCenter.html");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after reloading so one request causes exactly one reload.
		if (isRefresh) {
			mWebView.reload();
			isRefresh = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer CourseCenterActivity
		// created before this one is destroyed keeps its reference.
		if (a == this) {
			a = null;
		}
		super.onDestroy();
	}

	public class JavaScriptinterface {

		/**
		 * 打开课程详情：未购买的课程直接进入购买，已购买的课程需要先登录
		 */
		@JavascriptInterface
		public void openCourse(String courseId, String classId, boolean isBuy, String price,
				boolean userType, String courseName) {
			// The login screen opens with request code 20 and the course is not opened; the page
			// call has to be made again after logging in.
			if (isBuy && !ApplicationContext.isLogin) {
				ActivityLauncher.showLogin(mContext, BundleConstants.LOGINBUNDLEFLAG_MAIN, 20);
				return;
			}
			// A logged-out user has a null userId, which becomes an empty string so the URL
			// carries "userId=" rather than "userId=null".
			String userId = ApplicationContext.userInfo.userId == null ? "" : ApplicationContext.userInfo.userId;
			String url = "file:///android_asset/myCourse/courseCenterSub.html?homeHref=courseCenter"
					+ "&userId=" + userId + "&classId=" + classId + "&session=" + ApplicationContext.session
					+ "&isBuy=" + isBuy + "&courseId=" + courseId + "&price=" + price + "&userType=" + userType;
			// topay is the inverse of isBuy and isPayment is its "1"/"0" form: isBuy true gives
			// topay false and isPayment "1". Maintopay is set true on every call.
			ApplicationContext.topay = !isBuy;
			ApplicationContext.Maintopay = true;
			ApplicationContext.isPayment = isBuy ? "1" : "0";
			ActivityLauncher.showCourseListActivity(mContext, "", "", "home", url, courseName);
		}
	}
}
