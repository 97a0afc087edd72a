/*
 * Renders PrepareDetailInfo questions as rows of question text, timestamp, one picture and a
 * view-answer link. getItem returns the PrepareDetailInfo itself. Rows are recycled through
 * ViewHolder, so each bind overwrites only the views it sets.
 */
package com.telravan.rollclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.PrepareDetailInfo;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 类名：MainPrepareDetailListAdapter<br>
 * 功能：课前预习详情页面的ListView的Adapter<br>
 */
public class MainPrepareDetailListAdapter extends BaseAdapter{
	private Context mContext;
	private List<PrepareDetailInfo> mList;
	
	
	public MainPrepareDetailListAdapter(Context mContext ,List<PrepareDetailInfo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is built once per inflated row and stored in its tag for reuse.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.part_main_prepare_detail_list_item, null);
			/** 我的问题 */
			holder.myQuestion = (TextView) convertView.findViewById(R.id.main_prepare_detail_myQuestion);
			/** 问题图片 */
			holder.myQuestionPic = (ImageView) convertView.findViewById(R.id.main_prepare_detail_pic);
			/** 查看解答 */ 
			holder.mViewSolutions = (TextView) convertView.findViewById(R.id.main_prepare_detail_view_solutions);
			holder.mproblemTime = (TextView) convertView.findViewById(R.id.tv_problem_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		/** 查看内容是否为空 */
		if(mList.get(position).getContent().trim().equals("")){
			holder.myQuestion.setVisibility(View.GONE);
		}else{
			holder.myQuestion.setVisibility(View.VISIBLE);
			holder.myQuestion.setText(mList.get(position).getContent());
			// Expects a timestamp containing "T". "2020-01-02T10:30:00" shows as "2020-01-02
			// 10:30:00", and a value without "T" is shown as it is. When the
			// content is empty the time is not set, so a recycled row can keep the old time.
			String[] time = mList.get(position).getProblemtime().split("T");
			holder.mproblemTime.setText(time.length > 1 ? time[0]+"  "+time[1] : time[0]);
		}
		
		/** 问题图片 */
		String picUrl = mList.get(position).getContentPic();
		if(picUrl.equals("")){
			ImageLoader.getInstance().displayImage("drawable://2130837968",holder.myQuestionPic);	
		}else {
			// For comma-separated values only the first URL is shown, e.g. "a.jpg,b.jpg" loads
			// "a.jpg"; a single URL is loaded unchanged.
			if(picUrl.contains(",")){
				picUrl = picUrl.substring(0, picUrl.indexOf(","));
				ImageLoaderUtil.display(picUrl, holder.myQuestionPic, null);
			}else{
				ImageLoaderUtil.display(picUrl, holder.myQuestionPic, null);
			}
		}
		/** 查看答案是否显示 */
		if(mList.get(position).getRespondent_id()==null || mList.get(position).getRespondent_id().equals("")){
			holder.mViewSolutions.setVisibility(View.GONE);
		}else{
			holder.mViewSolutions.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	

	class ViewHolder {
		/** 我的问题 */
		TextView myQuestion;
		/** 问题图片 */
		ImageView myQuestionPic;
		/** 查看解答 */
		TextView mViewSolutions;
		/** 问题时间 */
		TextView mproblemTime;
		
	}
	
}
