/*
 * Bridges page requests to HTTP: a page call enters through doPost, and requestPost either sends a
 * form POST with OkGo or, when the device reports no network, opens the hosting activity's error
 * window. The parsed reply goes back to the page through a JsCallback. The hosting screen is found
 * by testing the Context against a fixed set of activity types. htmlErrorWindow uses the same test
 * to close the error window after a successful reply or reopen it after a failed one. A Context of
 * any other type gets no error window, though the request and callback still run when online.
 */
package com.telravan.rollclass.http;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.telravan.rollclass.activities.MainViewPagerActivity;
import com.telravan.rollclass.activities.askQuestion.AskQuestionNewActivity;
import com.telravan.rollclass.activities.coursecenter.CourseCenterActivity;
import com.telravan.rollclass.activities.coursecenter.CourseListActivity;
import com.telravan.rollclass.activities.notice.NoticeDetailsActivity;
import com.telravan.rollclass.activities.setting.FeedBackListActivity;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.activities.user.ErrorsSubjectDdetailsActivity;
import com.telravan.rollclass.activities.user.ErrorsSubjectListActivity;
import com.telravan.rollclass.activities.user.LearningAnalyticsActivity;
import com.telravan.rollclass.activities.user.MyStudyActivity;
import com.telravan.rollclass.activities.user.UserPrepareActivity;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HostJsScope {

	public static OkHttpConnect httpConnect = null;

	/**
	 * Writes the page's message to Logcat at info level under the tag "WebView-->"; the WebView
	 * argument is not read.
	 */
	public static void log(WebView webView, String msg) {
		Log.i("WebView-->", msg);
	}

	/**
	 * The WebView only supplies the Context that requestPost uses to find the hosting activity,
	 * and requestPost is called with showProgress false.
	 */
	public static void doPost(WebView webView, boolean dialog, String url,
			String params, JsCallback callback) {
		System.err.println(">>>webView>>>" + webView + ">>>>>>>url>>>>" + url
				+ ">>>>data>>>>" + params + ">>>callback>>>>" + callback);
		requestPost(webView.getContext(), url, params, false, callback);
	}

	/**
	 * webView错误弹框
	 * 
	 * @param i 1 closes the error window, 2 opens it
	 */
	private static void htmlErrorWindow(Context htmlcontext, String url,
			String data, boolean showProgress, final JsCallback callback, int i) {
		// Mode 1 closes the window and mode 2 opens it; any other value, or a context outside the
		// listed activities, leaves the screen untouched.
		switch (i) {
		case 1:
			if (htmlcontext instanceof CourseCenterActivity) {
				CourseCenterActivity act = (CourseCenterActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof AskQuestionNewActivity) {
				AskQuestionNewActivity act = (AskQuestionNewActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof MainViewPagerActivity) {
				MainViewPagerActivity act = (MainViewPagerActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof UserPrepareActivity) {
				UserPrepareActivity act = (UserPrepareActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof LearningAnalyticsActivity) {
				LearningAnalyticsActivity act = (LearningAnalyticsActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof ErrorsSubjectListActivity) {
				ErrorsSubjectListActivity act = (ErrorsSubjectListActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof ErrorsSubjectDdetailsActivity) {
				ErrorsSubjectDdetailsActivity act = (ErrorsSubjectDdetailsActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof AnswerSheet) {
				AnswerSheet act = (AnswerSheet) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof NoticeDetailsActivity) {
				NoticeDetailsActivity act = (NoticeDetailsActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof FeedBackListActivity) {
				FeedBackListActivity act = (FeedBackListActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof MyStudyActivity) {
				MyStudyActivity act = (MyStudyActivity) htmlcontext;
				act.closeErrorWindow();
			} else if (htmlcontext instanceof CourseListActivity) {
				CourseListActivity act = (CourseListActivity) htmlcontext;
				act.closeErrorWindow();
			}
			break;
		case 2:
			// Opening hands the activity the request's url, data, progress flag and callback, so
			// the error window holds everything about the failed call.
			if (htmlcontext instanceof CourseCenterActivity) {
				CourseCenterActivity act = (CourseCenterActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof AskQuestionNewActivity) {
				AskQuestionNewActivity act = (AskQuestionNewActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof MainViewPagerActivity) {
				MainViewPagerActivity act = (MainViewPagerActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof UserPrepareActivity) {
				UserPrepareActivity act = (UserPrepareActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof LearningAnalyticsActivity) {
				LearningAnalyticsActivity act = (LearningAnalyticsActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof ErrorsSubjectListActivity) {
				ErrorsSubjectListActivity act = (ErrorsSubjectListActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof ErrorsSubjectDdetailsActivity) {
				ErrorsSubjectDdetailsActivity act = (ErrorsSubjectDdetailsActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof AnswerSheet) {
				AnswerSheet act = (AnswerSheet) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof NoticeDetailsActivity) {
				NoticeDetailsActivity act = (NoticeDetailsActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof FeedBackListActivity) {
				FeedBackListActivity act = (FeedBackListActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof MyStudyActivity) {
				MyStudyActivity act = (MyStudyActivity) htmlcontext;
				act.openErrorWindow(htmlcontext, url, data, showProgress,
						callback);
			} else if (htmlcontext instanceof CourseListActivity) {
				CourseListActivity act = (CourseListActivity) htmlcontext;
				// CourseListActivity is given showProgress false whatever the caller passed.
				act.openErrorWindow(htmlcontext, url, data, false, callback);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends data as a POST to url and reports the parsed JSON reply through callback.apply(ok,
	 * json); when offline the request is never sent and callback is not called here.
	 */
	public static void requestPost(final Context context, final String url,
			final String data, final boolean showProgress, final JsCallback callback) {
		System.err.println(">>>>当前context>>>>>>" + context);
		// Offline case: only the error window is opened, with showProgress false, for the same
		// activity types that htmlErrorWindow handles.
		if (!OkConnectImpl.CheckNetwork(context)) {
			if (context instanceof CourseCenterActivity) {
				CourseCenterActivity act = (CourseCenterActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof AskQuestionNewActivity) {
				AskQuestionNewActivity act = (AskQuestionNewActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof CourseListActivity) {
				CourseListActivity act = (CourseListActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof MainViewPagerActivity) {
				MainViewPagerActivity act = (MainViewPagerActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof UserPrepareActivity) {
				UserPrepareActivity act = (UserPrepareActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof LearningAnalyticsActivity) {
				LearningAnalyticsActivity act = (LearningAnalyticsActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof ErrorsSubjectListActivity) {
				ErrorsSubjectListActivity act = (ErrorsSubjectListActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof ErrorsSubjectDdetailsActivity) {
				ErrorsSubjectDdetailsActivity act = (ErrorsSubjectDdetailsActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof AnswerSheet) {
				AnswerSheet act = (AnswerSheet) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof NoticeDetailsActivity) {
				NoticeDetailsActivity act = (NoticeDetailsActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof FeedBackListActivity) {
				FeedBackListActivity act = (FeedBackListActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			} else if (context instanceof MyStudyActivity) {
				MyStudyActivity act = (MyStudyActivity) context;
				act.openErrorWindow(context, url, data, false, callback);
			}
		} else {
			// Form parameters are built from data by OkParams.requestPost, and the reply arrives
			// in the StringCallback below.
			OkGo.post(url).params(OkParams.requestPost(data), false)
					.execute(new StringCallback() {

						@Override
						public void onSuccess(String result, Call call,
								Response response) {
							try {
								// A body that is not a JSON object throws here and lands in the
								// catch, so the callback is never called.
								JSONObject jsonRespose = new JSONObject(result);
								// Requests whose data contains one of these three markers get the
								// reply passed straight through, without reading "success" and
								// without closing the error window; e.g. data holding
								// "getMyCourseC" skips the check below.
								if (data.contains("setStudentInfoC")) {
									callback.apply(true, jsonRespose);
								} else if (data.contains("getMyCourseC")) {
									callback.apply(true, jsonRespose);
								} else if (data.contains("getCourseCenterC")) {
									callback.apply(true, jsonRespose);
								} else {
									// For all other requests a "success" value of "true" first
									// closes the error window and then delivers the reply. A reply
									// without a "success" key makes getString throw, so the
									// callback is skipped.
									if (jsonRespose.getString("success")
											.equals("true")) {
										htmlErrorWindow(context, url, data,
												false, callback, 1);
										callback.apply(true, jsonRespose);
									} else {
										// The first argument is true here as well, so the page
										// must read "success" from the JSON to tell a rejected
										// request from an accepted one.
										callback.apply(true, jsonRespose);
									}
								}
							} catch (Exception e) {
								System.err.println(">>>>>>>>>>>>>>>>>>返回结果成功异常");
								e.printStackTrace();
							}

						}

						@Override
						public void onError(Call call, Response response,
								Exception e) {
							super.onError(call, response, e);
							try {
								System.err.println(">>>>>>>>>>>>>>>>>>失败");
								// On a transport or HTTP failure the error window is opened first,
								// then the page is told with apply(false, null); an exception from
								// either step is swallowed after a log line.
								htmlErrorWindow(context, url, data, showProgress,
										callback, 2);
								callback.apply(false, null);
							} catch (Exception e2) {
								System.err.println(">>>>>>>>>>>>>>>>>>失败");
							}

						}
					});
		}
	}
}
