/*
 * Spaces items of a three-column RecyclerView grid. Header positions get no offsets, while later
 * items get left and right insets by column and quartMargin above and below. Horizontal insets
 * come from item_margin_three and vertical ones from item_margin, so the two directions can
 * differ.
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
 * RecyclerView 三列 间距
 */
public class ThreeMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    /**头布局个数*/
    private int headerCount = 0;

    /**半间距大小*/
    private int halfMagin;
    /**两倍间距大小*/
    private int doubleMagin;
    /**1.5倍间距大小*/
    private int oneHalfMagin;

    /**上下间距大小*/
    private int quartMargin;

    public ThreeMarginDecoration(Context context, int headerCount) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin_three);
        quartMargin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
        halfMagin = margin/2;
        doubleMagin = margin*2;
        // 1.5x is truncated to int, so an odd margin such as 11 gives 16.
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

        // Positions 0 through headerCount are left unspaced.
        if (position > headerCount) {
            // Requires a GridLayoutManager. Any span index of 2 or more takes the right-column
            // branch.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int groupIndex = spanSizeLookup.getSpanIndex(position,spanCount);
            // With margin 10 the left/right insets are 15/5 for the left column, 10/10 for the
            // middle and 5/15 for the right. Each inner gap is therefore 15, each outer edge is
            // 15, and every cell gives up 20 in width.
            if(groupIndex == 0){  //左侧
                outRect.set(oneHalfMagin, quartMargin, halfMagin, quartMargin);
            } else if(groupIndex == 1){ //中间
                outRect.set(margin, quartMargin, margin, quartMargin);
            }else { //右侧
                outRect.set(halfMagin, quartMargin, oneHalfMagin, quartMargin);
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
