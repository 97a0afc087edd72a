package com.telravan.rollclass.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's tab fragments: the subclass gives its view in initView and looks up its
 * children in initFindViewById.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built before the lookups, so initFindViewById gets the finished view.
        View view = initView(inflater);
        initFindViewById(view);
        return view;
    }

    public abstract View initView(LayoutInflater inflater);

    protected abstract void initFindViewById(View view);
}
