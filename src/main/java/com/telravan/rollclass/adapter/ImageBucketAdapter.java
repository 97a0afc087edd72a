/*
 * Shows the photo albums, each with its first photo as the cover, its name and its photo count.
 */
package com.telravan.rollclass.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.ImageBucket;

import java.util.List;

/**
 * The photo albums: each shows its first photo, its name and how many photos it holds.
 */
public class ImageBucketAdapter extends ArrayAdapter<ImageBucket> {

	public ImageBucketAdapter(Activity activity, List<ImageBucket> list) {
		// The resource id is 0 because getView inflates the row itself, so the superclass never
		// inflates anything.
		super(activity, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and every field is set again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_bucket_own2, parent, false);
		}
		ImageBucket bucket = getItem(position);
		ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).imagePath,
				(ImageView) convertView.findViewById(R.id.iv_image_bucket_own2_cover));
		((TextView) convertView.findViewById(R.id.tv_image_bucket_own2_name)).setText(bucket.bucketName);
		((TextView) convertView.findViewById(R.id.tv_image_bucket_own2_count)).setText(
				getContext().getString(R.string.image_bucket_count_own2, bucket.count));
		return convertView;
	}
}
