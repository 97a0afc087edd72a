/*
 * Builds the fixed five-row user menu from the parallel icon and text arrays. Both are indexed by
 * position and getCount uses icon.length, so the arrays must keep the same length and order. Each
 * bind reads the "unionid" entry of the "local_config" preferences: when it is empty every row is
 * shown, otherwise the change-password row is collapsed. Row taps reach the caller's Handler as
 * what 10, with the position in arg2 rather than arg1.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.utils.SharedPreferencesUtils;
import com.telravan.rollclass.utils.StringUtils;

public class MyMenuAdapter extends BaseAdapter {
	// 菜单项图标
	private int[] icon = { R.drawable.me_img, R.drawable.recent_browse,
			R.drawable.me_favorite, R.drawable.change_pwd,
			R.drawable.setting_icon };
	
	/**
	 * Label ids paired by index with icon, e.g. position 3 pairs change_pwd with
	 * activity_modify_pass_title.
	 */
	private int[] text = {
			R.string.activity_person_info_title, R.string.activity_user_recent_browse,
			R.string.activity_user_collection_title, R.string.activity_modify_pass_title,
			R.string.activity_setting_title };

	Handler handler;

	private Context mContext;

	public MyMenuAdapter(Context context, Handler handler) {
		this.handler = handler;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return icon.length;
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
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.user_menu_item, null);
			holder.mTvName = (TextView) convertView
					.findViewById(R.id.txt_personinfo);
			holder.mIvHead = (ImageView) convertView
					.findViewById(R.id.iv_me_icon);
			holder.menu = (LinearLayout) convertView.findViewById(R.id.menu);
			holder.vw_line = convertView.findViewById(R.id.vw_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both checks read the same preference value; rows are drawn in full only when it is
		// empty.
		if (StringUtils.isEmpty(SharedPreferencesUtils.getStringPreferences(
				"local_config", "unionid"))
				&& SharedPreferencesUtils.getStringPreferences("local_config",
						"unionid").equals("")) {
			holder.menu.setVisibility(View.VISIBLE);
			holder.vw_line.setVisibility(View.VISIBLE);
			holder.mTvName.setText(text[position]);
			holder.mIvHead.setImageResource(icon[position]);
		}else{
			// The ids are compared as decimal strings with contains, which is true for the
			// change-password title's own id. That row and its divider go GONE without their text
			// or icon being set.
			if(String.valueOf(text[position]).contains(String.valueOf(R.string.activity_modify_pass_title))){
				holder.menu.setVisibility(View.GONE);
				holder.vw_line.setVisibility(View.GONE);
			}else{
				holder.menu.setVisibility(View.VISIBLE);
				holder.vw_line.setVisibility(View.VISIBLE);
				holder.mTvName.setText(text[position]);
				holder.mIvHead.setImageResource(icon[position]);
			}					
		}

		// Reattached on every bind so a recycled row reports its current position.
		holder.menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message message = new Message();
				message.what = 10;
				message.arg2 = position;
				handler.sendMessage(message);
			}
		});

		return convertView;
	}

	private class ViewHolder {

		TextView mTvName;

		ImageView mIvHead;

		LinearLayout menu;

		View vw_line;
	}

}
