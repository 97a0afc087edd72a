/*
 * Shows the images of one album, received as a serialized list in the intent, and lets the user
 * tick some of them through ImageGridAdapter. The adapter reports how many are ticked through
 * TextCallback. The counter shows that number plus the pictures already in
 * PicturesSubject.imgList, out of 6, and a sum above 6 sends message 0 to mHandler, which shows a
 * toast. The confirm button appends the adapter's sList to PicturesSubject.imgList when the total
 * stays within 6, sets the refresh flag, and finishes both this screen and the album screen.
 */
package com.telravan.rollclass.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.ImageGridAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.AlbumHelper;
import com.telravan.rollclass.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    List<ImageItem> dataList;
    GridView gridView;
    TextView bt;
    TextView tvNumber;

    ImageGridAdapter adapter; // 自定义的适配器
    AlbumHelper helper;
    private TextView title;

    /**
     * Created when the activity object is constructed on the main thread, so messages from the
     * adapter and the listeners show their toast on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(ImageGridActivity.this, "最多选择6张图片",
                            Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_grid);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // The list is the one ImageAlbumShowActivity put under the same key; getSerializableExtra
        // returns null if the extra is absent.
        dataList = (List<ImageItem>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);

        initView();
        setListener();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        title = (TextView) findViewById(R.id.tv_top_title);
        title.setText("相册");
        gridView = (GridView) findViewById(R.id.gridview);


        bt = (TextView) findViewById(R.id.tv_bt);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        gridView.setSelector(new ColorDrawable(0));
        adapter = new ImageGridAdapter(ImageGridActivity.this, dataList, mHandler);
        gridView.setAdapter(adapter);


        if (PicturesSubject.imgList.size() == 0) {
            tvNumber.setText("0/6");
        } else {
            tvNumber.setText(PicturesSubject.imgList.size() + "/6");
        }

        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                // Example: with 4 pictures already in imgList and 3 ticked, 4 + 3 = 7 > 6, so the
                // toast is shown and the counter keeps its previous text.
                if ((PicturesSubject.imgList.size() + count) > 6) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    tvNumber.setText((PicturesSubject.imgList.size() + count)
                            + "/6");
                }

            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetChanged();
            }
        });

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < adapter.sList.size(); i++) {
                    list.add(adapter.sList.get(i));
                }

                // Example: 2 existing plus 4 ticked is 6, which passes, and all four are appended;
                // 2 plus 5 is 7, which is rejected with the toast, and nothing is added.
                if (list.size() + PicturesSubject.imgList.size() <= 6) {
                    for (int i = 0; i < list.size(); i++) {
                        PicturesSubject.imgList.add(list.get(i));
                    }
                    for (int j = 0; j < PicturesSubject.imgList.size(); j++) {
                        System.err.println(">>>>>>>>>>>>>j>>>>>>>>>>>"
                                + PicturesSubject.imgList.get(j));
                    }
                    // isRefresh is left set for PicturesSubject to read. instance is the album
                    // screen stored in its own onCreate, and finishing both returns the user to
                    // the screen below the album.
                    PicturesSubject.isRefresh = true;
                    ImageAlbumShowActivity.instance.finish();
                    finish();
                } else {
                    mHandler.sendEmptyMessage(0);
                }

            }
        });


    }

    private void setListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(this);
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
