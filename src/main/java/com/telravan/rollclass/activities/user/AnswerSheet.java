/*
 * Loads the bundled myCourse page named by the hrefStr extra and follows its state through the
 * "android" JavaScript bridge. The page reports when its catalog opens or closes and when the work
 * is submitted; catalog changes reach the main thread through mHandler, which sets catalogOpen and
 * the title. Submission is known from the isCommitQues extra, or during this visit from
 * commitQuesState or from reaching statistical_results.html. back() uses these flags to close the
 * catalog, go back in history, finish, or ask before leaving. refreshCaller marks the screen named
 * by isMyclass so it reloads when the user returns.
 */
package com.telravan.rollclass.activities.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.activities.notice.NoticeDetailsActivity;
import com.telravan.rollclass.base.BaseWebActivity;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.StringUtils;

/**
 * 答题卡（课时作业）：加载 myCourse 下的 hrefStr 页面，提交后让来源页面刷新
 */
public class AnswerSheet extends BaseWebActivity {

	/**
	 * The two what values mHandler understands; any value other than OPEN_CATALOG is treated as
	 * closing the catalog.
	 */
	private static final int OPEN_CATALOG = 9;
	private static final int CLOSE_CATALOG = 10;

	private TextView mTitle;

	private String hrefStr;
	/** 来源页面的类名 */
	private String isMyclass;
	/** 进来时已经提交过（结果页） */
	private boolean isCommitQues;
	/** 本次已经提交 */
	private boolean isCommitQuesState;
	/** 答题卡是否打开 */
	private boolean catalogOpen;

	/**
	 * Bridge methods are called on a WebView thread, not the main thread, so catalog changes are
	 * posted here to update mTitle; the handler is bound to the main looper because the field is
	 * initialised as the activity is constructed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For example, CLOSE_CATALOG (10) sets catalogOpen to false and restores the normal
			// title.
			catalogOpen = msg.what == OPEN_CATALOG;
			mTitle.setText(catalogOpen ? R.string.answer_sheet_catalog : R.string.answer_sheet_title);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_sheet);
		mTitle = (TextView) findViewById(R.id.tv_top_title);
		hrefStr = getIntent().getStringExtra("hrefStr");
		isMyclass = getIntent().getStringExtra("isMyclass");
		isCommitQues = getIntent().getBooleanExtra("isCommitQues", false);
		mTitle.setText(R.string.answer_sheet_title);
		initWebView(R.id.wv_answer_sheet, new JavaScriptinterface());
		// Replaces the PageClient that initWebView installed with a subclass that keeps its
		// in-page link handling and also watches for the results page and load errors.
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl("file:///android_asset/myCourse/" + hrefStr);
	}

	/**
	 * 返回：先关答题卡，再退网页历史；未提交时退出前确认
	 */
	@Override
	protected void back() {
		// Order matters: an open catalog is closed first, then web history is used, and only then
		// is the screen left. After submission the catalog branch is skipped.
		boolean submitted = isCommitQues || isCommitQuesState;
		if (catalogOpen && !submitted) {
			// The page is told to close its catalog, and the title is switched at once instead of
			// waiting for the page to report back.
			mWebView.loadUrl("javascript:closeCatalog()");
			mHandler.sendEmptyMessage(CLOSE_CATALOG);
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else if (submitted) {
			finish();
		} else {
			// Here "sure" is the negative button and "cancel" the positive one; confirming marks
			// the caller for refresh, blanks the page and finishes.
			new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.answer_sheet_exit_confirm)
					.setNegativeButton(R.string.dialog_common_sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							refreshCaller();
							mWebView.loadUrl("about:blank");
							finish();
						}
					})
					.setPositiveButton(R.string.screens_cancel, null)
					.show();
		}
	}

	/**
	 * 关闭拍照页，并让打开答题卡的页面回来时刷新
	 */
	private void refreshCaller() {
		if (!StringUtils.isEmpty(PicturesSubject.instance)) {
			PicturesSubject.instance.finish();
		}
		// isMyclass holds the caller's class name; a null or unlisted name marks nothing for
		// refresh.
		if ("MyStudyActivity".equals(isMyclass)) {
			MyStudyActivity.isRefresh = true;
		} else if ("UserPrepareActivity".equals(isMyclass)) {
			UserPrepareActivity.isRefresh = true;
		} else if ("NoticeDetailsActivity".equals(isMyclass)) {
			NoticeDetailsActivity.isRefresh = true;
		}
	}

	class MyWebViewClient extends PageClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// 统计结果页：作业已提交，不能再退回到答题页面，答题卡已关
			if (url.contains("statistical_results.html")) {
				// Reaching the results page counts as submitted, and the history is cleared so
				// back cannot return to the answer pages; with no history, back() then finishes
				// without asking.
				isCommitQuesState = true;
				mWebView.clearHistory();
				mHandler.sendEmptyMessage(CLOSE_CATALOG);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The failed page is blanked. Retry reloads the starting hrefStr page, not failingUrl,
			// and cancel closes the screen.
			view.loadUrl("about:blank");
			new AlertDialog.Builder(mContext)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.screens_load_fail_retry)
					.setNegativeButton(R.string.dialog_common_sure, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mWebView.loadUrl("file:///android_asset/myCourse/" + hrefStr);
						}
					})
					.setPositiveButton(R.string.screens_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.show();
		}
	}

	public class JavaScriptinterface {

		@JavascriptInterface
		public void finishActivity() {
			// finish runs on the main thread one second (1000 ms) after the page asks, through
			// mHandler.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}

		@JavascriptInterface
		public void commitQuesState() {// 提交作业后
			// The caller is marked at submission time, so it refreshes however the user leaves
			// afterwards.
			refreshCaller();
			isCommitQuesState = true;
		}

		@JavascriptInterface
		public void openCatalog() {
			mHandler.sendEmptyMessage(OPEN_CATALOG);
		}

		@JavascriptInterface
		public void closeCatalogWin() {
			mHandler.sendEmptyMessage(CLOSE_CATALOG);
		}

		@JavascriptInterface
		public void askQuestion(String courseId, String baseOutlineId, String baseOutDetailId,
				String classId, String studentProblem, String sign) {
			ActivityLauncher.showAskQuestionNewView(mContext, courseId, baseOutlineId,
					baseOutDetailId, classId, studentProblem, sign, false);
		}
	}
}
