/*
 * Draws a round progress ring: a full light-grey circle with a blue arc over it. setProgress
 * stores the arc's sweep in degrees and requests a redraw. Both strokes are 4 dp wide. The ring
 * fills the largest square that fits in the padded area.
 */
package com.telravan.rollclass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey rim with a blue arc of progress degrees (0 to 360) over it.
 */
public class ProgressWheel extends View {

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 4 dp to pixels, so a density of 2 gives an 8-pixel stroke.
        float width = 4 * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(width);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(width);
        mBarPaint.setColor(0xFF2196F3);
    }

    /** @param progress degrees of the arc, 0 to 360 */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half a stroke is taken off each side so the stroke stays inside the square and is not
        // clipped at its edges.
        float inset = mRimPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred on the whole view, not on the padded area, so unequal padding only
        // shrinks it.
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mBounds, 0, 360, false, mRimPaint);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise. A progress of 90
        // fills a quarter, ending at three o'clock.
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
    }
}
