/*
 * Shows the picked images in a grid followed by one extra add-picture cell, which is why getCount
 * is always imgList.size() + 1. A tap on an image's delete icon reaches the caller's Handler as
 * what 1, with arg1 set to the position.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.ImageLoaderUtil;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	Context mContext;
	private List<String> imgList;

	public Handler mHandler;

	public GridViewAdapter(Context mContext, List<String> data, Handler mHandler) {
		this.mContext = mContext;
		this.imgList = data;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return imgList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_published_grida, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.ivDele = (ImageView) convertView.findViewById(R.id.iv_dele);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With exactly one image, a cell is filled only when the parent's child count equals its
		// position: position 0 shows the image with its delete icon, and position 1 shows the add
		// icon.
		if (imgList.size() == 1) {
			if (parent.getChildCount() == position) {
				if (position == 0) {
					ImageLoaderUtil.display(imgList.get(0), holder.image, null);
					holder.ivDele.setVisibility(View.VISIBLE);
				} else {
					holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
					holder.ivDele.setVisibility(View.GONE);				
				}
			}
		} else {
			// Otherwise the last position is the add cell, e.g. 3 images give images at 0–2 and
			// the add cell at 3, and an empty list gives a single add cell at 0. At 6 images the
			// add cell is hidden entirely.
			if(position == imgList.size()) {
				if(imgList.size() == 6){
					holder.image.setVisibility(View.GONE);
					holder.ivDele.setVisibility(View.GONE);
				}else{
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageResource(R.drawable.icon_addpic_unfocused);
					holder.ivDele.setVisibility(View.GONE);
				}
			}else {
				holder.image.setVisibility(View.VISIBLE);
				ImageLoaderUtil.display(imgList.get(position), holder.image, null);
				holder.ivDele.setVisibility(View.VISIBLE);
			}						
		}
		
		// Set on every cell, but the delete icon is GONE on the add cell, so only image cells send
		// this message.
		holder.ivDele.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 1;
				message.arg1 = position;
				mHandler.sendMessage(message);
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		/** 删除 */
		public ImageView ivDele;
	}

}
