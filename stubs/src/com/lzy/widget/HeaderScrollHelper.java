package com.lzy.widget;

import android.view.View;

/**
 * Stand-in for HeaderScrollHelper of the HeaderViewPager library (com.lzy.widget:view-core, not
 * served here): it knows the scrollable part below the header and tells whether that part is
 * scrolled to its top.
 */
public class HeaderScrollHelper {

    /**
     * The part below the header that scrolls by itself (a fragment with a WebView, a list, ...).
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * true when the scrollable part cannot scroll further up (or there is none).
     */
    public boolean isTop() {
        if (mCurrentScrollableContainer == null) {
            return true;
        }
        View view = mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
