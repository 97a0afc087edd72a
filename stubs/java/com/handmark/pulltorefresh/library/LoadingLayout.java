/*
 * Stand-in for Android-PullToRefresh's loading layout (see PullToRefreshBase): the row at the
 * pulled edge, with the label of its state. At rest it shows nothing and takes no height.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

class LoadingLayout extends FrameLayout implements ILoadingLayout {

    static final int RESET = 0;
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    private final TextView label;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private int state = RESET;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel, CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        update();
    }

    int getState() {
        return state;
    }

    void show(int state) {
        this.state = state;
        update();
    }

    private void update() {
        label.setVisibility(state == RESET ? GONE : VISIBLE);
        label.setText(state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel);
        if (state != RESET) {
            // Scrolls the list so that the row at its end comes into sight as it grows.
            post(() -> requestRectangleOnScreen(new Rect(0, 0, getWidth(), getHeight())));
        }
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        update();
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        update();
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        update();
    }
}
