/*
 * Sizes a page slider to its tallest child and turns its pages on a timer, reporting the page
 * count and scroll progress to an attached indicator. onMeasure measures every child with an
 * unbounded height and fixes the pager's height to the largest result. setAdapter and
 * setIndicatorListener both push getIndicatorCount to the listener through onReDraw, so whichever
 * of the two is called second still delivers the count. startAutoScroll posts scrollTask on a
 * main-looper Handler, and scrollTask reposts itself while autoScroll is set and there are at
 * least two pages. stopAutoScroll, also run on detach, clears the flag and the pending post.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.solvavex.www.widget.loopviewpager.IndicatorListener;
import com.solvavex.www.widget.loopviewpager.IndicatorParentImbl;

/**
 * ViewPager as tall as its tallest page, which turns its pages by itself (every AUTO_SCROLL_DELAY
 * ms, back to the first after the last) and tells its indicator the page count and scroll
 * progress.
 */
public class WrapContentHeightViewPager extends ViewPager implements IndicatorParentImbl {
    private static final long AUTO_SCROLL_DELAY = 4000;

    private IndicatorListener indicatorListener;
    /**
     * Bound to the main looper, so scrollTask and the setCurrentItem it calls run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Gate for scrollTask: while it is false, a run turns no page and posts no further run.
     */
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int count = getIndicatorCount();
            if (autoScroll && count > 1) {
                // Wraps with modulo, so with 3 pages item 2 goes to (2+1)%3 = 0, animated. The
                // delayed repost keeps the cycle going, and with 0 or 1 pages the task ends
                // without reposting.
                setCurrentItem((getCurrentItem() + 1) % count, true);
                handler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public WrapContentHeightViewPager(Context context) {
        super(context);
        init();
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorListener != null) {
                    indicatorListener.moving(position, positionOffset);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Announces the new count as soon as the adapter is set, so the indicator rebuilds its
        // dots. A null adapter sends 0.
        onReDraw(getIndicatorCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each child report its natural height instead of being
            // held to the pager's own height spec.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no children yet, or only zero-height ones, the caller's spec is kept unchanged, so
        // a fixed or match_parent height still applies.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onReDraw(int indicatorCount) {
        if (indicatorListener != null) {
            indicatorListener.notifyDateChanged(indicatorCount);
        }
    }

    @Override
    public void setIndicatorListener(IndicatorListener indicatorListener) {
        this.indicatorListener = indicatorListener;
        // Sends the current count at once, so a listener attached after setAdapter still learns
        // the page count.
        onReDraw(getIndicatorCount());
    }

    @Override
    public int getIndicatorCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    @Override
    public void startAutoScroll() {
        // Clears any earlier post first, so calling start twice leaves one pending run and not two
        // timers.
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(scrollTask, AUTO_SCROLL_DELAY);
    }

    @Override
    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer on detach so the handler does not keep turning pages of a view that is
        // no longer shown.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
