/*
 * Shows one album's photos in a grid, and tapping a photo checks or unchecks it. Checked paths are
 * kept in the public sList, in the order they were tapped. Each change reports the new count
 * through TextCallback, and a tap beyond six checked photos is refused with message 0 sent to the
 * handler.
 */
package com.telravan.rollclass.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album; tapping a photo checks or unchecks it. At most 6 are checked: a
 * further one is refused and the handler gets message 0. sList holds the checked paths.
 */
public class ImageGridAdapter extends ArrayAdapter<ImageItem> {

	private static final int MAX_SELECTED = 6;

	/**
	 * Receives only message 0, when a seventh photo is refused.
	 */
	private Handler mHandler;
	private TextCallback textcallback;
	/**
	 * The caller reads this list for the result. A path is added only if absent, so there are no
	 * duplicates.
	 */
	public List<String> sList = new ArrayList<String>();

	public interface TextCallback {
		void onListen(int count);
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> list, Handler handler) {
		super(activity, 0, list);
		this.mHandler = handler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_grid_own2, parent, false);
		}
		final String path = getItem(position).imagePath;
		ImageLoader.getInstance().displayImage("file://" + path,
				(ImageView) convertView.findViewById(R.id.iv_image_grid_own2_image));
		final View check = convertView.findViewById(R.id.iv_image_grid_own2_check);
		// The check mark is set on every bind, because a recycled row still shows its previous
		// photo's state.
		check.setVisibility(sList.contains(path) ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind and captures this row's path and check view.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sList.contains(path)) {
					sList.remove(path);
				} else if (sList.size() >= MAX_SELECTED) {
					mHandler.sendEmptyMessage(0);
					return;
				} else {
					sList.add(path);
				}
				check.setVisibility(sList.contains(path) ? View.VISIBLE : View.GONE);
				// setTextCallback must have been called before the first tap.
				textcallback.onListen(sList.size());
			}
		});
		return convertView;
	}
}
