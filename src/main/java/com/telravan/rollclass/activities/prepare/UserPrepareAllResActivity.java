/*
 * Lists every preparation resource for one outline item. initData reads the item id from the
 * intent, builds an OkHttpConnect with UserPrepareAllResCallBack and requests the resources, then
 * attaches an empty list to the adapter. When the answer comes back, the callback appends its rows
 * to that shared list and refreshes the adapter. Failures show the message from the answer when
 * one is given.
 */
package com.telravan.rollclass.activities.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.UserPrepareAllResAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.MyPreviewAllResInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPrepareAllResActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mTopRight, mTopLeft;
	private TextView mTopTitle;
	private ListView mListView;
	private OkHttpConnect mConnect;
	private Intent mIntent;
	private List<MyPreviewAllResInfo> mList;
	private UserPrepareAllResAdapter mAdapter;
	private Context mContext;
	private String outlineDetailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_prepare_all_res);
		init();
		setListener();
		initData();
	}

	private void init() {
		mTopRight = (ImageView) findViewById(R.id.iv_top_right);
		mTopLeft = (ImageView) findViewById(R.id.iv_top_left);
		mTopTitle = (TextView) findViewById(R.id.tv_top_title);
		mListView = (ListView) findViewById(R.id.lv_user_prepare_all_res_listview);
	}

	private void setListener() {
		mTopLeft.setOnClickListener(this);
	}

	private void initData() {
		mContext = this;
		mTopRight.setVisibility(View.GONE);
		mTopTitle.setText(R.string.my_prepare_details);

		mIntent = getIntent();
		// The starting intent must carry extras holding "baseline_detail_id"; without any extras
		// getExtras() returns null and this call throws.
		outlineDetailId= mIntent.getExtras().getString("baseline_detail_id");
		mConnect = new OkHttpConnect(mContext, new UserPrepareAllResCallBack(
				mContext));
		// Results come back only through UserPrepareAllResCallBack, which writes into mList and
		// mAdapter.
		mConnect.getMyPreviewAllRes(outlineDetailId);
		mList = new ArrayList<>();
		mAdapter = new UserPrepareAllResAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);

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

	private class UserPrepareAllResCallBack extends OkConnectImpl {

		public UserPrepareAllResCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
			// success[0] names the request that answered. Only the all-resources request is
			// handled, and its success[1] is taken as the list of MyPreviewAllResInfo.
			if (UrlConstans.GET_MY_PREVIEW_ALL_RES.equals(success[0])) {
				// Rows are appended, not replaced, so each successful answer adds to the rows
				// already shown.
				mList.addAll((List<MyPreviewAllResInfo>) success[1]);
				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void failure(Object... failure) {
			// A second element is shown as the failure message; with fewer elements the inherited
			// failure handling runs.
			if (failure.length > 1) {
				ToastUtils.show((String) failure[1]);
			} else {
				super.failure(failure);
			}
		}
	}

}
