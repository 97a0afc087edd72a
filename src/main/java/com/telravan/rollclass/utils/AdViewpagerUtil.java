/*
 * Callers create the helper, set any listeners, pass the pictures to one of the AdViewpagerUtils
 * overloads, then start and stop the loop. The overloads turn drawable ids or URLs into one
 * picture list, and show builds the pages, the dots and the pager listener from it. A Handler
 * reposts one Runnable to turn the page every four seconds. The pager, dots layout and picture
 * count set by show are shared by the loop, the page listener and markDot, so show must run before
 * startLoopViewPager.
 */
package com.telravan.rollclass.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telravan.rollclass.adapter.WebPageViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the Study tab: a ViewPager of pictures with a row of dots, that turns a page by
 * itself while the loop runs. With more than one picture the pages are laid out for looping:
 * page 0 repeats the last picture and page n + 1 the first, and resting on either jumps to the
 * picture it repeats. Listeners get the pager's page positions, so page 1 is the first picture;
 * an item click gets the picture's index.
 */
public class AdViewpagerUtil {

    /**
     * Milliseconds between automatic turns, and also the wait before the first turn after the loop
     * starts.
     */
    private static final long LOOP_DELAY = 4000;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    /**
     * Number of real pictures, not pages; with more than one picture there are mCount + 2 pages.
     */
    private int mCount;
    private OnAdItemClickListener mOnAdItemClickListener;
    private OnAdPageChangeListener mOnAdPageChangeListener;
    /**
     * Bound to the looper of the thread that builds this object, so the loop runs on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Each run turns one page and schedules itself again, so once posted it keeps going until
     * stopLoopViewPager removes it.
     */
    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            int current = mViewPager.getCurrentItem();
            // On the repeat of the first picture when the last turn has not come to rest.
            if (current > mCount) {
                // Jumps without animation to the real first picture, so the animated turn below
                // goes to the second one. Example with 3 pictures: page 4 becomes page 1, then the
                // pager turns to page 2.
                mViewPager.setCurrentItem(1, false);
                current = 1;
            }
            // From the last real picture (page mCount) this animates onto the repeat page mCount +
            // 1, and the idle handler then moves the pager to page 1.
            mViewPager.setCurrentItem(current + 1);
            mHandler.postDelayed(this, LOOP_DELAY);
        }
    };

    public interface OnAdItemClickListener {
        /**
         * flag is the picture's index from 0, and it is the same for a real page and its repeat.
         */
        void onItemClick(View v, int flag);
    }

    /**
     * The positions passed in are pager pages, including the two repeat pages, not picture
     * indexes.
     */
    public interface OnAdPageChangeListener {
        /** Gets the position the pager is on when its scroll state changes. */
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float offset, int offsetPixels);

        void onPageSelected(int position);
    }

    public AdViewpagerUtil(Context context) {
        mContext = context;
    }

    public void setOnAdItemClickListener(OnAdItemClickListener listener) {
        mOnAdItemClickListener = listener;
    }

    public void setOnAdPageChangeListener(OnAdPageChangeListener listener) {
        mOnAdPageChangeListener = listener;
    }

    /** The pictures as drawable ids (type 0). */
    public void AdViewpagerUtils(Context context, ViewPager viewPager, LinearLayout dotsLayout,
                                 int dotSize, int dotSpacing, int[] images, int type) {
        // Boxes each id into an Integer, which newPage tells apart from a URL string.
        List<Object> pictures = new ArrayList<Object>();
        for (int image : images) {
            pictures.add(image);
        }
        show(context, viewPager, dotsLayout, dotSize, dotSpacing, pictures);
    }

    /** The pictures as image URLs (type 1). */
    public void AdViewpagerUtils(Context context, ViewPager viewPager, LinearLayout dotsLayout,
                                 int dotSize, int dotSpacing, List<String> imageUrls, int type) {
        // Copied into a List<Object> for show; a null list throws NullPointerException here.
        show(context, viewPager, dotsLayout, dotSize, dotSpacing, new ArrayList<Object>(imageUrls));
    }

    public void startLoopViewPager() {
        // Removing any pending turn first means repeated starts never stack two loops. With one
        // picture or none, nothing is scheduled.
        stopLoopViewPager();
        if (mCount > 1) {
            mHandler.postDelayed(mLoop, LOOP_DELAY);
        }
    }

    public void stopLoopViewPager() {
        // Removing a Runnable that is not posted does nothing, so this can be called at any time.
        mHandler.removeCallbacks(mLoop);
    }

    private void show(Context context, ViewPager viewPager, LinearLayout dotsLayout, int dotSize, int dotSpacing,
                      List<Object> pictures) {
        // Every call replaces the shared state and the pager's adapter and listener, so it can run
        // again with new pictures.
        mContext = context;
        mViewPager = viewPager;
        mDotsLayout = dotsLayout;
        mCount = pictures.size();
        List<View> pages = new ArrayList<View>();
        // Example with pictures A, B, C: the pages are C, A, B, C, A, so page 1 is A and page 4
        // repeats A.
        if (mCount > 1) {
            pages.add(newPage(pictures.get(mCount - 1), mCount - 1));
        }
        for (int i = 0; i < mCount; i++) {
            pages.add(newPage(pictures.get(i), i));
        }
        if (mCount > 1) {
            pages.add(newPage(pictures.get(0), 0));
        }
        // dotSize and dotSpacing are in dp and are turned into pixels with the screen density,
        // truncated; for example, 6 dp at density 2.0 gives 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        dotsLayout.removeAllViews();
        // Dots are made only when there is more than one picture, one per picture; the repeat
        // pages get none.
        for (int i = 0; mCount > 1 && i < mCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (dotSize * density),
                    (int) (dotSize * density));
            params.leftMargin = (int) (dotSpacing * density);
            params.rightMargin = (int) (dotSpacing * density);
            dot.setLayoutParams(params);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The dot starts without a colour; markDot sets the colour of every dot.
            dot.setBackground(shape);
            dotsLayout.addView(dot);
        }
        viewPager.setAdapter(new WebPageViewPagerAdapter(pages));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Resting on a repeat page jumps without animation to the real page it repeats:
                // page 0 goes to page mCount, and page mCount + 1 goes to page 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && mCount > 1) {
                    if (mViewPager.getCurrentItem() == 0) {
                        mViewPager.setCurrentItem(mCount, false);
                    } else if (mViewPager.getCurrentItem() == mCount + 1) {
                        mViewPager.setCurrentItem(1, false);
                    }
                }
                if (mOnAdPageChangeListener != null) {
                    // Read after the jump above, so once the pager is idle a listener sees the
                    // real page, never a repeat.
                    mOnAdPageChangeListener.onPageScrollStateChanged(mViewPager.getCurrentItem());
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mOnAdPageChangeListener != null) {
                    mOnAdPageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Also runs for repeat pages, where markDot's wraparound lights the dot of the
                // picture shown.
                markDot(position);
                if (mOnAdPageChangeListener != null) {
                    mOnAdPageChangeListener.onPageSelected(position);
                }
            }
        });
        // With several pictures the pager opens on page 1, the first real picture; with one
        // picture it opens on page 0.
        int first = mCount > 1 ? 1 : 0;
        viewPager.setCurrentItem(first, false);
        // Lights the first dot straight away instead of waiting for a page change.
        markDot(first);
    }

    private View newPage(Object picture, final int index) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Integers are drawable ids. Anything else is cast to String and loaded by Universal Image
        // Loader, which must already be configured.
        if (picture instanceof Integer) {
            imageView.setImageResource((Integer) picture);
        } else {
            ImageLoader.getInstance().displayImage((String) picture, imageView);
        }
        // index is captured for each page, so a real page and its repeat report the same picture
        // index.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdItemClickListener != null) {
                    mOnAdItemClickListener.onItemClick(v, index);
                }
            }
        });
        return imageView;
    }

    /** Lights the dot of the picture a page shows. */
    private void markDot(int position) {
        // Maps a page to its picture. With 3 pictures, page 0 gives (0 - 1 + 3) % 3 = 2, page 1
        // gives 0, and page 4 gives 6 % 3 = 0.
        int index = mCount > 1 ? (position - 1 + mCount) % mCount : 0;
        // Colours are ARGB: the chosen dot is opaque white and the others are half-transparent
        // white. With one picture there are no dots, so the loop does nothing.
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            ((GradientDrawable) mDotsLayout.getChildAt(i).getBackground())
                    .setColor(i == index ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }
}
