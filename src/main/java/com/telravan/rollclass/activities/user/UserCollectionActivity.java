/*
 * Shows the user's favorited goods in a pull-to-refresh list that the server fills one page of 20
 * at a time. Pulling down restarts from page 1, and pulling up asks for the next page. Every
 * request goes through one OkHttpConnect whose CollectionCallBack appends pages, removes deleted
 * entries and switches between the list and an empty placeholder. The list adapter posts a confirm
 * message to the handler to unfavorite an item. Tapping an item opens locally stored goods when
 * SQLite has them, or a loading screen otherwise.
 */
package com.telravan.rollclass.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.UserCollectionListViewAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.CollectGoodsInfo;
import com.telravan.rollclass.bean.GoodsInfo;
import com.telravan.rollclass.bean.RepositoryBundleInfo;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.http.UrlConstans;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.SQLiteUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 	我的收藏
 *
 */
public class UserCollectionActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,View.OnTouchListener,PullToRefreshBase.OnRefreshListener2<ListView>{
	private UserCollectionListViewAdapter mAdapter;
	private PullToRefreshListView lvResource;
	private List<CollectGoodsInfo> favGoodsInfo;//收藏列表
	private GoodsInfo goodsInfo;
	private ImageView iv_resource_refresh,ivcollection;
	private Context context;
	private CollectGoodsInfo tempInfo;
	private OkHttpConnect connect;
	/**
	 * Highest page requested so far; onResume refetches every page from 1 up to this one.
	 */
	private int pn = 1;//当前页数
	private final int PAGESIZE = 20;//页大小
	private boolean isMore = true;// 判断数据是否加载完
	/**
	 * Set only when page 1 fails without a server message; while true, a swipe on the refresh
	 * image retries.
	 */
	private Boolean isFail = false;
	private int TOUCH_DISTANCE = 100;// 上拉动作所需要的移动距离
	private int y = 0;
	private Boolean isCollected = false;
	public static final int dialogConfirmMsg = 1;
	public static final int dialogCancelMsg = 2;
	/**
	 * The adapter sends dialogConfirmMsg with the row index in msg.obj. The entry is kept in
	 * tempInfo so the ACT_FAV_GOODS success branch can remove it from the list afterwards.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case dialogConfirmMsg:
				int mPosition = (Integer) msg.obj;
				tempInfo = favGoodsInfo.get(mPosition);
				connect.actFavGoods(favGoodsInfo.get(mPosition).getGoodsId(), "02");
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collection);
		init();
		initValue();
		setListener();
	}
	
	private void init() {
		lvResource = (PullToRefreshListView) findViewById(R.id.lv_user_common_list);
		iv_resource_refresh = (ImageView) findViewById(R.id.iv_resource_refresh);
		ivcollection = (ImageView) findViewById(R.id.iv_no_collection);
	}

	private void setListener() {
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
		lvResource.setOnItemClickListener(this);
		lvResource.setOnRefreshListener(this);
		iv_resource_refresh.setOnTouchListener(this);
	}

	private void initValue() {
		// The connection and adapter below need this context, so it has to be set first.
		context = this;		
		connect = new OkHttpConnect(context,new CollectionCallBack(context));
		((TextView)findViewById(R.id.tv_top_title)).setText(R.string.activity_user_collection_title);
		iv_resource_refresh.setVisibility(View.GONE);
		favGoodsInfo = new ArrayList<CollectGoodsInfo>();
		mAdapter = new UserCollectionListViewAdapter(context,favGoodsInfo,mHandler);
		lvResource.setAdapter(mAdapter);
		// BOTH allows pull-down refresh and pull-up paging; the success callback narrows this to
		// PULL_FROM_START once a short page arrives.
		lvResource.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = lvResource.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(context.getString(R.string.Pull_refresh));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(context.getString(R.string.loading_refresh));// 刷新时
		startLabels.setReleaseLabel(context.getString(R.string.let_go_of_the_refresh));// 下拉达到一定距离时，显示的提示
		ILoadingLayout endLabels = lvResource.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(context.getString(R.string.the_pull_to_refresh));// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel(context.getString(R.string.loading_refresh));// 刷新时
		endLabels.setReleaseLabel(context.getString(R.string.let_go_of_the_refresh));// 上拉达到一定距离时，显示的提示
		// The list was just created empty, so the placeholder shows until the first page arrives.
		if(favGoodsInfo.size()>0){
			ivcollection.setVisibility(View.GONE);
			lvResource.setVisibility(View.VISIBLE);
		}else{
			ivcollection.setVisibility(View.VISIBLE);
			lvResource.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		connect = new OkHttpConnect(context,new CollectionCallBack(context));
		// The list is cleared and pages 1..pn are requested again. Example: after two pull-ups pn
		// is 3, so three requests restore the same depth of results.
		favGoodsInfo.clear();
		for (int i = 1; i <= pn; i++) {
			connect.getFavGoods(i+"");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ApplicationContext.fromCollection = true;
		// The pull-to-refresh list counts its header row in positions, so position 1 is element 0
		// of favGoodsInfo.
		CollectGoodsInfo goods = favGoodsInfo.get(position - 1);
		if(SQLiteUtils.getInstance().isExistGoodsByGoods(goods.getGoodsId())){
        	RepositoryBundleInfo info = SQLiteUtils.getInstance().getGoodsInfoByGoodsId(goods.getGoodsId());
			Log.d("数据库中存在商品信息",  info.toString());
			
			ActivityLauncher.showRepository(context, info);
        }else{
        	RepositoryBundleInfo info = new RepositoryBundleInfo();
        	// Without local data, only the goods id and a display name are known; the short name
        	// is preferred and the full name is used when it is empty.
        	info.codeNumber = "";
        	info.goodsId = goods.getGoodsId();
        	info.repository_id = "";
        	if(StringUtils.isEmpty(goods.getShortName())){
        		info.goodsName = goods.getGoodsName();
        	}else{
        		info.goodsName = goods.getShortName();
        	}
        	ActivityLauncher.showNewLoadWait(context,info);
        }
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.iv_resource_refresh:
			if(isFail){
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					y = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// 当抬手时，判断上拉下拉的距离是否大于定义的TOUCH_DISTANCE，如果大于，将刷新
					if ((y - event.getY()) >= TOUCH_DISTANCE) {
						if(isFail){
							connect.getUserPurchaseRecord(1, 20);
							isFail = false;
							iv_resource_refresh.setVisibility(View.GONE);
						}
					}
					break;
				}
			}
			break;
		}
		// Returning true consumes every touch on the image, including those that arrive while
		// isFail is false.
		return true;
	}

	private class CollectionCallBack extends OkConnectImpl {
		
		public CollectionCallBack(Context context) {
			super(context);
		}

		/**
		 * A message at index 1 is shown as a toast. Otherwise a failed first page shows the retry
		 * image, and a failed later page only sets isMore.
		 */
		public void failure(Object... failure) {
			lvResource.onRefreshComplete();
			if(failure.length>1){
				ToastUtils.show((String)failure[1]);
			}else{
				if(pn == 1){
					iv_resource_refresh.setVisibility(View.VISIBLE);
					isFail = true;
				}else{
					isMore = true;
				}
			}
		};
		
