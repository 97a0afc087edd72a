/*
 * Shows a full-screen pager of images whose names come as one comma-separated "image" extra,
 * opened at the page given by "index". Without a "FromGoodDetail" extra each name is appended to
 * the "filePath" extra, so "a.png,b.png" with "/x/" loads "/x/a.png" and "/x/b.png"; with it, the
 * names are loaded as given. Both back icons close the activity.
 */
package com.telravan.rollclass.activities.codeDisplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.GifLoad;
import com.telravan.rollclass.adapter.WebPageViewPagerAdapter;
import com.telravan.rollclass.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifSurfaceView;

public class ShowWebImageActivity extends Activity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private View tempView;
	private View tempView1;
	private List<View> topViews;
	private WebPageViewPagerAdapter mViewPagerAdapter;
	private ImageView mIvBack;
	private ImageView mIvBackBottom;
	private TextView imageTextView = null;
	private String imagePath = null;
	private String mGoodsId;
	private String mFilePath;
	private String mFromGoodDetail;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_webimage);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mIvBack.setOnClickListener(this);
		mIvBackBottom = (ImageView) findViewById(R.id.iv_back_bottom);
		mIvBackBottom.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.vp_page_viewpager);
		topViews = new ArrayList<View>();

		Intent intent = getIntent();
		index = intent.getIntExtra("index", 0);
		imagePath = intent.getStringExtra("image");
		mGoodsId = intent.getStringExtra("goodsId");
		mFilePath = intent.getStringExtra("filePath");
		mFromGoodDetail = intent.getStringExtra("FromGoodDetail");
		// A missing "image" extra fails here on null. Each comma-separated part becomes one page,
		// in the order given.
		String[] imgs = imagePath.split(",");
		for (int i = 0; i < imgs.length; i++) {
			tempView = LayoutInflater.from(this).inflate(
					R.layout.part_web_viewpager_view, null);
			ImageView tempImageView = (ImageView) tempView
					.findViewById(R.id.iv_web_top_pic);
			if (mFromGoodDetail == null) {
				Glide.with(this).load(mFilePath + imgs[i])
						.into(tempImageView);
			} else if (mFromGoodDetail != null) {
				Glide.with(this).load(imgs[i]).into(
						tempImageView);
			}
			topViews.add(tempView);
		}
		mViewPagerAdapter = new WebPageViewPagerAdapter(topViews);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// index 1 opens on the second image; the default 0 opens on the first.
		mViewPager.setCurrentItem(index);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_back_bottom:
			finish();
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	/**
	 * Handler for one GIF view: on what 5 it removes the url, in its formatted form, from
	 * GifLoad's registry. It then points the view at the File from msg.obj, using the path with
	 * ".gif" appended as the image path and the plain path as the source.
	 */
	class LoadHandler extends Handler {

		private GifSurfaceView gifTempImageView;
		private String url;

		public LoadHandler(GifSurfaceView gifTempImageView, String url) {
			this.gifTempImageView = gifTempImageView;
			this.url = url;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				GifLoad.getInstance().remove(FileUtils.formatUrl(url));
				// Any exception in the block below, including a null or non-File msg.obj, is
				// ignored and leaves the view as it was.
				File file = null;
				try {
					file = (File) msg.obj;
					gifTempImageView.setImagePath(file.getPath() + ".gif");
					gifTempImageView.setPath(file.getPath());
					gifTempImageView.setZoom(3);
					gifTempImageView.measure(0, 0);
				} catch (Exception e) {
				}

				break;
			}
		}

	}
}
