/*
 * Builds its content in code rather than from a layout: the one- and two-argument constructors
 * chain into the three-argument one, which adds the single text child.
 */
package com.solvavex.www.solvavex.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Plain pull-to-refresh header: a centred "下拉刷新" text (the list's other header style is
 * BatVsSupperHeaderView).
 */
public class ClassicRefreshHeaderView extends FrameLayout {
    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView textView = new TextView(context);
        textView.setText("下拉刷新");
        // Gravity.CENTER on the frame's layout params centres the wrap-content text both ways,
        // whatever size the frame is given.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
