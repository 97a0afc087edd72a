/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library),
 * which no registry serves as classes: a layout around a scrolling view that the user pulls down
 * past its start (or up past its end, in Mode.BOTH) to refresh. The loading layout at that edge
 * shows the pull label, then the release label once the pull is far enough; let go there, it
 * shows the refreshing label and the refresh listener is called. onRefreshComplete hides it.
 * Only the members this app calls are here.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Only a pull down from the start refreshes (the default). */
        PULL_FROM_START,
        /** A pull down from the start and a pull up from the end both refresh. */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final LoadingLayout headerLayout;
    protected final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final float releaseDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    /** The loading layout of the edge being pulled, or null. */
    private LoadingLayout pulled;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载…");
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** Makes the scrolling view and places headerLayout and footerLayout at its ends. */
    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    /** Sets labels on the start loading layout, the end one, or both. */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }
        };
    }

    /** Ends a refresh: the loading layouts go back to rest and a new pull may start. */
    public void onRefreshComplete() {
        refreshing = false;
        headerLayout.show(LoadingLayout.RESET);
        footerLayout.show(LoadingLayout.RESET);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        follow(event);
        return pulled != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        follow(event);
        return pulled != null || (down && !refreshing);
    }

    private void follow(MotionEvent event) {
        float distance = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulled = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulled == null && !refreshing) {
                    if (distance > touchSlop && isReadyForPullStart()) {
                        pulled = headerLayout;
                    } else if (-distance > touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                        pulled = footerLayout;
                    }
                }
                if (pulled != null) {
                    pulled.show(Math.abs(distance) >= releaseDistance ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled != null && pulled.getState() == LoadingLayout.RELEASE
                        && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refresh(pulled);
                } else if (pulled != null) {
                    pulled.show(LoadingLayout.RESET);
                }
                pulled = null;
                break;
        }
    }

    private void refresh(LoadingLayout edge) {
        refreshing = true;
        edge.show(LoadingLayout.REFRESHING);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
        if (onRefreshListener2 != null) {
            if (edge == headerLayout) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
