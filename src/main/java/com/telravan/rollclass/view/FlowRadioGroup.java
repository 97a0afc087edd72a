package com.telravan.rollclass.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons run left to right and wrap onto a new line when the width is used up;
 * the group still keeps one button checked at a time.
 */
public class FlowRadioGroup extends RadioGroup {

    /**
     * Widest row end, left padding included. flow sets it and onMeasure reads it right after.
     */
    private int mUsedWidth;

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child is measured against the whole spec. Rows are only worked out
                // afterwards, in flow.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        // maxWidth is a right edge in the group's own coordinates, because x starts at the left
        // padding. UNSPECIFIED never wraps.
        int height = flow(unbounded ? Integer.MAX_VALUE : widthSize - getPaddingRight(), false);
        // mUsedWidth already holds the left padding, so only the right padding is added.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : mUsedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same rule as onMeasure with the final width, so the rows match the measured
        // height.
        flow(r - l - getPaddingRight(), true);
    }

    /**
     * Walks the visible children row by row, starting a new row when the next one would pass
     * maxWidth, and lays them out when place is set. Returns the height the rows take.
     */
    private int flow(int maxWidth, boolean place) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        mUsedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the margins are read here.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // A child wider than the row still gets a row of its own, so no empty row is ever
            // started.
            if (x + childWidth > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (place) {
                child.layout(x + lp.leftMargin, y + lp.topMargin,
                        x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += childWidth;
            mUsedWidth = Math.max(mUsedWidth, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // With no visible children the height is just the vertical padding.
        return y + lineHeight + getPaddingBottom();
    }
}
