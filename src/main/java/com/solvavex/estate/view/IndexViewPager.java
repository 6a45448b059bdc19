/*
 * A ViewPager whose swipe paging can be switched off, so that pages change only through code such
 * as setCurrentItem. Both touch hooks return false while paging is disabled.
 */
package com.solvavex.estate.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页的ViewPager，可关闭手指滑动翻页（页面由底部Tab切换）
 */
public class IndexViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, the && short-circuits and super never sees the event, so no drag can
        // start and touches go to the children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
