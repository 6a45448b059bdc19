/*
 * Pull-down header of a list. Its container starts at height 0, and setVisibleHeight grows or
 * shrinks it as the finger moves. Bottom gravity places the content at the header's lower edge.
 * setState changes the hint text and the spinner for normal, ready and refreshing, and it
 * remembers the last state so that a repeated call does nothing. getContentHeight returns the
 * fixed full height, read once from resources in the constructor.
 */
package com.solvavex.estate.view.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvavex.www.R;

/**
 * XListView 的下拉头部：可见高度随手指变化，内容贴底显示
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    /**
     * The last state applied. It starts at STATE_NORMAL, so the layout's own initial hint stays
     * until another state is set.
     */
    private int mState = STATE_NORMAL;
    private int mContentHeight;

    public XListViewHeader(Context context) {
        super(context);
        // 初始时头部高度为0
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // A height of 0 keeps the header hidden until setVisibleHeight grows it.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
        mContentHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
    }

    public void setState(int state) {
        // A call with the current state returns at once, so the text and spinner are not set
        // again.
        if (state == mState) {
            return;
        }
        // INVISIBLE keeps the spinner's space, so the hint does not shift when refreshing starts
        // or ends.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // An unknown value changes no text, but it still hides the spinner and is stored in
        // mState.
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        mState = state;
    }

    public void setTime(String time) {
        mTimeTextView.setText(time);
    }

    public void setVisibleHeight(int height) {
        // A negative height is clamped to 0. For example, -30 becomes 0 and the header is fully
        // hidden.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the height last written by setVisibleHeight, or 0 before any call.
        return mContainer.getLayoutParams().height;
    }

    /**
     * 头部完全拉出时的高度，超过它松手即刷新
     */
    public int getContentHeight() {
        return mContentHeight;
    }
}
