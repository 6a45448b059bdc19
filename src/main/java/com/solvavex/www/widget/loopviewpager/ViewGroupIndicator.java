/*
 * Draws a centred horizontal row of small round dots, one per page, and keeps one of them in the
 * highlight colour as the pager scrolls. setParent registers this view as the parent's listener;
 * WrapContentHeightViewPager answers that call with its page count, which reaches
 * notifyDateChanged and rebuilds the dots. moving then picks a dot from the scroll progress, and
 * select repaints only the old dot and the new one. selected remembers the highlighted child and
 * goes back to -1 whenever the dots are rebuilt.
 */
package com.solvavex.www.widget.loopviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under a pager: one dot per page, the current one highlighted. setParent links it
 * to the pager, start() starts the pager's auto scroll.
 */
public class ViewGroupIndicator extends LinearLayout implements IndicatorListener {
    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * White with alpha 0x80 of 0xFF, so unselected dots show at about half opacity.
     */
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private IndicatorParentImbl parent;
    /**
     * -1 means no dot is highlighted. select compares against this value to skip repaints that
     * change nothing.
     */
    private int selected = -1;

    public ViewGroupIndicator(Context context) {
        super(context);
        init();
    }

    public ViewGroupIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setParent(IndicatorParentImbl parent) {
        this.parent = parent;
        parent.setIndicatorListener(this);
    }

    public void start() {
        if (parent != null) {
            parent.startAutoScroll();
        }
    }

    @Override
    public void moving(int position, float positionOffset) {
        int count = getChildCount();
        // With at most one page there are no dots, so scroll progress is ignored.
        if (count == 0) {
            return;
        }
        // Rounds to the nearer page, so position 2 with offset 0.7 selects dot 3. The modulo maps
        // one past the last dot back to 0: with 5 dots, position 4 and offset 0.6 give 5%5 = 0.
        int current = (positionOffset > 0.5f ? position + 1 : position) % count;
        select(current);
    }

    @Override
    public void notifyDateChanged(int indicatorCount) {
        removeAllViews();
        // Reset because the old children are gone; otherwise select(0) could be skipped as already
        // selected.
        selected = -1;
        // A single page needs no dots.
        if (indicatorCount <= 1) {
            return;
        }
        int size = dp(6);
        int margin = dp(3);
        for (int i = 0; i < indicatorCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(lp);
            dot.setBackgroundDrawable(dot(COLOR_NORMAL));
            addView(dot);
        }
        select(0);
    }

    private void select(int index) {
        // Ignores a repeat of the current dot and any index outside the children, so calling it on
        // every scroll frame only repaints when the dot actually changes.
        if (index == selected || index < 0 || index >= getChildCount()) {
            return;
        }
        if (selected >= 0 && selected < getChildCount()) {
            getChildAt(selected).setBackgroundDrawable(dot(COLOR_NORMAL));
        }
        getChildAt(index).setBackgroundDrawable(dot(COLOR_SELECTED));
        selected = index;
    }

    private GradientDrawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dp(int dp) {
        // Converts dp to pixels, rounding by adding 0.5: at density 1.5, dp(3) gives
        // (int)(4.5+0.5) = 5, and at density 2.0, dp(6) gives 12.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
