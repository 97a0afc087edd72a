/*
 * Lists a user's UserPrepareInfo entries, showing each one's name, duration in minutes and answer
 * summary. Four parts of each row are clickable. The question and report links go through
 * ActivityLauncher, the situation area opens UserPrepareAllResActivity, and the answer text opens
 * UserPrepareAllQuesActivity. Each click passes the row's baseline_detail_id, read from mList when
 * clicked using the position captured at bind time.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.prepare.UserPrepareAllQuesActivity;
import com.telravan.rollclass.activities.prepare.UserPrepareAllResActivity;
import com.telravan.rollclass.bean.UserPrepareInfo;
import com.telravan.rollclass.utils.ActivityLauncher;

import java.util.List;

public class UserPrepareAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserPrepareInfo> mList;

	public UserPrepareAdapter(Context context, List<UserPrepareInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.part_user_prepare_item, null);
			vh.situation = (TextView) convertView
					.findViewById(R.id.tv_user_prepare_item_situation);
			vh.time = (TextView) convertView
					.findViewById(R.id.tv_user_prepare_item_time);
			vh.res = (TextView) convertView
					.findViewById(R.id.tv_user_prepare_item_res);
			vh.toQuestion = (TextView) convertView
					.findViewById(R.id.tv_user_prepare_item_to_my_question);
			vh.toReport = (TextView) convertView.findViewById(R.id.tv_report);
			vh.situationLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_user_prepare_item_situation_layout);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.situation.setText(mList.get(position).getBaseline_detail_name());

		// getDuration is a numeric string of whole minutes. A value below 1, such as "0", shows
		// the less-than-a-minute text; "5" shows "5" followed by the minute string. A non-numeric
		// string makes parseInt throw NumberFormatException.
		if (Integer.parseInt(mList.get(position).getDuration()) < 1) {
			vh.time.setText(R.string.less_than_a_minute);
		} else {
			vh.time.setText(mList.get(position).getDuration()
					+ mContext.getString(R.string.minute));
		}

		vh.res.setText(mList.get(position).getAnswerSituation());

		// Listeners are set on every bind and replace those left from the row this recycled view
		// showed before, so position refers to the current row.
		vh.toQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String baseline_detail_id = mList.get(position)
						.getBaseline_detail_id();

				ActivityLauncher.showPrepareDetail(mContext,
						baseline_detail_id);
			}
		});

		vh.toReport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String baseline_detail_id = mList.get(position)
						.getBaseline_detail_id();

				ActivityLauncher.showReportDetail(mContext,
						baseline_detail_id);
			}
		});

		vh.situationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is passed under the extra key "baseline_detail_id".
				Intent intent = new Intent(mContext,
						UserPrepareAllResActivity.class);
				intent.putExtra("baseline_detail_id", mList.get(position)
						.getBaseline_detail_id());
				mContext.startActivity(intent);
			}
		});

		// Tapping the answer summary opens the per-question view for the same entry.
		vh.res.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						UserPrepareAllQuesActivity.class);
				intent.putExtra("baseline_detail_id", mList.get(position)
						.getBaseline_detail_id());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Cached in the row's tag so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		TextView situation; // 课堂情况
		TextView time; // 用时
		TextView res; // 做题情况
		TextView toQuestion; // 抢答题目
		TextView toReport; // 点名报告
		LinearLayout situationLayout;
	}
}
