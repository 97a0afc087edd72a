/*
 * Lists homework entries (LearningInfoBean), each with a title, deadline, completion status and a
 * short subject label. The adapter holds the caller's ArrayList directly: addInfo appends to it
 * and getInfo returns it. Neither calls notifyDataSetChanged, so the caller must do that after
 * adding. Rows are recycled through ViewHolder, and each bind rewrites the title, date and status.
 */
package com.telravan.rollclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.HomepageInfo;

import java.util.ArrayList;

public class MyStudyAdapter extends BaseAdapter {
	 ArrayList<HomepageInfo.LearningInfoBean> list;
	 Context context;
	 
	
	public MyStudyAdapter(
			ArrayList<HomepageInfo.LearningInfoBean> list,
			Context context) {
		
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	/**
	 * Appends after the existing items in the given order; duplicates are not filtered.
	 */
	public void addInfo(ArrayList<HomepageInfo.LearningInfoBean> infoBeans) {
		this.list.addAll(infoBeans);
	}
	public ArrayList<HomepageInfo.LearningInfoBean> getInfo() {
		return list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in its tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.add_mystudy, null);
			holder.tv_study_title = (TextView)convertView.findViewById(R.id.tv_study_title);
			holder.tv_subject = (TextView)convertView.findViewById(R.id.tv_subject);
			holder.tv_study_date= (TextView)convertView.findViewById(R.id.tv_study_date);
			holder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.tv_study_title.setText(list.get(position).getHomeworkName());
		//截止时间字段处理	
			//判断作业状态
			holder.tv_study_date.setText("截止时间:  "+list.get(position).getCutoffTime().replace("T", "  ").substring(0, 16));
			// Completed homework is labelled in R.color.red and pending homework in
			// R.color.txt_color_status, with both colours read from resources on every bind.
			if(list.get(position).isComplete()){
				holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
				holder.tv_status.setText("[已完成]");
			}else{
				holder.tv_status.setTextColor(context.getResources().getColor(R.color.txt_color_status));
				holder.tv_status.setText("[未完成]");
			}
			//不同学科显示不同文字
			if("chinese".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("语");
			}else if("math".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("数");
			}else if("english".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("英");
		    }else if("physics".equals(list.get(position).getSubjectId())){
		    	holder.tv_subject.setText("物");
			}else if("chemistry".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("化");
			}else if("biology".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("生");
			}else if("ideological".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("政");
			}else if("history".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("史");
			}else if("geography".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("地");
			}else if("it".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("信");
			}else if("sports".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("体");
			}else if("morality".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("德");
			}else if("science".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("科");
			}else if("art".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("美");
			}else if("music".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("乐");
			}else if("calligraphy".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("书");
			}else if("go".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("棋");
			}else if("training".equals(list.get(position).getSubjectId())){
				holder.tv_subject.setText("培训");
			}			
		
		return convertView;
	}
	
	
	class ViewHolder{
		TextView tv_study_title;
		TextView tv_subject;
		TextView tv_status;
		TextView tv_study_date;
	}
	

}
