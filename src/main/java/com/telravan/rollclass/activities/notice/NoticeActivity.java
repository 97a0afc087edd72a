/*
 * Lists push notices kept in the local SQLite store, marks them read when opened, and deletes
 * selected ones on the server and locally. onCreate asks the server for notices, and its
 * GET_PUSH_INFO reply, like every onResume, reloads the list from SQLiteUtils; the adapter reads
 * notices and status directly. status switches between normal and edit mode; in edit mode a tap
 * toggles the row's delete flag instead of opening details. Deletion walks the deleting queue one
 * id per request: each success removes that id locally and sends the next, and any failure clears
 * the queue and reloads.
 */
package com.telravan.rollclass.activities.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.PushInfo;
import com.telravan.rollclass.constants.BundleConstants;
import com.telravan.rollclass.constants.NoticeStatus;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkNoDialogConnectImpl;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表：本地保存的推送消息（已读/未读），进入时从服务器取新消息；编辑状态下可删除
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context mContext;
	private TextView tvEdit;
	private TextView tvEmpty;
	private View llEdit;
	private NoticeAdapter adapter;
	/**
	 * Refilled in place by load(), so the adapter keeps reading the same list object.
	 */
	private List<PushInfo> notices = new ArrayList<PushInfo>();
	private int status = NoticeStatus.NOTICE_NONE_STATUS;
	/** 等待服务器删除的消息，一条删完再删下一条 */
	private LinkedList<String> deleting = new LinkedList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		mContext = this;
		((TextView) findViewById(R.id.tv_top_title)).setText(R.string.notice_title);
		tvEdit = (TextView) findViewById(R.id.tv_top_right);
		tvEmpty = (TextView) findViewById(R.id.tv_notice_empty);
		llEdit = findViewById(R.id.ll_notice_edit);
		ListView listView = (ListView) findViewById(R.id.lv_notice);
		adapter = new NoticeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		findViewById(R.id.iv_top_right).setOnClickListener(this);
		findViewById(R.id.tv_notice_select_all).setOnClickListener(this);
		findViewById(R.id.btn_notice_delete).setOnClickListener(this);
		setStatus(NoticeStatus.NOTICE_NONE_STATUS);
		// Until this reply arrives, the rows shown are the ones onResume loaded from the local
		// store.
		new OkHttpConnect(mContext, new NoticeCallBack(mContext)).getPushInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从详情回来时已读状态可能变了
		load();
	}

	private void load() {
		notices.clear();
		notices.addAll(SQLiteUtils.getInstance().getAllNotice());
		tvEmpty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
		// 标题栏右侧的“编辑”按钮：按钮底图和上面的字
		tvEdit.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
		findViewById(R.id.iv_top_right).setVisibility(tvEdit.getVisibility());
		// An empty list leaves edit mode so the edit bar is not left open with nothing to select.
		if (notices.isEmpty()) {
			setStatus(NoticeStatus.NOTICE_NONE_STATUS);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every mode change clears all delete flags, so a selection never carries over between edit
	 * sessions.
	 */
	private void setStatus(int status) {
		this.status = status;
		boolean edit = status == NoticeStatus.NOTICE_EDIT_STATUS;
		tvEdit.setText(edit ? R.string.notice_edit_done : R.string.notice_edit);
		llEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
		for (PushInfo info : notices) {
			info.delete = false;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.iv_top_right:
		case R.id.tv_top_right:
			setStatus(status == NoticeStatus.NOTICE_EDIT_STATUS
					? NoticeStatus.NOTICE_NONE_STATUS : NoticeStatus.NOTICE_EDIT_STATUS);
			break;
		case R.id.tv_notice_select_all:
			for (PushInfo info : notices) {
				info.delete = true;
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_notice_delete:
			// The queue is rebuilt from the current selection; only its head is sent now and the
			// callback sends the rest one at a time.
			deleting.clear();
			for (PushInfo info : notices) {
				if (info.delete) {
					deleting.add(info.messageId);
				}
			}
			if (deleting.isEmpty()) {
				ToastUtils.show(R.string.notice_choose_delete);
			} else {
				new OkHttpConnect(mContext, new NoticeCallBack(mContext)).deletePushInfo(deleting.peek());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PushInfo info = notices.get(position);
		// In edit mode a tap only flips the selection and opens nothing.
		if (status == NoticeStatus.NOTICE_EDIT_STATUS) {
			info.delete = !info.delete;
			adapter.notifyDataSetChanged();
			return;
		}
		// Marked read before the details open, so onResume's load() shows it read on return.
		SQLiteUtils.getInstance().updateNoticeStatus(info.messageId);
		Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
		intent.putExtra(BundleConstants.NOTICE_ID, info.messageId);
		// "1"：课程推送，详情页打开课时页面；"0"：普通消息
		intent.putExtra("flags", "1".equals(info.createMode) ? "1" : "0");
		intent.putExtra("pushCourseId", info.pushCourseId);
		intent.putExtra("detailIds", info.detailIds);
		intent.putExtra("classId", info.classId);
		intent.putExtra("title", info.title);
		startActivity(intent);
	}

	private class NoticeCallBack extends OkNoDialogConnectImpl {

		public NoticeCallBack(Context context) {
			super(context);
		}

		@Override
		public void success(Object... success) {
			if (UrlConstans.GET_PUSH_INFO.equals(success[0])) {
				load();
			} else if (UrlConstans.DEL_PUSH.equals(success[0])) {
				// poll removes the head that peek sent. With queue [a, b], the first success
				// deletes a locally and sends b; the second empties the queue, shows the toast,
				// leaves edit mode and reloads.
				SQLiteUtils.getInstance().deleteNotice(deleting.poll());
				if (deleting.isEmpty()) {
					ToastUtils.show(R.string.notice_delete_success);
					setStatus(NoticeStatus.NOTICE_NONE_STATUS);
					load();
				} else {
					new OkHttpConnect(mContext, new NoticeCallBack(mContext)).deletePushInfo(deleting.peek());
				}
			}
		}

		@Override
		public void failure(Object... failure) {
			// A failed delete stops the rest; ids already confirmed were removed locally, so the
			// reload shows only what remains.
			if (UrlConstans.DEL_PUSH.equals(failure[0])) {
				deleting.clear();
				ToastUtils.show(R.string.notice_delete_fail);
				load();
			} else {
				super.failure(failure);
			}
		}
	}

	private class NoticeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.part_notice_list_item, parent, false);
				holder = new ViewHolder();
				holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_notice_item);
				holder.unread = convertView.findViewById(R.id.iv_notice_item_unread);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_item_title);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_notice_item_time);
				holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_notice_item_intro);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PushInfo info = notices.get(position);
			// Visibility and checked state are set on every bind so a recycled row never keeps
			// another row's selection.
			holder.cbSelect.setVisibility(status == NoticeStatus.NOTICE_EDIT_STATUS ? View.VISIBLE : View.GONE);
			holder.cbSelect.setChecked(info.delete);
			// status：0 未读，1 已读
			holder.unread.setVisibility(info.status == 0 ? View.VISIBLE : View.INVISIBLE);
			holder.tvTitle.setText(info.title);
			holder.tvTime.setText(info.pushTime);
			holder.tvIntro.setText(info.messageIntroduction);
			return convertView;
		}
	}

	static class ViewHolder {
		CheckBox cbSelect;
		View unread;
		TextView tvTitle;
		TextView tvTime;
		TextView tvIntro;
	}
}
