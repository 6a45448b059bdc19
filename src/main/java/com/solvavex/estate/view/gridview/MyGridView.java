/*
 * Passes all three standard view constructors straight through to the widget package's MyGridView,
 * so estate layouts can use it under this package.
 */
package com.solvavex.estate.view.gridview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 全部展开的GridView，可放在ScrollView中（the shop's MyGridView under the estate's name）
 */
public class MyGridView extends com.solvavex.www.widget.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
