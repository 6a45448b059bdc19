/*
 * Spaces items of a four-column RecyclerView grid. getItemOffsets gives header positions no
 * offsets, and gives every later item a left and right inset chosen by its column, plus margin
 * above and below. The four insets are sized so that each column gives up the same width and every
 * gap between columns comes out equal to the outer edges.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvavex.www.R;

/**
 * RecyclerView 四列 间距
 */
public class FourMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;
    /**头布局个数*/
    private int headerCount = 0;

    /**半间距大小*/
    private int halfMagin;
    /**两倍间距大小*/
    private int doubleMagin;
    /**1.5倍间距大小*/
    private int oneHalfMagin;

    public FourMarginDecoration(Context context,int headerCount) {
        // Base spacing in pixels. The half, double and 1.5x sizes are derived from it once here
        // and reused for every item.
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
        halfMagin = margin/2;
        doubleMagin = margin*2;
        // 1.5x is truncated to int, so an odd margin such as 11 gives 16, not 16.5.
        oneHalfMagin = (int)(1.5*margin);
        this.headerCount = headerCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();

        // Positions 0 through headerCount get zero offsets; only positions above headerCount are
        // spaced.
        if (position > headerCount) {
            // The cast requires the RecyclerView to use a GridLayoutManager.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The column comes from the span lookup, so custom span sizes are honoured; any index
            // of 3 or more falls into the right-column branch. With margin 10 the left/right
            // insets are 20/5, 15/10, 10/15 and 5/20, so each inner gap is 20, each outer edge is
            // 20 and each cell gives up 25.
            int groupIndex = spanSizeLookup.getSpanIndex(position,spanCount);
            if(groupIndex == 0){  //左侧
                outRect.set(doubleMagin, margin, halfMagin, margin);
            } else if(groupIndex == 1){ //中间靠左
                outRect.set(oneHalfMagin, margin, margin, margin);
            } else if(groupIndex == 2){ //中间靠右
                outRect.set(margin, margin, oneHalfMagin, margin);
            }else { //右侧
                outRect.set(halfMagin, margin, doubleMagin, margin);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
