/*
 * Sets an ImageView's picture at each stage of an image load: a default drawable, center-cropped,
 * while loading; the loaded bitmap, stretched to fill, on success; and the same default drawable,
 * stretched, on failure or cancel. Each callback ignores a null view and casts any other view to
 * ImageView, so the listener must only be used with image views.
 */
package com.telravan.rollclass.impl;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.telravan.rollclass.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载图片过程
 */
public class ImageLoadListener implements ImageLoadingListener {

    @Override
    public void onLoadingCancelled(String imgUrl, View view) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }

    @Override
    public void onLoadingComplete(String imgUrl, View view, Bitmap bitmap) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingFailed(String imgUrl, View view, FailReason failReason) {
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }

    @Override
    public void onLoadingStarted(String imgUrl, View view) {
        // CENTER_CROP here differs from the FIT_XY that the other three callbacks set.
        if (view != null) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) view).setImageResource(R.drawable.img_default_look);
        }
    }
}
