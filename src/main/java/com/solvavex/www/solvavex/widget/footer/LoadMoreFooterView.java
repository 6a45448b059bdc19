package com.solvavex.www.solvavex.widget.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solvavex.www.R;

/**
 * Load-more footer of the lists: hidden (GONE), "加载中…" (LOADING), "加载失败" (ERROR) or
 * "没有更多了" (THE_END). More may be loaded only while it is GONE or ERROR (the next scroll to the
 * end tries the page again).
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus;
    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_load_more_footer_view, this, true);
        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorLoadView);
        mTheEndView = findViewById(R.id.theEndView);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.mStatus = status;
        mLoadingView.setVisibility(status == Status.LOADING ? VISIBLE : View.GONE);
        mErrorView.setVisibility(status == Status.ERROR ? VISIBLE : View.GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? VISIBLE : View.GONE);
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
