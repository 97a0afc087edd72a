/*
 * Shows the error-practice list page, passing the user id and session as query parameters.
 * Practice screens opened from toAnswerSheet send their results back through the static fields.
 * Each onResume passes every non-null field to the page as a JavaScript call and then clears it,
 * so each result is delivered once. Because the fields are static, a value set while this screen
 * is in the background waits until it resumes.
 */
package com.telravan.rollclass.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.PicturesSubject;
import com.telravan.rollclass.base.BaseWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能错题本：错题练习列表（WebView），练习在 PicturesSubject / ErrorsSubjectDdetailsActivity 中进行，
 * 它们通过下面的静态字段把结果交回本页
 */
public class ErrorsSubjectListActivity extends BaseWebActivity {

	/** 练习页删除的题目（JSON） */
	public static String jsonObj;
	/** 刚提交的错题练习 */
	public static String errorPracticeId;
	/** 拍照上传后是否还需要拍照："0" 不需要，"1" 需要 */
	public static String isNeedPicture;
	/**
	 * Set by other screens to ask for a full reload on the next onResume.
	 */
	public static boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_errors_subject_list);
		// Cleared on creation so a flag left over from an earlier visit does not reload the fresh
		// page.
		isRefresh = false;
		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.errors_subject_list_title);
		initWebView(R.id.wv_errors_subject_list, new JavaScriptinterface());
		mWebView.loadUrl("file:///android_asset/myCourse/errorSubjectList.html?userId="
				+ ApplicationContext.userInfo.userId + "&S=" + ApplicationContext.session);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 练习页交回的结果
		if (jsonObj != null) {
			// The value reaches the page as a single-quoted string argument to its own function;
			// it is cleared next so a later resume does not send it again.
			mWebView.loadUrl("javascript:sendDeleteQuesIds('" + jsonObj + "')");
			jsonObj = null;
		}
		if (errorPracticeId != null) {
			mWebView.loadUrl("javascript:commitQuesState('" + errorPracticeId + "')");
			errorPracticeId = null;
		}
		if (isNeedPicture != null) {
			mWebView.loadUrl("javascript:isNeedPicture('" + isNeedPicture + "')");
			isNeedPicture = null;
		}
		// Runs after the pending results have been handed to the page.
		if (isRefresh) {
			mWebView.reload();
			isRefresh = false;
		}
	}

	public class JavaScriptinterface {

		/**
		 * 打开一个错题练习：未提交且要拍照时先拍照（PicturesSubject 上传后再打开练习页）
		 */
		@JavascriptInterface
		public void toAnswerSheet(String jsonObject) {
			try {
				JSONObject object = new JSONObject(jsonObject);
				// Anything but the exact string "false" counts as committed, so "true" or "0" both
				// count.
				boolean committed = !"false".equals(object.getString("commitQuesState"));
				Intent intent;
				// The photo step is used only for an uncommitted practice whose isNeedPicture is
				// "1"; for example, "false" with "0" opens the details screen directly.
				if (!committed && "1".equals(object.getString("isNeedPicture"))) {
					intent = new Intent(mContext, PicturesSubject.class);
					intent.putExtra("outLineId", object.getString("outLineId"));
					intent.putExtra("baseOutLineDetailId", object.getString("baseOutLineDetailId"));
					intent.putExtra("courseId", object.getString("courseId"));
				} else {
					intent = new Intent(mContext, ErrorsSubjectDdetailsActivity.class);
				}
				// Both targets receive hrefStr, the committed flag and this screen's name as
				// isMyclass.
				intent.putExtra("hrefStr", object.getString("hrefStr"));
				intent.putExtra("isCommitQues", committed);
				intent.putExtra("isMyclass", "ErrorsSubjectListActivity");
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void finishActivity() {
			finish();
		}
	}
}
