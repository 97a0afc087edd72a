package com.telravan.rollclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.HomepageInfo;
import com.telravan.rollclass.impl.ImageLoadListener;
import com.telravan.rollclass.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.util.ArrayList;

/**
 * *************************************************
 * 
 * @description 课程推荐适配器
 */
public class RecAdapter extends BaseAdapter {

	ArrayList<HomepageInfo.RecommendCourseInfoBean> list;
	Context context;

	public RecAdapter(ArrayList<HomepageInfo.RecommendCourseInfoBean> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Appends to the list the adapter already holds instead of replacing it, which suits
	 * page-by-page loading.
	 */
	public void addInfo(ArrayList<HomepageInfo.RecommendCourseInfoBean> list) {
		this.list.addAll(list);
	}

	public ArrayList<HomepageInfo.RecommendCourseInfoBean> getInfo() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_rec_course, null);
			holder.iv_rec = (ImageView) convertView.findViewById(R.id.iv_rec);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_student = (TextView) convertView
					.findViewById(R.id.tv_student);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		HomepageInfo.RecommendCourseInfoBean rcb = list.get(position);
		// While an image loads, the row shows the default icon with CENTER_CROP; on success the
		// bitmap is shown with FIT_XY, and on failure or cancel the icon is shown again with
		// FIT_XY.
		display(rcb.getCourseImg(), holder.iv_rec,
				new ImageLoadListener() {
					@Override
					public void onLoadingStarted(String url, View view) {
						if (view != null) {
							((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
							((ImageView) view).setImageResource(R.drawable.rec_icon);
						}
							
					}

					@Override
					public void onLoadingFailed(String url, View view,
							FailReason failReason) {
							if (view != null) {
								((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
								((ImageView) view).setImageResource(R.drawable.rec_icon);
							}
					}

					@Override
					public void onLoadingComplete(String url, View view,
							Bitmap bitmap) {
						if (view != null) {
							((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
							((ImageView) view).setImageBitmap(bitmap);
						}
					}

					@Override
					public void onLoadingCancelled(String url, View view) {
						if (view != null) {
							((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
							((ImageView) view).setImageResource(R.drawable.rec_icon);
						}
					}
				});
		holder.tv_content.setText(rcb.getCourseName());
		holder.tv_end.setText(rcb.getEndTime());
		holder.tv_start.setText(rcb.getStartTime());
		// Appending "" turns the count into a String, since setText with an int would be read as a
		// string resource id.
		holder.tv_student.setText(rcb.getLearningCount() + "");
		// A price whose float value is exactly 0 shows the free label; any other price is shown
		// with a yen sign in front.
		if (rcb.getPrice().floatValue() == 0) {
			holder.tv_price.setText("免费");
		} else {
			holder.tv_price.setText("¥" + rcb.getPrice());
		}
		return convertView;
	}

	/*
	 * 加载图片
	 */
	@SuppressLint("DefaultLocale")
	public static void display(String uri, ImageView imageAware,
			ImageLoadListener listener) {
		// An empty uri skips the loader and shows the default icon at once.
		if (!StringUtils.isEmpty(uri)) {
			if (!uri.toUpperCase().contains("HTTP")) {
				uri = "file://" + uri;
			}
			// The listener overload is used only when a listener is given.
			if (listener != null) {
				ImageLoader.getInstance().displayImage(uri, imageAware, listener);
			} else {
				ImageLoader.getInstance().displayImage(uri, imageAware);
			}
		} else {
			imageAware.setImageResource(R.drawable.rec_icon);
		}
	}
	class ViewHolder {
		ImageView iv_rec;
		TextView tv_content;
		TextView tv_price;
		TextView tv_start;
		TextView tv_end;
		TextView tv_student;
	}
}
