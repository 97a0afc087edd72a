/*
 * Stand-in for the GifView widget (com.ant.liao), which no registry serves: a view that plays the
 * GIF resource it is given, decoded by the GifDrawable stand-in (android.graphics.Movie). Where
 * Movie can't decode it, the resource is shown as a still image.
 */
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        try {
            GifDrawable gif = new GifDrawable(getResources(), resId);
            setImageDrawable(gif);
            gif.start();
        } catch (IOException e) {
            setImageResource(resId);
        }
    }
}
