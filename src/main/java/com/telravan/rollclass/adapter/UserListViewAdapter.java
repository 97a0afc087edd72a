/*
 * Builds a fixed menu list from two parallel arrays of drawable and string resource ids, one row
 * per index. The row count comes from mDrawIds, so mNames must be at least as long. Row 1 can show
 * an update marker when a user is logged in but the profile in ApplicationContext.userInfo lacks a
 * mobile user name, real name or birthday. Even rows get a selector background and hide the
 * marker.
 */
package com.telravan.rollclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;

public class UserListViewAdapter extends BaseAdapter {
	private int[] mDrawIds;
	private int[] mNames;
	private Context mContext;

	public UserListViewAdapter(Context ctx, int[] drawId, int[] names) {
		mContext = ctx;
		mDrawIds = drawId;
		mNames = names;
	}

	@Override
	public int getCount() {
		return mDrawIds.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.user_main_item, null);
			holder.mIvHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_Name);
			holder.mTvPersonIcon = (TextView) convertView
					.findViewById(R.id.iv_main_person_icon_update);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.main_item);
			// The marker check runs only for position 1, and only when userId and addressCount are
			// non-null; otherwise visibility is left unchanged. For example, userId "42" with an
			// empty birthday shows the marker.
			if (position==1) {
				
				if (ApplicationContext.userInfo.userId!=null&&ApplicationContext.userInfo.addressCount!=null) {
					if (!(ApplicationContext.userInfo.userId.equals(""))
							&&(ApplicationContext.userInfo.mobileUseRName.equals("")
									||ApplicationContext.userInfo.mobileRealName.equals("")
									||ApplicationContext.userInfo.birthday.equals(""))) {
						holder.mTvPersonIcon.setVisibility(View.VISIBLE);
					}else {
						holder.mTvPersonIcon.setVisibility(View.GONE);
					}
					
				}
				
			}
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
			// Repeats the check on a recycled view so the marker follows the current profile each
			// time row 1 is rebound.
			if (position==1) {
				
				if (ApplicationContext.userInfo.userId!=null&&ApplicationContext.userInfo.addressCount!=null) {
					if (!(ApplicationContext.userInfo.userId.equals(""))
							&&(ApplicationContext.userInfo.mobileUseRName.equals("")
									||ApplicationContext.userInfo.mobileRealName.equals("")
									||ApplicationContext.userInfo.birthday.equals(""))) {
						holder.mTvPersonIcon.setVisibility(View.VISIBLE);
					}else {
						holder.mTvPersonIcon.setVisibility(View.GONE);
					}
					
				}
			}
		}
			
		holder.mIvHead.setImageResource(mDrawIds[position]);
		// Even positions such as 0 and 2 hide the marker. Position 1 is odd, so this never
		// overrides the profile check above.
		if (position%2==0) {
			holder.layout.setBackgroundResource(R.drawable.bg_color_selector);
			holder.mTvPersonIcon.setVisibility(View.GONE);
		}
		holder.mTvName.setText(mNames[position]);

		return convertView;
	}

	private class ViewHolder {
		ImageView mIvHead;
		RelativeLayout layout;
		TextView mTvName,mTvPersonIcon;
	}
}
