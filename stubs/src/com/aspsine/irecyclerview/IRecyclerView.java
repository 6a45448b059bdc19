// Stand-in for com.aspsine:irecyclerview's IRecyclerView (the library is not served here): a
// RecyclerView with pull-to-refresh, a header container and a load-more footer.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvavex.www.R;

/**
 * Shows the adapter given to setIAdapter below two rows, the refresh header (no height unless
 * pulled or refreshing) and the header container (addHeaderView), and above the load-more footer.
 * <ul>
 * <li>setRefreshing(true) shows the refresh header and calls OnRefreshListener.onRefresh();
 * setRefreshing(false) hides it. Pulling the list down from its top, while refresh is enabled,
 * opens the header; let go past the header's height, it refreshes the same way.</li>
 * <li>When a list longer than the screen is scrolled to its last row, OnLoadMoreListener.onLoadMore
 * gets the load-more footer view (while load-more is enabled and no refresh runs).</li>
 * </ul>
 * Layout attributes (attrs_stubs-lib.xml): refreshHeaderLayout, loadMoreFooterLayout,
 * refreshEnabled and loadMoreEnabled (both true unless set).
 */
public class IRecyclerView extends RecyclerView {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_REFRESHING = 2;

    private final FrameLayout refreshHeaderContainer;
    private final LinearLayout headerContainer;
    private final FrameLayout loadMoreFooterContainer;

    private View refreshHeaderView;
    private View loadMoreFooterView;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private WrapperAdapter wrapperAdapter;

    private int status = STATUS_DEFAULT;
    private float lastTouchY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        refreshHeaderContainer = new FrameLayout(context);
        refreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreFooterContainer = new FrameLayout(context);
        loadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRecyclerView, defStyle, 0);
        int refreshHeaderLayout;
        int loadMoreFooterLayout;
        try {
            refreshHeaderLayout = a.getResourceId(R.styleable.IRecyclerView_refreshHeaderLayout, 0);
            loadMoreFooterLayout = a.getResourceId(R.styleable.IRecyclerView_loadMoreFooterLayout, 0);
            refreshEnabled = a.getBoolean(R.styleable.IRecyclerView_refreshEnabled, true);
            loadMoreEnabled = a.getBoolean(R.styleable.IRecyclerView_loadMoreEnabled, true);
        } finally {
            a.recycle();
        }
        if (refreshHeaderLayout != 0) {
            setRefreshHeaderView(refreshHeaderLayout);
        }
        if (loadMoreFooterLayout != 0) {
            setLoadMoreFooterView(loadMoreFooterLayout);
        }

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy >= 0) {
                    checkLoadMore();
                }
            }
        });
    }

    // ---- adapter ----

    /** Shows adapter between the header rows and the load-more footer. */
    public void setIAdapter(RecyclerView.Adapter adapter) {
        if (wrapperAdapter != null) {
            wrapperAdapter.release();
        }
        wrapperAdapter = new WrapperAdapter(adapter, refreshHeaderContainer, headerContainer, loadMoreFooterContainer);
        setAdapter(wrapperAdapter);
    }

    // ---- listeners and switches ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Whether pulling down refreshes; setRefreshing(true) refreshes either way. */
    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /** Whether reaching the last row loads more; when off, the footer is not shown. */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        attachLoadMoreFooter();
    }

    // ---- refreshing ----

    /**
     * true: shows the refresh header and calls OnRefreshListener.onRefresh() (nothing when a
     * refresh is already running); false: ends the refresh and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_REFRESHING) {
                return;
            }
            status = STATUS_REFRESHING;
            setRefreshHeaderHeight(fullRefreshHeaderHeight());
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else {
            status = STATUS_DEFAULT;
            setRefreshHeaderHeight(0);
        }
    }

    // ---- header, refresh header and footer views ----

    /** The container of the views added by addHeaderView (a vertical LinearLayout). */
    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View headerView) {
        headerContainer.addView(headerView);
    }

    public View getRefreshHeaderView() {
        return refreshHeaderView;
    }

    public void setRefreshHeaderView(View view) {
        refreshHeaderContainer.removeAllViews();
        refreshHeaderView = view;
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            refreshHeaderContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        setRefreshHeaderHeight(status == STATUS_REFRESHING ? fullRefreshHeaderHeight() : 0);
    }

    public void setRefreshHeaderView(int refreshHeaderLayoutRes) {
        setRefreshHeaderView(LayoutInflater.from(getContext())
                .inflate(refreshHeaderLayoutRes, refreshHeaderContainer, false));
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public void setLoadMoreFooterView(View view) {
        loadMoreFooterView = view;
        attachLoadMoreFooter();
    }

    public void setLoadMoreFooterView(int loadMoreFooterLayoutRes) {
        setLoadMoreFooterView(LayoutInflater.from(getContext())
                .inflate(loadMoreFooterLayoutRes, loadMoreFooterContainer, false));
    }

    private void attachLoadMoreFooter() {
        loadMoreFooterContainer.removeAllViews();
        if (loadMoreEnabled && loadMoreFooterView != null) {
            ViewGroup parent = (ViewGroup) loadMoreFooterView.getParent();
            if (parent != null) {
                parent.removeView(loadMoreFooterView);
            }
            loadMoreFooterContainer.addView(loadMoreFooterView);
        }
    }

    private int fullRefreshHeaderHeight() {
        if (refreshHeaderView == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = refreshHeaderView.getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        refreshHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return refreshHeaderView.getMeasuredHeight();
    }

    private int refreshHeaderHeight() {
        return refreshHeaderContainer.getLayoutParams().height;
    }

    private void setRefreshHeaderHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeaderContainer.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            refreshHeaderContainer.setLayoutParams(params);
        }
    }

    // ---- pulling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                int dy = (int) (y - lastTouchY);
                lastTouchY = y;
                boolean canPull = refreshEnabled && refreshHeaderView != null && status != STATUS_REFRESHING
                        && atTop();
                if (canPull && (status == STATUS_PULLING || dy > 0)) {
                    int height = Math.max(0, Math.min(refreshHeaderHeight() + dy / 2, fullRefreshHeaderHeight() * 2));
                    setRefreshHeaderHeight(height);
                    status = height > 0 ? STATUS_PULLING : STATUS_DEFAULT;
                    if (status == STATUS_PULLING) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_PULLING) {
                    boolean farEnough = refreshHeaderHeight() >= fullRefreshHeaderHeight()
                            && e.getActionMasked() == MotionEvent.ACTION_UP;
                    status = STATUS_DEFAULT;
                    setRefreshHeaderHeight(0);
                    if (farEnough) {
                        setRefreshing(true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Whether the first row (the refresh header's) is laid out at the top. canScrollVertically(-1)
     * can't tell: that row has no height, so the list counts it as scrolled past.
     */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || (getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    // ---- loading more ----

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || status == STATUS_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        // The last laid-out row: the footer row has no height while its footer shows nothing, so
        // it is laid out at the end but never counts as visible.
        int lastVisible = layoutManager.getPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
        if (lastVisible >= total - 1 && total > layoutManager.getChildCount()) {
            onLoadMoreListener.onLoadMore(loadMoreFooterView != null ? loadMoreFooterView : loadMoreFooterContainer);
        }
    }
}
