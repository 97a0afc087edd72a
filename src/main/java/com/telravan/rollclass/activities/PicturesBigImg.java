/*
 * Shows one image: the address from the launching intent's "imgUrl" extra is loaded into the
 * layout's image view during onCreate.
 */
package com.telravan.rollclass.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.ImageLoaderUtil;

public class PicturesBigImg extends BaseActivity {
	
	private ImageView ivBigImg;
	String imgUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pictures_big_img);
		// Must run before setListener, which reads the view and address that init sets.
		init();
		setListener();
		initValue();
	}

	private void init() {
		this.ivBigImg = (ImageView) findViewById(R.id.iv_big_img);
		// Null when the intent carries no "imgUrl" extra.
		imgUrl = getIntent().getStringExtra("imgUrl");
	}

	private void setListener() {
		
		ImageLoaderUtil.display(imgUrl, this.ivBigImg, null);
	}

	private void initValue() {

	}
}
