package com.telravan.rollclass.view.swipelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the user's feedback entries.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Only the XML constructor exists; it behaves as a plain ListView.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
