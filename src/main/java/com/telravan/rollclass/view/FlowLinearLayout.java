/*
 * Lays out the visible children one below another at the left edge, skipping GONE ones. It reports
 * the full available width and a height equal to the stacked children. onMeasure and onLayout use
 * the same sizing rule for each child: measured width plus 50 pixels and measured height plus 5
 * pixels. Because of this, the reported height matches the last child's bottom edge. getPosition
 * is a separate helper that sums the widths of preceding children.
 */
package com.telravan.rollclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class FlowLinearLayout extends LinearLayout {

    int mLeft, mRight, mTop, mBottom;
    Hashtable map = new Hashtable();

    public FlowLinearLayout(Context context) {
        super(context);
    }

    public FlowLinearLayout(Context context, int horizontalSpacing, int verticalSpacing) {
        super(context);
    }

    public FlowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 第一个View 始终左上角开始
        int curL = 0;
        int curR = 0;
        int curB = 0;
        int AllHeaght = 0;
        int IndexInRow = 0;
        int LineHeight = 5;
        int childCount = getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = getChildAt(childIndex);
            if (child.getVisibility() == GONE)
                continue;
            int width = 0;
            int height = 0;
            // A spec of 0 is UNSPECIFIED, so each child takes its natural size whatever the parent
            // width is.
            child.measure(0, 0);
            width = child.getMeasuredWidth() + 50;
            height = child.getMeasuredHeight();
            height += LineHeight;
            // This running total becomes the measured height, e.g. three visible 40 pixel children
            // give 3 × 45 = 135.
            AllHeaght += height;
            curR += width;
            curB = (IndexInRow * height) + height;
            if (curR > widthSize) {
                curL = 0;
                curL += width;
                curR = curL;


                IndexInRow++;
                curB = (IndexInRow * height) + height;
            }

        }
        // 自己测量自己的大小
        setMeasuredDimension(widthSize, AllHeaght);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 左上角开始计算位置
        int curL = 0;
        int curR = 0;
        int curB = 0;
        int AllHeaght = 0;
        int IndexInRow = 0;
        int LineHeight = 5;
        int childCount = getChildCount();
        int widthSize = r - l;
        // 对child一个一个布局
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = getChildAt(childIndex);

            if (child.getVisibility() == GONE)
                continue;
            int width = child.getMeasuredWidth() + 50;
            int height = child.getMeasuredHeight();
            height += LineHeight;
            curR = curL + width;
            AllHeaght += height;

            IndexInRow = childIndex;
            curB = (IndexInRow * height) + height;

            // Since curL equals width, each child spans x from 0 to its measured width plus 50.
            // Its top is the previous total plus 5 and its bottom the new total, e.g. two 40 pixel
            // children get 5–45 and 50–90.
            curL = width;

            // 每个child从左边开始，按累计高度竖直排列
            child.layout(curL - width, AllHeaght - height + LineHeight, curL, AllHeaght);

        }

    }

    /**
     * Recursively adds the measured width plus 8 of each of the IndexInRow children before
     * childIndex, on top of the left padding. For example, getPosition(2, 5) is padding + w4 + 8 +
     * w3 + 8.
     */
    public int getPosition(int IndexInRow, int childIndex) {
        if (IndexInRow > 0) {

            return getPosition(IndexInRow - 1, childIndex - 1) + getChildAt(childIndex - 1).getMeasuredWidth() + 8;
        }
        return getPaddingLeft();
    }

}