		public void success(Object... success) {
			super.success(success);
			// success[0] names the endpoint that answered and success[1] carries its payload, so
			// each branch below casts the payload to that endpoint's type.
			lvResource.onRefreshComplete();
			if(UrlConstans.GET_FAV_GOODS.equals(success[0])){
				List<CollectGoodsInfo> tempList = (List<CollectGoodsInfo>) success[1];
				for (CollectGoodsInfo collectGoodsInfo : tempList) {
					favGoodsInfo.add(collectGoodsInfo);
				}
				mAdapter.notifyDataSetChanged();
				// A page shorter than PAGESIZE is the last one, so pull-up is turned off. Example:
				// 13 items gives PULL_FROM_START, and exactly 20 keeps BOTH.
				if(tempList.size() != PAGESIZE){
					lvResource.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					lvResource.setMode(PullToRefreshBase.Mode.BOTH);
				}
				if(favGoodsInfo.size()>0){
					ivcollection.setVisibility(View.GONE);
					lvResource.setVisibility(View.VISIBLE);
				}else{
					ivcollection.setVisibility(View.VISIBLE);
					lvResource.setVisibility(View.GONE);
				}
			}else if(UrlConstans.GOODS_BASE_INFO.equals(success[0])){
				goodsInfo = (GoodsInfo) success[1];
			}else if(UrlConstans.ACT_FAV_GOODS.equals(success[0])){
				ToastUtils.show(R.string.activity_book_manager_delete_success);
				favGoodsInfo.remove(tempInfo);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down drops all loaded pages and restarts from page 1, re-enabling pull-up in
		// case the last page had disabled it.
		favGoodsInfo.clear();
		pn = 1;
		connect.getFavGoods(pn+"");
		lvResource.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pn is raised before the request, so the callback appends the next page after the rows
		// already shown.
		pn++;
		connect.getFavGoods(pn+"");
	}
}
