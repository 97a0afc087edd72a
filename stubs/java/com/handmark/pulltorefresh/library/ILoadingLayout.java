/*
 * Stand-in for Android-PullToRefresh's ILoadingLayout (see PullToRefreshBase): the labels that a
 * loading layout shows while it is pulled, past the release distance, and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
