/*
 * Builds and holds one view per data item for a MarqueeView. Subclasses supply
 * generateMarqueeItemView, and setData calls it for each element of the list, replacing any
 * earlier views. Each view gets a click handler that looks up the factory's current listener at
 * click time and passes it the view, data item and index. MarqueeView reads the views through
 * getMarqueeViews and sets the listener through setOnItemClickListener.
 */
package com.solvavex.estate.view.MarqueeViewLibrary;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 为 MarqueeView 生成每一条的视图：setData 时为每个数据项建一个视图，点击回调该项
 */
public abstract class MarqueeFactory<V extends View, E> {
    protected Context mContext;
    private List<E> datas;
    private List<V> mViews = new ArrayList<>();
    private OnItemClickListener<V, E> onItemClickListener;

    public MarqueeFactory(Context context) {
        this.mContext = context;
    }

    /**
     * 由数据项生成一条视图
     */
    public abstract V generateMarqueeItemView(E data);

    /**
     * datas must not be null. Old views are cleared and a fresh view is made for every element, so
     * calling this again rebuilds the whole set.
     */
    public void setData(List<E> datas) {
        this.datas = datas;
        mViews.clear();
        for (int i = 0; i < datas.size(); i++) {
            // Copied into finals so each click handler keeps its own index and item; for a
            // three-item list, tapping the second view reports position 1.
            final int position = i;
            final E data = datas.get(i);
            final V view = generateMarqueeItemView(data);
            view.setOnClickListener(new View.OnClickListener() {
                // Reads onItemClickListener when the click happens, not when the view was built,
                // so a listener set after setData still receives clicks.
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(view, data, position);
                    }
                }
            });
            mViews.add(view);
        }
    }

    /**
     * Returns the factory's own list, which the next setData clears and refills.
     */
    public List<V> getMarqueeViews() {
        return mViews;
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
