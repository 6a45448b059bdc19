/*
 * A ViewFlipper that cycles through the views of a MarqueeFactory every three seconds, with
 * bottom-in and top-out animations. setMarqueeFactory swaps in the factory's views and stops
 * flipping, so startFlipping must be called after it. The item listener is kept here and copied to
 * the factory, so it works whichever of the two setters runs first.
 */
package com.solvavex.estate.view.MarqueeViewLibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.solvavex.www.R;

/**
 * 上下滚动的跑马灯：由 MarqueeFactory 提供各条视图，startFlipping 后轮流显示。
 * 没有任何条目时，点击本身回调监听（view 与 data 为 null，position 为 -1）。
 */
public class MarqueeView<V extends View, E> extends ViewFlipper {
    /**
     * Milliseconds each item stays on screen before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;

    private MarqueeFactory<V, E> marqueeFactory;
    private OnItemClickListener<V, E> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, R.anim.marquee_bottom_in);
        setOutAnimation(context, R.anim.marquee_top_out);
        // Fires only when there are no children; when items exist, their own click listeners take
        // the tap, and this handler does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildCount() == 0 && onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(null, null, -1);
                }
            }
        });
    }

    public void setMarqueeFactory(MarqueeFactory<V, E> factory) {
        this.marqueeFactory = factory;
        // Stops the old cycle and drops the old children; flipping stays stopped until
        // startFlipping is called again.
        stopFlipping();
        removeAllViews();
        for (V view : factory.getMarqueeViews()) {
            // A view can have only one parent, so a factory view still attached elsewhere is
            // detached first; otherwise addView would throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Hands over the listener stored here, so a listener set before the factory still reaches
        // the item views.
        factory.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 只有一条时不翻动
     */
    @Override
    public void startFlipping() {
        // With zero or one child there is nothing to cycle through, so the call is ignored.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener<V, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Forwards to the current factory if one is set; otherwise setMarqueeFactory passes it on
        // later.
        if (marqueeFactory != null) {
            marqueeFactory.setOnItemClickListener(onItemClickListener);
        }
    }
}
