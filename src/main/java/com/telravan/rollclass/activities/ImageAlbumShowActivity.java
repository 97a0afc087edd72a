/*
 * Shows the device's photo albums from AlbumHelper in a grid and opens ImageGridActivity with the
 * tapped album's image list. The counter shows how many pictures are already in
 * PicturesSubject.imgList, out of a limit of 6. The activity stores itself in the static instance
 * field so that ImageGridActivity can close it once a selection is confirmed.
 */
package com.telravan.rollclass.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telravan.rollclass.R;
import com.telravan.rollclass.adapter.ImageBucketAdapter;
import com.telravan.rollclass.base.BaseActivity;
import com.telravan.rollclass.utils.AlbumHelper;
import com.telravan.rollclass.utils.ImageBucket;

import java.io.Serializable;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 *
 */
public class ImageAlbumShowActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    public static Bitmap bimap;

    /**
     * Set in onCreate and read by ImageGridActivity to finish this screen; it points at the most
     * recently created instance.
     */
    public static ImageAlbumShowActivity instance = null;
    private List<ImageBucket> dataList;
    private GridView gridview;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper helper;

    TextView bt;
    TextView tvNumber;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_image);
        instance = this;

        // init must run first, because initValue writes to the title and counter views and
        // setListener uses the grid found there.
        init();
        setListener();
        initValue();
    }

    private void init() {
        gridview = (GridView) findViewById(R.id.gridview);
        title = (TextView) findViewById(R.id.tv_top_title);
        bt = (TextView) findViewById(R.id.ims_tv_bt);
        tvNumber = (TextView) findViewById(R.id.ims_tv_number);
    }

    protected void initValue() {
        title.setText("相册");
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        dataList = helper.getImagesBucketList(false);

        // Both branches give the same "count/6" text; with two pictures already chosen, the
        // counter reads 2/6.
        if (PicturesSubject.imgList.size() == 0) {
            tvNumber.setText("0/6");
        } else {
            tvNumber.setText(PicturesSubject.imgList.size() + "/6");
        }


        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
        adapter = new ImageBucketAdapter(this, dataList);
        gridview.setAdapter(adapter);
    }

    protected void setListener() {
        findViewById(R.id.iv_top_left).setOnClickListener(this);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                adapter.notifyDataSetChanged();
                Intent intent = new Intent(ImageAlbumShowActivity.this,
                        ImageGridActivity.class);
                // Sends the album's list under "imagelist", the same key that ImageGridActivity
                // reads. The cast works only if the list object is Serializable at runtime.
                intent.putExtra(ImageAlbumShowActivity.EXTRA_IMAGE_LIST,
                        (Serializable) dataList.get(position).imageList);
                startActivity(intent);

            }
        });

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
