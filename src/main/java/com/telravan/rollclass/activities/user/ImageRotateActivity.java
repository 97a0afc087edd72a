package com.telravan.rollclass.activities.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 旋转图片
 */
public class ImageRotateActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageLoader imageLoader;
	private ImageView mIvLeft;
	private ImageView mIvRight;
	private ImageView mIvRotate;
	private Bitmap bitmap,bitmap2;
	/**
	 * Static, so it keeps the last path even when a later Intent has no "image_file_url" extra.
	 */
	public	 static String fileUrl; 
	private Matrix matrix=new Matrix();
	private TextView mTvTopTitle;
	private ImageView mIvTopLeft;
	private Context mContext;
	private int rightCount=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_rotate);
		initUI();
		initData();
		initListener();
	}

	protected void initUI() { 
		mIvLeft = (ImageView) findViewById(R.id.iv_left_rotate);
		mIvRight=(ImageView) findViewById(R.id.iv_right_rotate);
		mIvRotate = (ImageView) findViewById(R.id.iv_rotate);
		mTvTopTitle= (TextView) findViewById(R.id.tv_top_title);
		mIvTopLeft = (ImageView) findViewById(R.id.iv_top_left);
	}

	protected void initData() {
		mContext = this;
		mTvTopTitle.setText(R.string.my_images);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fileUrl=bundle.getString("image_file_url");
		}
		
		// 使用ImageLoader加载本地图片
		imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("file://" + fileUrl, mIvRotate);
		// The original bitmap stays unchanged; each rotation is built from it, so errors do not
		// pile up. If decoding fails it is null and the rotate buttons do nothing.
		bitmap=BitmapFactory.decodeFile(fileUrl);
	}

	protected void initListener() {
		mIvTopLeft.setOnClickListener(this);
		mIvLeft.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:
			// Back saves only when a rotation happened, replacing the source file.
			if (bitmap2 != null) {
				saveBitmap(bitmap2);
				finish();
			} else {
				finish();
			}
			break;
		case R.id.iv_right_rotate:
			// rightCount runs 1,2,3,4→0: a right tap turns 90, 180, 270, then 0 degrees from the
			// original; a left tap steps the same counter back by one quarter turn, so mixing
			// directions adds up.
			if (bitmap==null) {
				break;
			}
			if (rightCount==4) {
				rightCount=0;
			}
			matrix.setRotate((rightCount)*90);
			bitmap2=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix,true);
			mIvRotate.setImageBitmap(bitmap2);
			rightCount++;
			Log.i("bitmap2", "right");
			break;
		case R.id.iv_left_rotate:
			if (bitmap==null) {
				break;
			}
			rightCount=(rightCount+2)%4;
			matrix.setRotate((rightCount)*90);
			bitmap2=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),matrix,true);
			mIvRotate.setImageBitmap(bitmap2);
			rightCount++;
			Log.i("bitmap1", "left");
			break;
		default:
			break;
		}
	}
	
	//保存图片
			private void saveBitmap(Bitmap bitmap){
				if (bitmap!=null) {
					File file=new File(fileUrl);
					// The image is written to a temporary file first and only then replaces the
					// original; if writing fails, the original image is kept.
					File tmp=new File(fileUrl + ".tmp");
					try {
						FileOutputStream out=new FileOutputStream(tmp);
						// JPEG at quality 100 still re-encodes with loss, whatever the source
						// format was.
						boolean ok=bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
						if (!ok || !tmp.renameTo(file)) {
							throw new IOException();
						}
					} catch (IOException e) {
						tmp.delete();
						Log.e("ImageRotateActivity", "旋转后图片保存失败");
						
					}
				}
			}
			
			// 按键监听
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
					if (bitmap2 != null) {
						saveBitmap(bitmap2);
						finish();
					} else {
						finish();
					}
					return true;
				}
					return super.onKeyDown(keyCode, event);
			}
}
