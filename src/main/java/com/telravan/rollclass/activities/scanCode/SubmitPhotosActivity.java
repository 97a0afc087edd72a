/*
 * Lets the user fill up to three photo slots with camera pictures, then passes the paths and the
 * question identifiers from the intent to the practice display screen. onCreate finds the views,
 * routes every click to onClick, reads the intent extras and, when saved state exists, restores
 * the identifiers and photos. Tapping a slot stores its number in mPostion and opens the camera;
 * onActivityResult uses that number to place the returned path. Each path is kept both in the map
 * keyed "1" to "3", which submit reads, and in mImgList, which is what the saved state carries.
 */
package com.telravan.rollclass.activities.scanCode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravan.rollclass.ApplicationContext;
import com.telravan.rollclass.R;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.ActivityLauncher;
import com.telravan.rollclass.utils.ImageLoaderUtil;
import com.telravan.rollclass.utils.ImageUtils;
import com.telravan.rollclass.utils.StringUtils;
import com.telravan.rollclass.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 类描述：提交图片
 **/
public class SubmitPhotosActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts as a detached ImageView, so it is non-null before any slot is tapped; afterwards it
     * points at the slot that shows the camera result.
     */
    public ImageView mtemPimageview;
    private Context mContext;
    private ImageView mIvTopLeft;
    private TextView mTvTopTitle;
    private ImageView mIvPhotoOne, mIvPhotoTwo, mIvPhotoThree;
    private ImageView mIvDeletePhotoOne, mIvDeletePhotoTwo, mIvDeletePhotoThree;
    private ImageView mIvSubmit;

    public String[] mImgList = new String[3];//存储图片路径的数组
    /**
     * Stays -1 until a slot is tapped, then 1 to 3; it is saved with the state, so a camera result
     * arriving after the activity was recreated still finds its slot.
     */
    public int mPostion = -1;//记录图片的位置
    private Intent mIntent;
    private String questionPageCode;
    private String question_id;
    private String beseline_detail_id;
    private Boolean is_answered;
    // 存储图片路径的集合
    private HashMap<String, String> map = new HashMap<String, String>();
    private int ImgFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_photos);
        init();
        setListener();
        // Runs after initValue, so saved identifiers override the intent values and a saved first
        // path overrides the intent's picUrl.
        initValue();
        // 基线图片提交--状态保存
        if (savedInstanceState != null) {
            questionPageCode = savedInstanceState.getString("questionPageCode");
            question_id = savedInstanceState.getString("question_id");
            beseline_detail_id = savedInstanceState.getString("beseline_detail_id");
            is_answered = savedInstanceState.getBoolean("is_answered");
            Log.e("--->>", questionPageCode + "+" + question_id + "+" + beseline_detail_id + "+" + is_answered);
            // The saved array replaces mImgList and must have three elements, as written by
            // onSaveInstanceState.
            String[] paths = savedInstanceState.getStringArray("IMAGE");
            mImgList = paths;
            // Each non-empty path is shown, put back into the map under its slot number and given
            // a visible delete button, and the next slot turns into an add button. Example: saved
            // {a, null, null} shows a in slot 1 and the add icon in slot 2, and leaves slot 3 as
            // laid out.
            if (!StringUtils.isEmpty(paths[0])) {
                ImageLoaderUtil.display(paths[0], mIvPhotoOne, null);
                map.put("1", paths[0]);
                mIvPhotoOne.setTag("iv_askquestion_image_pic");
                mIvDeletePhotoOne.setVisibility(View.VISIBLE);
                // 判断第二张是否添加图片
                if (map.get("2") == null) {
                    mIvPhotoTwo.setImageResource(R.drawable.ask_question_add_image);
                    mIvPhotoTwo.setTag("iv_askquestion_image_ok");
                }
            }
            if (!StringUtils.isEmpty(paths[1])) {
                ImageLoaderUtil.display(paths[1], mIvPhotoTwo, null);
                map.put("2", paths[1]);
                mIvDeletePhotoTwo.setVisibility(View.VISIBLE);
                mIvPhotoTwo.setTag("iv_askquestion_image_pic");
                if (map.get("3") == null) {
                    mIvPhotoThree.setImageResource(R.drawable.ask_question_add_image);
                    mIvPhotoThree.setTag("iv_askquestion_image_ok");
                }
            }
            if (!StringUtils.isEmpty(paths[2])) {
                ImageLoaderUtil.display(paths[2], mIvPhotoThree, null);
                map.put("3", paths[2]);
                mIvDeletePhotoThree.setVisibility(View.VISIBLE);
                mIvPhotoThree.setTag("iv_askquestion_image_pic");
            }
            mPostion = savedInstanceState.getInt("postion");
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        mIvTopLeft = (ImageView) findViewById(R.id.iv_top_left);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mIvPhotoOne = (ImageView) findViewById(R.id.iv_submite_photos_image_1);
        mIvPhotoTwo = (ImageView) findViewById(R.id.iv_submite_photos_image_2);
        mIvPhotoThree = (ImageView) findViewById(R.id.iv_submite_photos_image_3);
        mIvDeletePhotoOne = (ImageView) findViewById(R.id.iv_submite_photos_delete_image_1);
        mIvDeletePhotoTwo = (ImageView) findViewById(R.id.iv_submite_photos_delete_image_2);
        mIvDeletePhotoThree = (ImageView) findViewById(R.id.iv_submite_photos_delete_image_3);
        mIvSubmit = (ImageView) findViewById(R.id.bt_submit_photos_submit);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        mIvTopLeft.setOnClickListener(this);
        mIvPhotoOne.setOnClickListener(this);
        mIvPhotoTwo.setOnClickListener(this);
        mIvPhotoThree.setOnClickListener(this);
        mIvDeletePhotoOne.setOnClickListener(this);
        mIvDeletePhotoTwo.setOnClickListener(this);
        mIvDeletePhotoThree.setOnClickListener(this);
        mIvSubmit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initValue() {
        mContext = this;
        mTvTopTitle.setText(R.string.submit_photographs);
        mtemPimageview = new ImageView(mContext);

        // 基线图片提交--activity间传参
            mIntent = getIntent();
            // getExtras() must be non-null here; getBoolean returns false when "is_answered" is
            // absent, so is_answered is set before onSaveInstanceState unboxes it.
            questionPageCode = mIntent.getExtras().getString("question_page_code");
            is_answered = mIntent.getExtras().getBoolean("is_answered");
            question_id = mIntent.getExtras().getString("question_id");
            beseline_detail_id = mIntent.getExtras().getString("beseline_detail_id");
            picUrl = mIntent.getExtras().getString("picUrl");
            // 基线图片提交--图片显示
            if (!StringUtils.isEmpty(picUrl)) {
                map.put("1", picUrl);
                ImageLoader.getInstance().displayImage("file://" + picUrl, mIvPhotoOne);
                mIvDeletePhotoOne.setVisibility(View.VISIBLE);
            }
    }

    private String picUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_submite_photos_image_1:
                // The slot number is stored before the camera opens, because the camera result
                // carries no other sign of which slot was tapped.
                ImgFlag = 1;
                mPostion = 1;
                mtemPimageview = mIvPhotoOne;
                ImageUtils.openCameraImage((Activity) mContext);
                break;
            case R.id.iv_submite_photos_delete_image_1:
                mIvPhotoOne.setImageResource(R.drawable.ask_question_add_image);
                // Deleting clears the map, mImgList and the view, so the path does not come back
                // after a state restore.
                map.remove("1");
                mImgList[0] = null;
                mIvDeletePhotoOne.setVisibility(View.GONE);
                break;
            case R.id.iv_submite_photos_image_2:
                mPostion = 2;
                ImgFlag = 2;
                mtemPimageview = mIvPhotoTwo;
                ImageUtils.openCameraImage((Activity) mContext);
                break;
            case R.id.iv_submite_photos_delete_image_2:
                mIvPhotoTwo.setImageResource(R.drawable.ask_question_add_image);
                map.remove("2");
                mImgList[1] = null;
                mIvDeletePhotoTwo.setVisibility(View.GONE);
                break;
            case R.id.iv_submite_photos_image_3:
                mPostion = 3;
                ImgFlag = 3;
                mtemPimageview = mIvPhotoThree;
                ImageUtils.openCameraImage((Activity) mContext);
                break;
            case R.id.iv_submite_photos_delete_image_3:
                mIvPhotoThree.setImageResource(R.drawable.ask_question_add_image);
                map.remove("3");
                mImgList[2] = null;
                mIvDeletePhotoThree.setVisibility(View.GONE);
                break;
            case R.id.bt_submit_photos_submit:
                // Submit needs at least one photo; otherwise a toast asks for pictures and the
                // screen stays open.
                if (map.size() != 0) {
                    ArrayList<String> tmpList = new ArrayList<String>();
                    // 遍历map的键和值--图片路径的也值
                    Iterator iter = map.entrySet().iterator();
                    // Only the values are kept, in the HashMap's iteration order, and empty slots
                    // add nothing, so photos in slots 1 and 3 give a two-element list.
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object key = entry.getKey();
                        Object val = entry.getValue();
                        tmpList.add((String) val);
                    }
                    // The identifiers read from the intent or restored from state are passed on,
                    // and this screen closes once the next one is launched.
                    ActivityLauncher.showPracticeDisplayView(mContext, questionPageCode, is_answered, question_id, beseline_detail_id, tmpList);
                    ((BaseActivity) mContext).finish();
                } else {
                    ToastUtils.show(R.string.please_take_pictures);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5001 is handled, and a result code of 0 (RESULT_CANCELED) is skipped,
        // so backing out of the camera leaves every slot unchanged.
        if (requestCode == 5001 && resultCode != 0) {
            // 拍照返回图片的路径
            String tmpPicUrl = ImageUtils.getImage(ImageUtils.urlString);
            Log.d("保存的图片地址", ApplicationContext.photographPicUrl);
            // A null path from ImageUtils also leaves every slot unchanged.
            if (tmpPicUrl != null) {
                // The target view is picked again from mPostion because mtemPimageview is not
                // saved with the state, while mPostion is.
                if (mPostion == 1) {
                    mtemPimageview = mIvPhotoOne;
                } else if (mPostion == 2) {
                    mtemPimageview = mIvPhotoTwo;
                } else if (mPostion == 3) {
                    mtemPimageview = mIvPhotoThree;
                }
                ImageLoader.getInstance().displayImage("file://" + tmpPicUrl, mtemPimageview);

                // The path goes into mImgList and the map for the chosen slot, and that slot's
                // delete button appears; with mPostion still -1 the picture lands on the detached
                // view and no branch records it.
                if (mPostion == 1 || mtemPimageview.equals(mIvPhotoOne)) {
                    mImgList[0] = tmpPicUrl;
                    mPostion = 1;

                    ToastUtils.show("1");
                    map.put("1", tmpPicUrl);
                    mIvDeletePhotoOne.setVisibility(View.VISIBLE);
                } else if (mPostion == 2 || mtemPimageview.equals(mIvPhotoTwo)) {
                    mImgList[1] = tmpPicUrl;
                    mPostion = 2;
                    map.put("2", tmpPicUrl);
                    mIvDeletePhotoTwo.setVisibility(View.VISIBLE);

                } else if (mPostion == 3 || mtemPimageview.equals(mIvDeletePhotoThree)) {
                    mImgList[2] = tmpPicUrl;
                    mPostion = 3;
                    map.put("3", tmpPicUrl);
                    mIvDeletePhotoThree.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate; the map itself is not saved, and
        // onCreate rebuilds it from this array.
        outState.putStringArray("IMAGE", mImgList);
        outState.putInt("postion", mPostion);
        // 基线图片提交--状态保存
        outState.putString("questionPageCode", questionPageCode);
        outState.putBoolean("is_answered", is_answered);
        outState.putString("question_id", question_id);
        outState.putString("beseline_detail_id", beseline_detail_id);
        Log.e("-->>", mPostion + "");
    }
}
