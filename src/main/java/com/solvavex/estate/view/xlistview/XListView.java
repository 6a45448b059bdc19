/*
 * A ListView with a pull-down refresh header at position 0 and a pull-up load-more footer.
 * onTouchEvent turns finger movement into header height or footer bottom margin. Releasing past a
 * threshold calls the IXListViewListener's onRefresh or onLoadMore, and a Scroller animated
 * through computeScroll then eases the header or footer back. mPullRefreshing and mPullLoading
 * guard against overlapping requests until the caller calls stopRefresh or stopLoadMore. The list
 * reports scroll events to itself and forwards them to any outside listener.
 */
package com.solvavex.estate.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 位置0永远是下拉刷新的头部，所以调用者用 position - 1 取数据。
 * 尾部 mFooterView 在 setAdapter 时加上一次；调用者按数据多少 remove/add 它。
 * 加载更多：滑到底部后上拉松手、停在底部、或点尾部。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    /**
     * Milliseconds each header or footer snap-back animation takes.
     */
    private final static int SCROLL_DURATION = 400;
    /**
     * Footer pull, in pixels of bottom margin, beyond which releasing starts loading more.
     */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this, so a 90 px drag stretches the header or footer by 50 px.
     */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means there is no previous touch y, so the next event starts a new delta.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Tells computeScroll whether the running Scroller animation belongs to the header or the
     * footer.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    private boolean mPullRefreshing = false;

    public XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mFooterAdded;

    /**
     * Taken from onScroll, so it counts the header and the footer as well as the data rows.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers on super because the overridden setOnScrollListener only stores an outside
        // listener; this keeps the list receiving its own scroll events.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        // 头部不可点，点击不会落到 position 0
        addHeaderView(mHeaderView, null, false);

        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnablePullLoad) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // Adds the footer before the adapter is wrapped, so every adapter set afterwards includes
        // it.
        if (!mFooterAdded) {
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 尾部只加一次：已在列表里时再加不会重复
     */
    @Override
    public void addFooterView(View v) {
        if (v == mFooterView) {
            if (mFooterAdded) {
                return;
            }
            mFooterAdded = true;
            // The footer is added as not selectable, so tapping it runs only its own click
            // listener rather than an item click.
            super.addFooterView(v, null, false);
        } else {
            super.addFooterView(v);
        }
    }

    @Override
    public boolean removeFooterView(View v) {
        boolean removed = super.removeFooterView(v);
        // The flag is cleared only when super actually removed the footer, so a later add goes
        // through again.
        if (v == mFooterView && removed) {
            mFooterAdded = false;
        }
        return removed;
    }

    /**
     * 开启或关闭上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
        } else {
            // Enabling again clears any pending load flag, so startLoadMore is not blocked by a
            // load that never called stopLoadMore.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running. With the flag now false, resetHeaderHeight
        // animates the header fully closed.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        // Only resets state; the footer margin is left to resetFooterHeight.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // delta may be negative, which shrinks the header as the finger moves back up.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // During a refresh, the REFRESHING state is kept; otherwise the header shows READY once
        // pulled past its content height.
        if (!mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at its top while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // A closed header needs no animation.
        if (height == 0) {
            return;
        }
        // 刷新中且头部没有完全拉出时不动
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        // During a refresh the header settles at content height, otherwise at 0. With height 300
        // and content 120, it scrolls by -180 while refreshing and by -300 otherwise.
        int finalHeight = mPullRefreshing ? mHeaderView.getContentHeight() : 0;
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // delta is already positive for an upward pull, because the caller negates it. A margin of
        // 40 plus 15 gives 55, which is above 50, so the footer shows READY.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (!mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Animates the margin from its current value back to 0; a margin of 0 or less needs no
        // animation.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        // Has no guard of its own; the touch-up branch calls it only when no refresh is running.
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Refuses to start while a load or a refresh is in progress, so the two requests never
        // overlap.
        if (mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        // True when the last position, normally the footer, is visible: with 10 rows plus header
        // and footer, that means position 11. False before the footer is added or when the list is
        // empty.
        return mFooterAdded && mTotalItemCount > 0 && getLastVisiblePosition() == mTotalItemCount - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no ACTION_DOWN reached this method, the first event seeds mLastY so the first delta
        // is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows while the top is showing and either the header is already open
                // or the finger moves down; the footer grows only at the end with pull-load
                // enabled, while it is already stretched or the finger moves up.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && isAtEnd() && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉：拉出尾部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Covers ACTION_UP, ACTION_CANCEL and any other action, and clears mLastY for the
                // next gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisibleHeight() > 0) {
                    // Refresh starts only if the header was pulled beyond its content height;
                    // either way the header then settles, to content height if refreshing and to 0
                    // if not.
                    if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                } else if (isAtEnd()) {
                    // Loads more only if the footer was stretched past 50 px, then eases the
                    // margin back to 0.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Always passes the event on, so normal list scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its current y becomes the header height or the footer margin,
        // depending on mScrollBack; postInvalidate asks for the next frame until it finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑到底部停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && isAtEnd()) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, for later isAtEnd checks.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
