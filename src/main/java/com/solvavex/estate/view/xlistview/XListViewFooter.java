/*
 * Footer row of a pull-to-load list. Its content view shows a hint text and, while loading, a
 * progress bar. setState swaps the hint and the spinner for the three states. setBottomMargin and
 * getBottomMargin write and read the content's bottom margin, and hide and show collapse the
 * content to zero height and restore it. Every method works on mContentView, which is a child of
 * the inflated LinearLayout, so its params are cast to LinearLayout.LayoutParams.
 */
package com.solvavex.estate.view.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvavex.www.R;

/**
 * XListView 的尾部：“查看更多”，上拉时底边距变大
 */
public class XListViewFooter extends LinearLayout {
    /**
     * Values for setState. Its default branch shows any other value the same way as STATE_NORMAL.
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        // The view is inflated with no parent, so the root's layout params are dropped and the
        // MATCH_PARENT width and WRAP_CONTENT height given to addView are used instead.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    public void setState(int state) {
        // The spinner shows only in STATE_LOADING. GONE frees its space for the hint rather than
        // keeping a blank gap.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.xlistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                mHintView.setText(R.string.xlistview_footer_hint_loading);
                break;
            default:
                mHintView.setText(R.string.xlistview_footer_hint_normal);
                break;
        }
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored and the previous margin stays, so a computed value of -5
        // leaves the old margin in place.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏尾部内容
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // A height of 0 together with GONE takes the content out of layout. show() undoes both
        // steps.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    /**
     * 显示尾部内容
     */
    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT lets the content take its layout's natural height again after hide() set it
        // to 0.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
