/*
 * Shows a static contact page under the shared top bar. onCreate inflates the layout, then finds
 * the bar views, wires the back button and sets the title, in that order, because each step uses
 * views the step before it found.
 */
package com.telravan.rollclass.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;

public class ConstactActivity extends BaseActivity implements View.OnClickListener{

	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constact);

		initView();
		initListener();
		initData();
	}

	protected void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_top_left);
		tvTitle = (TextView) findViewById(R.id.tv_top_title);
		ivClose = (ImageView) findViewById(R.id.iv_top_right);
	}

	protected void initListener() {
		ivBack.setOnClickListener(this);
	}

	protected void initData() {
		tvTitle.setText(R.string.activity_setting_constact_us);
		// The close icon is hidden with INVISIBLE rather than GONE, so it still takes up its space
		// in the bar and the title stays where it is.
		ivClose.setVisibility(View.INVISIBLE);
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
	
}
