/*
 * Shows one row per MyPreviewAllResInfo with the goods name and how long it was previewed. getView
 * inflates a row once, caches its views in a ViewHolder tag, and rebinds the text on every call.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.MyPreviewAllResInfo;

import java.util.List;

public class UserPrepareAllResAdapter extends BaseAdapter{

	private Context mContext;
	private List<MyPreviewAllResInfo> mList;
	
	public UserPrepareAllResAdapter(Context context, List<MyPreviewAllResInfo> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.part_user_prepare_all_res_itm, null);
			vh.situation = (TextView) convertView.findViewById(R.id.tv_prepare_res_item_situation);
			vh.time = (TextView) convertView.findViewById(R.id.tv_prepare_res_item_time);
			vh.situationLayout = (LinearLayout) convertView.findViewById(R.id.ll_prepare_res_item_situation_layout);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.situation.setText(mList.get(position).getGoods_name());
		
		// The is_prepare "0" check comes first, so an unpreviewed item shows the no-preview text
		// without its duration being parsed. Otherwise "0" shows the less-than-a-minute text and
		// "12" shows "12" plus the minute string. A non-numeric duration makes parseInt throw.
		if (mList.get(position).getIs_prepare().equals("0")) {
			vh.time.setText(R.string.no_preview);
		} else if (Integer.parseInt(mList.get(position).getDuration()) < 1) {
			vh.time.setText(R.string.less_than_a_minute);
		} else {
			vh.time.setText(mList.get(position).getDuration()+mContext.getString(R.string.minute));
		}
		
		return convertView;
	}
	
	/**
	 * Holds the row's views so a recycled row skips the lookups.
	 */
	private class ViewHolder{
		TextView situation; //课堂情况
		TextView time;		//用时
		LinearLayout situationLayout;
	}

}
