/*
 * Shows a list of HistoryGoods rows grouped under date headings and lets the user delete a row
 * through a confirm dialog. getView binds each row and gives its delete area a click that opens
 * UserHistoryDeleteDialog with mHandler and the row position. The dialog posts dialogConfirmMsg or
 * dialogCancelMsg back to mHandler. On confirm, the handler deletes the SQLite record for the
 * current user, removes the row from the shared list and refreshes the view.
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

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.UserHistoryDeleteDialog;

import java.util.List;

public class UserHistoryAdapter extends BaseAdapter {


	/**
	 * Message codes that mHandler switches on; a msg.what that matches neither is ignored.
	 */
	public static final int dialogConfirmMsg = 1;
	public static final int dialogCancelMsg = 2;
	
	private List<HistoryGoods> list;
	private Context context;
	/**
	 * Holds the most recently opened dialog so mHandler can dismiss it; each delete click replaces
	 * it.
	 */
	private UserHistoryDeleteDialog deleteDialog;
	private int mPosition;
	

	public UserHistoryAdapter(Context context, List<HistoryGoods> list) {
		this.list = list;
		this.context = context;
	}
	
	/**
	 * Returns the same list instance the adapter edits, so callers see rows removed by mHandler.
	 */
	public List<HistoryGoods> getHistoryGoods(){
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.part_user_history_list_item, null);
			holder.tvGoodName = (TextView) convertView
					.findViewById(R.id.tv_user_resource_name);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_user_history_date);
			holder.ivTimeIcon = (ImageView) convertView
					.findViewById(R.id.iv_user_history_date_icon);
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.ivTimeIcon.setVisibility(View.VISIBLE);
			holder.llDelete = (LinearLayout) convertView
					.findViewById(R.id.ll_user_history_list_delete_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The date header shows on row 0 and on any row whose time differs from the previous
		// row's. For example, times A, A, B show it on rows 0 and 2 and hide it on row 1.
		// Visibility is set in every branch because a recycled view keeps its last state.
		holder.tvTime.setText(list.get(position).time);
		if (position != 0
				&& !(list.get(position).time
						.equals(list.get(position - 1).time))) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.ivTimeIcon.setVisibility(View.VISIBLE);
		} else if (position == 0) {
			holder.tvTime.setVisibility(View.VISIBLE);
			holder.ivTimeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.tvTime.setVisibility(View.GONE);
			holder.ivTimeIcon.setVisibility(View.GONE);
		}
		// When goodsName is empty the text is not set, so the view keeps whatever name it already
		// held.
		if (!list.get(position).goodsName
				.equals("")) {
			holder.tvGoodName.setText(list.get(position).goodsName);
		}

		// The final position is captured so the dialog can report which row to delete. The
		// listener is replaced on every bind, so a recycled view points at its current row.
		holder.llDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteDialog = new UserHistoryDeleteDialog(context,
						mHandler, position, false);
				deleteDialog.showDialog();
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tvTime;
		ImageView ivTimeIcon;
		TextView tvGoodName;
		LinearLayout llDelete;
	}
	
	 /**
	  * Receives the dialog's result on the main thread and does the deletion only after the user
	  * confirms.
	  */
	 private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case UserHistoryAdapter.dialogConfirmMsg:
	                	
	                	// The row index comes back in msg.obj as an Integer, so a confirm message
	                	// must carry the position the dialog was built with.
	                	mPosition=(Integer) msg.obj;
	                	// goodsId is read before list.remove so that it still belongs to the
	                	// chosen row.
	                	String goodsId = list.get(mPosition).goodsId;
	                	String userId=ApplicationContext.userInfo.userId;
	       
        				// Deletes the stored history for this goods and for the logged-in user
        				// taken from ApplicationContext.userInfo.
        				SQLiteUtils.getInstance().deleteHistory(goodsId,userId);
        			
	                	ToastUtils.show(R.string.activity_book_manager_delete_success);
	    				// Removing the row shifts later rows up by one; notifyDataSetChanged
	    				// rebinds them so their captured positions match again.
	    				list.remove(mPosition);
	                    notifyDataSetChanged();
	                    
	                    deleteDialog.dismiss();
	                    break;
	                case UserHistoryAdapter.dialogCancelMsg:
	                    deleteDialog.dismiss();
	                    break;
	            }
	        }
	    };
}
