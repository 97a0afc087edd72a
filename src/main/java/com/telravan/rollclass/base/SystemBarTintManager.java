package com.telravan.rollclass.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the strip behind a translucent status bar: a view as tall as the status bar at the top
 * of the window's decor view, with the window's content kept below it. The caller sets
 * FLAG_TRANSLUCENT_STATUS itself.
 */
public class SystemBarTintManager {

    private final View mStatusBarTintView;
    private final View mContentView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int height = 0;
        // 0 when the system has no such dimension, and then the strip has zero height.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
        mStatusBarTintView = new View(activity);
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        // Added once, hidden until tinting is turned on.
        decorView.addView(mStatusBarTintView);
        mContentView = decorView.findViewById(android.R.id.content);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Top padding equal to the strip's height keeps the content below it. setPadding also sets
        // left, right and bottom to 0, and disabling sets the top to 0 as well.
        mContentView.setPadding(0, enabled ? mStatusBarTintView.getLayoutParams().height : 0, 0, 0);
    }

    public void setStatusBarTintResource(int colorResId) {
        mStatusBarTintView.setBackgroundResource(colorResId);
    }
}
