/*
 * Lets the user collect pictures for homework or error practice from the camera or gallery, show
 * them in a grid and upload them. Picture paths live in the static imgList, and each change to it
 * goes through mHandler messages that add (666) or remove (1) an entry, toggle the send button and
 * refresh GridViewAdapter. On send, each picture is downsampled by revitionImageSize and written
 * as a JPEG under SDPATH by saveBitmap. The new paths go to commitAnswerPicturesService, which
 * also receives mHandler. Message 20 deletes SDPATH and opens the next screen, while 21 re-enables
 * sending after a network error.
 */
package com.telravan.rollclass.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.activities.user.AnswerSheet;
import com.telravan.rollclass.activities.user.ErrorsSubjectDdetailsActivity;
import com.telravan.rollclass.activities.user.ErrorsSubjectListActivity;
import com.telravan.rollclass.adapter.GridViewAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.bean.AskQuestionInfo;
import com.telravan.rollclass.http.HttpUtils;
import com.telravan.rollclass.http.OkHttpConnect;
import com.telravan.rollclass.impl.OkConnectImpl;
import com.telravan.rollclass.utils.CustomShowDialogUtils;
import com.telravan.rollclass.utils.ImageUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.telravan.rollclass.view.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PicturesSubject extends BaseActivity implements View.OnClickListener {

	private GridView gridView;
	private GridViewAdapter adapter;
	private Button btnTask;// 做作业
	/**
	 * Static so other classes can read or edit the picture paths; initValue recreates it empty, so
	 * each new instance starts with no pictures.
	 */
	public static List<String> imgList;
	/**
	 * Paths of the re-encoded JPEGs under SDPATH, rebuilt from scratch on every send.
	 */
	public static List<String> bmpList;
	private Display display;
	private Dialog dialog;
	private TextView title;
	private Context context;
	/**
	 * Refers to the most recently created instance; init sets it and nothing here clears it.
	 */
	public static PicturesSubject instance = null;
	/**
	 * Set true elsewhere to make onResume refresh the button and grid once; initValue and onResume
	 * reset it to false.
	 */
	public static boolean isRefresh ;
	private AskQuestionInfo askQuestionInfo;
	String courseId;// 班级ID
	String baseOutlineId;// 课程大纲ID
	String baseOutLineDetailId;
	private LoadingDialog progressDialog;
	private OkHttpConnect mConnect;
	String isMyclass;
	String hrefStr;
	boolean isCommitQues;
	/**
	 * Scratch folder for re-encoded uploads; after a successful upload deleteDir removes the whole
	 * folder, so nothing else should be stored there.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread, so list edits and view updates from these messages run one at a time on it.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 666:
				// Adds the field picImg, which onActivityResult sets just before sending, rather
				// than msg.obj.
				imgList.add(picImg);
				System.err.println(">>imgList.size()>>>>>" + imgList.size());
				if (imgList.size() > 0) {
					btnTask.setVisibility(View.VISIBLE);
				} else {
					btnTask.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 1:
				// arg1 is the grid index of the picture to drop; the size check below hides the
				// send button once the last picture is gone.
				imgList.remove(msg.arg1);
				if (imgList.size() > 0) {
					btnTask.setVisibility(View.VISIBLE);
				} else {
					btnTask.setVisibility(View.GONE);
				}

				PicturesSubject.this.adapter.notifyDataSetChanged();
				break;
			case 20:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// onClick disabled sending while the upload ran; both 20 and 21 make the button
				// clickable again.
				btnTask.setClickable(true);
				// 成功后清除原生存图片
				deleteDir();
				if ("ErrorsSubjectListActivity".equals(isMyclass)) {// 如果是从错题列表过来需要把上一页置为不可点击
					ErrorsSubjectListActivity.isNeedPicture = "0";
					// Both branches pass the same extras with isCommitQues forced to false; only
					// the target screen differs.
					Intent intent = new Intent(PicturesSubject.this, ErrorsSubjectDdetailsActivity.class);
					intent.putExtra("hrefStr", hrefStr);
					intent.putExtra("isMyclass", isMyclass);
					intent.putExtra("isCommitQues", false);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PicturesSubject.this, AnswerSheet.class);
					intent.putExtra("hrefStr", hrefStr);
					intent.putExtra("isMyclass", isMyclass);
					intent.putExtra("isCommitQues", false);
					startActivity(intent);
				}
				break;
			case 21:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Writes "1" back, undoing the "0" that case 20 stores on success.
				ErrorsSubjectListActivity.isNeedPicture = "1";
				btnTask.setClickable(true);
				ToastUtils.show(R.string.connect_internel_abnormal);

				break;
			}
		}
	};
	/**
	 * Path of the last captured or cropped image, filled in onActivityResult and read by message
	 * 666.
	 */
	private String picImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pictures_subject);
		// Order matters: init reads the intent extras and creates mConnect, and initValue builds
		// imgList and the adapter that the grid click handler from setListener reads later.
		init();
		setListener();
		initValue();

	}

	private void init() {
		context = this;
		instance = this;
		title = (TextView) findViewById(R.id.tv_top_title);
		askQuestionInfo = new AskQuestionInfo();
		gridView = (GridView) findViewById(R.id.gv_img_grid_view);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		btnTask = (Button) findViewById(R.id.to_task);
		// getExtras() returns null when the starting intent carries no extras, so callers must
		// supply courseId, outLineId, baseOutLineDetailId, hrefStr and isMyclass.
		courseId = getIntent().getExtras().getString("courseId");
		baseOutlineId = getIntent().getExtras().getString("outLineId");
		baseOutLineDetailId = getIntent().getExtras().getString("baseOutLineDetailId");
		hrefStr = getIntent().getExtras().getString("hrefStr");
		isMyclass = getIntent().getExtras().getString("isMyclass");
		isCommitQues = getIntent().getBooleanExtra("isCommitQues", false);
		mConnect = new OkHttpConnect(context, new picturesSubjectCallBack(context));

		// isMyclass holds the name of the calling screen; the error-list value changes the title
		// here and the destination screen after upload.
		if ("ErrorsSubjectListActivity".equals(isMyclass)) {
			title.setText("错题练习");
		} else {
			title.setText("课时作业");
		}

	}

	private void initValue() {
		// display supplies the screen size that showDialog uses for the picker.
		WindowManager windowManager = (WindowManager) ApplicationContext.mContext
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		// 返回键
		findViewById(R.id.iv_top_left).setOnClickListener(this);
		imgList = new ArrayList<String>();
		adapter = new GridViewAdapter(context, imgList, mHandler);
		isRefresh = false;
		gridView.setAdapter(adapter);
		// imgList was just created empty, so at startup this branch always hides the button.
		if (imgList.size() > 0) {
			btnTask.setVisibility(View.VISIBLE);
		} else {
			btnTask.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		btnTask.setOnClickListener(this);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 点击添加项弹出选图框，点击图片查看大图
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A position equal to imgList.size() is treated as the slot after the last picture
				// and opens the picker; lower positions show that picture full screen. For
				// example, with 3 pictures, position 3 opens the picker and position 1 opens
				// imgList.get(1).
				if (imgList.size() == 0) {
					showDialog();
				} else {
					if (position == imgList.size()) {
						showDialog();
					} else {
						System.err.println(">>>>PicturesBigImg>>>>>>>>>>>>>" + position);
						Intent intent = new Intent(PicturesSubject.this, PicturesBigImg.class);
						intent.putExtra("imgUrl", imgList.get(position));
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Shows the picker as a bottom sheet that spans the full display width and a quarter of its
	 * height, for example 480 px on a display 1920 px tall.
	 */
	private void showDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.picture_dialog, null);
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
			dialog.setContentView(view);
		}
		view.findViewById(R.id.iv_picture_choice_camera).setOnClickListener(this);
		view.findViewById(R.id.iv_picture_choice_gallery).setOnClickListener(this);
		Window window = dialog.getWindow(); // 得到对话框窗口
		window.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 设置对话框靠最底部 v靠左
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.x = 0; // 设置x坐标
		lp.y = 0; // 设置y坐标
		lp.height = display.getHeight() / 4; // 高度设置为屏幕的四分之一

		lp.width = display.getWidth(); // 宽度设置为全屏
		window.setAttributes(lp);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_top_left:// 返回
			finish();
			break;
		case R.id.to_task:// 发送
			// Each picture is saved as SDPATH plus its base name plus ".jpg", so
			// "/sdcard/DCIM/IMG_12.png" becomes SDPATH + "IMG_12.jpg". Only files that exist
			// afterwards are sent, so a picture that throws IOException while being read, or that
			// fails to save, is left out without notice.
			if (imgList.size() > 0) {
				bmpList = new ArrayList<String>();
				for (int i = 0; i < imgList.size(); i++) {
					Bitmap bm;
					try {
						bm = revitionImageSize(imgList.get(i));
						String newStr = imgList.get(i).substring(imgList.get(i).lastIndexOf("/") + 1,
								imgList.get(i).lastIndexOf("."));
						saveBitmap(bm, newStr + "");
						if (new File(SDPATH, newStr + ".jpg").exists()) {
							bmpList.add(SDPATH + newStr + ".jpg");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				askQuestionInfo.setCourseId(courseId);
				askQuestionInfo.setBaseOutlineId(baseOutlineId);
				askQuestionInfo.setBaseOutLineDetailId(baseOutLineDetailId);
				askQuestionInfo.setContentPicList(bmpList);

				// The loading dialog is created once and reused; cancelling it cancels pending
				// HttpUtils requests for this context.
				if (progressDialog == null) {
					progressDialog = CustomShowDialogUtils.loading(context);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							HttpUtils.getClient().cancelRequests(context, true);
						}
					});
				}
				progressDialog.show();
				mConnect.commitAnswerPicturesService(askQuestionInfo, mHandler);
				// Blocks repeat sends until message 20 or 21 makes the button clickable again.
				btnTask.setClickable(false);

			} else {
				ToastUtils.show("请添加照片");
			}
			break;
		case R.id.iv_picture_choice_gallery:

			ImageUtils.multiOpenLocalImages(this);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;
		case R.id.iv_picture_choice_camera:

			// Checks CAMERA by package name; without the permission only a toast appears, and the
			// picker dialog stays open.
			final int flag = getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.telravan.rollclass");
			if (flag != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.show("请打开手机拍照权限");
				return;
			}
			ImageUtils.openCameraImage(this);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog.cancel();
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5001 with any result other than 0 (RESULT_CANCELED) reads the image at
		// ImageUtils.urlString; the dialog closes even when no image comes back.
		if (requestCode == 5001 && resultCode != 0) {
			picImg = ImageUtils.getImage(ImageUtils.urlString);
			if (picImg != null) {
				Log.d("切图返回值", picImg);
				Message message = new Message();
				message.what = 666;
				message.obj = picImg;
				mHandler.sendMessage(message);
			}
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}

		}
		// The picked content URI is not added directly; it goes to ImageUtils.cropImage first.
		if (requestCode == 5002 && data != null) {

			Uri uri = data.getData();
			if (uri != null) {
				// 切图
				ImageUtils.cropImage(this, uri, 5002);
			}
		}

		// 5003 is checked only against urlString, not resultCode, and here the dialog closes only
		// when an image was read.
		if (requestCode == 5003 && ImageUtils.urlString != null) {

			Log.i("crop_image", ImageUtils.urlString);
			picImg = ImageUtils.getImage(ImageUtils.urlString);
			if (picImg != null) {
				Log.d("切图返回值", picImg);

				Message message = new Message();
				message.what = 666;
				message.obj = picImg;
				mHandler.sendMessage(message);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}

		}
	}

	@Override
	protected void onResume() {
		// Another screen that changed imgList can set isRefresh to ask for one refresh of the
		// button and grid on return.
		if (isRefresh) {
			if (imgList.size() > 0) {
				btnTask.setVisibility(View.VISIBLE);
			} else {
				btnTask.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			isRefresh = false;
		}
		super.onResume();
	}

	// 销毁一个activity之前调用
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// 对图片进行压缩
	public static Bitmap revitionImageSize(String path) throws IOException {
		// The first pass decodes only the bounds; the file is then opened again to decode at the
		// chosen sample size.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		// Finds the smallest power-of-two shift that brings both sides to 1000 px or less. For
		// 3000x2000, shift 1 gives 1500x1000, which is still too wide, and shift 2 gives 750x500,
		// so inSampleSize is 4.
		while (true) {
			if ((options.outWidth >> i <= 1000) && (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				break;
			}
			i += 1;
		}
		return bitmap;
	}

	// 保存图片
	public static void saveBitmap(Bitmap bm, String picName) {
		Log.e("", "保存图片");
		try {
			// An empty name checks for, and if needed creates, SDPATH itself.
			if (!isFileExist("")) {
				createSDDir("");
			}
			File f = new File(SDPATH, picName + ".jpg");
			// Replaces any earlier file with the same name; the bitmap is written as a JPEG at
			// quality 90.
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);

			out.flush();
			out.close();
			Log.e("", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// 判断文件是否存在
	public static boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		file.isFile();
		return file.exists();
	}

	// 创建路径
	public static File createSDDir(String dirName)
			throws IOException {
		File dir = new File(SDPATH + dirName);
		// mkdir creates only the last folder, and only when external storage is mounted, so the
		// returned File may not exist.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			System.out.println("createSDDir:" + dir.getAbsolutePath());
			System.out.println("createSDDir:" + dir.mkdir());
		}
		return dir;
	}

	// 删除路径
	public static void deleteDir() {
		deleteDir(new File(SDPATH));
	}

	/**
	 * Deletes depth-first so that each directory is already empty when File.delete is called on
	 * it, since that call fails on a non-empty directory.
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		for (File file : dir.listFiles()) {
			if (file.isFile())
				file.delete(); // 删除所有文件
			else if (file.isDirectory())
				deleteDir(file); // 递规的方式删除文件夹
		}
		dir.delete();// 删除目录本身
	}

	/**
	 * Each override only calls super, so this adds no behaviour of its own to OkConnectImpl.
	 */
	private class picturesSubjectCallBack extends OkConnectImpl {
		public picturesSubjectCallBack(Context context) {
			super(context);
		}

		@Override
		public void start(Object... start) {
			super.start(start);
		}

		@Override
		public void success(Object... success) {
			super.success(success);
		}

		@Override
		public void finish(Object... finish) {
			super.finish(finish);
		}

		@Override
		public void failure(Object... failure) {
			super.failure(failure);
		}

	}
}
