/*
 * Shows the current user's recently browsed goods, read from local SQLite, and lets the user
 * delete one entry with a long press or all entries from the top-right button. Both deletions go
 * through UserHistoryDeleteDialog, which reports confirm or cancel back to mHandler. The handler
 * updates the database and the shared historyGoods list, then notifies the adapter. The list is
 * rebuilt from the database on every resume, and tapping an entry opens the goods' loading screen
 * with its code number when one was stored.
 */
package com.telravan.rollclass.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.UserHistoryAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.HistoryGoods;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.UserHistoryDeleteDialog;

import java.util.List;

/**
 *  历史浏览记录
 */

public class UserHistoryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{

	private ListView lvHistory;
	private ImageView iv_resource_refresh,iv_no_history,ivcollection;

	private UserHistoryAdapter adapter = null;

	private Context mContext;
	private int clickPos = -1;
	private OkHttpConnect connect = null;
	private GoodsInfo mGoodsInfo = null;
	private List<HistoryGoods> historyGoods;
	private UserHistoryDeleteDialog deleteDialog;
	private Boolean mDeleteAll = false;
	public static final int dialogConfirmMsg = 1;
	public static final int dialogCancelMsg = 2;
	private int mPosition;
	/**
	 * The mDeleteAll flag chosen when the dialog opens picks the branch here. A single delete uses
	 * the position sent in msg.obj both to find the goods id and to remove that row.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String goodsId = "";
			switch (msg.what) {
			case dialogConfirmMsg:
				if (mDeleteAll) {
					SQLiteUtils.getInstance().clearHistory(
							ApplicationContext.userInfo.userId);
					ToastUtils.show(R.string.activity_book_manager_delete_success);
					// Clearing the list in place, rather than replacing it, keeps the adapter
					// bound to the same list object.
					historyGoods.clear();
					adapter.notifyDataSetChanged();
					findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
					findViewById(R.id.tv_user_history_clear).setVisibility(View.INVISIBLE);
					deleteDialog.dismiss();
				} else {
					mPosition = (Integer) msg.obj;
					goodsId = historyGoods.get(mPosition).goodsId;
					SQLiteUtils.getInstance().deleteHistory(goodsId,
							ApplicationContext.userInfo.userId);
					ToastUtils.show(R.string.activity_book_manager_delete_success);
					historyGoods.remove(mPosition);
					adapter.notifyDataSetChanged();
					deleteDialog.dismiss();
				}
				break;

			case dialogCancelMsg:
				deleteDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_history);
		init();
		setListener();
	}

	private void init() {
		mContext = this;
		lvHistory = (ListView) findViewById(R.id.lv_user_history_list);
		iv_resource_refresh = (ImageView) findViewById(R.id.iv_user_history_resource_refresh);
		iv_no_history = (ImageView) findViewById(R.id.iv_no_history);
	}

	private void setListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.iv_top_right).setOnClickListener(this);
	}

	/**
	 * Runs on every resume. The first call creates the adapter and listeners over the list from
	 * SQLite. Later calls refill that same list in place and notify, so entries added while away
	 * appear.
	 */
	private void initValue() {
		iv_resource_refresh.setVisibility(View.GONE);
		((ImageView) findViewById(R.id.iv_top_right))
				.setImageDrawable(getResources().getDrawable(
						R.drawable.user_history_delete));
		if (adapter == null) {
			((TextView) findViewById(R.id.tv_top_title))
					.setText(R.string.activity_user_recent_browse);
			historyGoods = SQLiteUtils.getInstance().getHistoryGoods(
					ApplicationContext.userInfo.userId);
			adapter = new UserHistoryAdapter(mContext, historyGoods);
			lvHistory.setAdapter(adapter);
			lvHistory.setOnItemClickListener(this);
			lvHistory.setOnItemLongClickListener(this);
			findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_user_history_clear).setVisibility(View.INVISIBLE);
		} else {
			historyGoods.clear();
			historyGoods.addAll(SQLiteUtils.getInstance().getHistoryGoods(ApplicationContext.userInfo.userId));
			adapter.notifyDataSetChanged();
		}
		// The delete button, clear label and empty placeholder follow the list size after each
		// reload. Example: zero rows hides both controls and shows the placeholder.
		if(historyGoods.size()>0){
			findViewById(R.id.iv_top_right).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_user_history_clear).setVisibility(View.VISIBLE);
			iv_no_history.setVisibility(View.GONE);
		}else{
			findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_user_history_clear).setVisibility(View.INVISIBLE);
			iv_no_history.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		// The list is refreshed before super.onResume, so the data is current by the time the
		// activity finishes resuming.
		initValue();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		case R.id.iv_top_right:
			// Delete-all passes -1 as the position because the handler's delete-all branch never
			// reads msg.obj.
			mDeleteAll = true;
			deleteDialog = new UserHistoryDeleteDialog(mContext, mHandler,
					-1, mDeleteAll);
			deleteDialog.showDialog();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && ApplicationContext.isLogin == true) {
			connect.getGoodsBaseInfo(null, mGoodsInfo.goodsId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Unlike the collection screen, history navigation clears fromCollection.
		ApplicationContext.fromCollection = false;
		HistoryGoods goods;
		// Taps are ignored while a delete dialog is open, for example right after a long press on
		// the same row.
		if(deleteDialog != null){
			if(!deleteDialog.isShowing()){
		             
					goods = historyGoods.get(position);
			     	RepositoryBundleInfo info = new RepositoryBundleInfo();
			     	info.codeNumber = goods.codeNumber;
			     	// contentPageCode is only overwritten when this entry has a non-empty code
			     	// number, so an entry without one leaves the previous value in place.
			     	if(goods.codeNumber!=null  && !goods.codeNumber.equals("")){
			     		ApplicationContext.contentPageCode = goods.codeNumber;
			     	}
			     	info.goodsId = goods.goodsId;
			     	info.repository_id = "";
			     	info.goodsName = goods.goodsName;
			     	ActivityLauncher.showNewLoadWait(mContext,info);
			}
		}else{
		     	goods = historyGoods.get(position);
		     	RepositoryBundleInfo info = new RepositoryBundleInfo();
		     	info.codeNumber = goods.codeNumber;
		     	if(goods.codeNumber!=null  && !goods.codeNumber.equals("")){
		     		ApplicationContext.contentPageCode = goods.codeNumber;
		     	}
		     	info.goodsId = goods.goodsId;
		     	info.repository_id = "";
		     	info.goodsName = goods.goodsName;
		     	ActivityLauncher.showNewLoadWait(mContext,info);
		}
	}

	private class HistoryConnect extends OkConnectImpl {

		public HistoryConnect(Context context) {
			super(context);
		}

		/**
		 * The payload at index 1 is cast to GoodsInfo, kept in mGoodsInfo and passed on to
		 * resolveBaseInfo.
		 */
		public void success(Object... success) {
			super.success(success);
			mGoodsInfo = (GoodsInfo) success[1];
			OkHttpConnect.resolveBaseInfo(mContext, mGoodsInfo, false, null);
		};

		public void failure(Object... failure) {
			// A server message at index 1 is shown as a toast; otherwise the base class handles
			// the failure.
			if (failure.length > 1) {
				ToastUtils.show((String) failure[1]);
			} else {
				super.failure(failure);
			}
		};
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		mDeleteAll = false;
		deleteDialog = new UserHistoryDeleteDialog(mContext, mHandler,
				position, mDeleteAll);
		deleteDialog.showDialog();
		// Returning false leaves the long press unconsumed, so the list may still deliver an item
		// click on release; onItemClick skips navigation while this dialog is showing.
		return false;
	}
}
