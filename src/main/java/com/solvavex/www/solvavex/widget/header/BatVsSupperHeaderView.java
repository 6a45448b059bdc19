/*
 * Adds no behaviour to FrameLayout: each constructor only hands its arguments up, so the header's
 * content and look come from the XML it is inflated with.
 */
package com.solvavex.www.solvavex.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh header with a picture; the root of layout_irecyclerview_refresh_header.
 */
public class BatVsSupperHeaderView extends FrameLayout {

    public BatVsSupperHeaderView(Context context) {
        super(context);
    }

    public BatVsSupperHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatVsSupperHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
