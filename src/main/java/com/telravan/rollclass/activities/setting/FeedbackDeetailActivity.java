/*
 * Shows one feedback entry and its reply, fetched from the server by the adviceId passed in the
 * intent extras. initView must run before initValue, because the reply handler writes into the
 * text views that initView finds. FeedbackDetailConnect receives the result and fills in the
 * advice text, its date and, when there is one, the reply.
 */
package com.telravan.rollclass.activities.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.http.JsonHashMap;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.DateUtil;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.Date;

public class FeedbackDeetailActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private TextView tv_my_advice,tv_my_advice_time,tv_reply_advice;
	private OkHttpConnect connect; 
	private LinearLayout ll_reply;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_detail);
		initView();
		initValue();
	}

	private void initValue() {
		context = this;
		Bundle bundle = getIntent().getExtras();
		// With no extras no request is sent and the fields keep their layout defaults; a missing
		// adviceId key gives null, which is still passed to getAdviceDetail.
		if (bundle!=null) {
			String adviceId = bundle.getString("adviceId");
			connect = new OkHttpConnect(context, new FeedbackDetailConnect(context));
			connect.getAdviceDetail(adviceId);
			
		}
	}

	private void initView() {
		String title=getResources().getString(R.string.activity_setting_send_feedback);
		TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTitle.setText(title);
		ImageView ivClose = (ImageView) findViewById(R.id.iv_top_right);
		ivClose.setVisibility(View.INVISIBLE);
		
		tv_my_advice = (TextView) findViewById(R.id.tv_my_advice);
		tv_my_advice_time = (TextView) findViewById(R.id.tv_my_advice_time);
		tv_reply_advice = (TextView) findViewById(R.id.tv_reply_advice);
		ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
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
	
	private class FeedbackDetailConnect extends OkConnectImpl {

		public FeedbackDetailConnect(Context context) {
			super(context);
		}

		@Override
		public void failure(Object... failure) {
			// Failures only show a toast: the second argument if more than one is given, otherwise
			// a fixed resource, and the screen stays open.
			super.failure(failure);
			if (failure.length > 1) {
				ToastUtils.show(failure[1].toString());
			} else {
				ToastUtils.show(R.string.dialog_fail_message);
			}
			
		}

		@Override
		public void success(Object... success) {
			if (UrlConstans.GET_ADVICE_DETAIL.equals(success[0])) {
				JsonHashMap dataMap = (JsonHashMap) success[1];
				// A null data map leaves every field as it was.
				if (dataMap!=null) {
					String myAdvice = dataMap.getString("adviceContent");
					tv_my_advice.setText(myAdvice);
					String reportCreateTime = dataMap.getString("createTime");
					// createTime is parsed and formatted again with the yyyy-MM-dd pattern, then
					// the dashes are swapped for dots, so the date shows as yyyy.MM.dd.
					Date date = DateUtil.getFormatDate(reportCreateTime, "yyyy-MM-dd");
					reportCreateTime = DateUtil.formatDate(date,"yyyy-MM-dd");
					tv_my_advice_time.setText(reportCreateTime.replace("-", "."));
					
					String replyAdvice = dataMap.getString("handleResult");
					// The reply block is hidden when handleResult is empty and shown with its text
					// otherwise, so the visibility is set on every reply.
					if (StringUtils.isEmpty(replyAdvice)) {
						ll_reply.setVisibility(View.GONE);
					} else {
						ll_reply.setVisibility(View.VISIBLE);
						tv_reply_advice.setText(replyAdvice);
					}
				}
				
			}
		}
	}

}
