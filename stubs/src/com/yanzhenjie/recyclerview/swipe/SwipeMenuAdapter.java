// Stand-in for com.yanzhenjie:recyclerview-swipe's SwipeMenuAdapter (the library is not served
// here): an adapter whose rows get the swipe menu of SwipeMenuRecyclerView's SwipeMenuCreator.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Subclasses give the row's content view (onCreateContentView) and make their holder on it
 * (onCompatCreateViewHolder). When the creator builds a right menu for the view type, the content
 * is wrapped in a SwipeMenuLayout holding the menu's buttons, and that layout becomes the holder's
 * itemView. A tap on a button calls the OnSwipeMenuItemClickListener.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.swipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (swipeMenuCreator == null) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (!rightMenu.hasMenuItems()) {
            return onCompatCreateViewHolder(contentView, viewType);
        }

        Context context = parent.getContext();
        LinearLayout menuView = new LinearLayout(context);
        menuView.setOrientation(rightMenu.getOrientation());
        SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(context, contentView, menuView);
        VH holder = onCompatCreateViewHolder(contentView, viewType);
        setItemView(holder, swipeMenuLayout);

        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menuView.addView(createItemView(context, items.get(i), swipeMenuLayout, holder, i));
        }
        return holder;
    }

    /** A row scrolled away and reused starts closed. */
    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
    }

    private View createItemView(Context context, SwipeMenuItem item, final SwipeMenuLayout row,
                                final RecyclerView.ViewHolder holder, final int menuPosition) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(item.getText());
        if (item.getTextColor() != null) {
            button.setTextColor(item.getTextColor());
        }
        if (item.getBackground() != null) {
            button.setBackgroundDrawable(item.getBackground());
        }
        button.setClickable(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), item.getHeight(), item.getWeight()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (swipeMenuItemClickListener != null) {
                    swipeMenuItemClickListener.onItemClick(row, holder.getAdapterPosition(), menuPosition,
                            SwipeMenuRecyclerView.RIGHT_DIRECTION);
                }
            }
        });
        return button;
    }

    /** The holder was made on the content view; RecyclerView must get the row that wraps it. */
    private static void setItemView(RecyclerView.ViewHolder holder, View itemView) {
        try {
            Field field = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not put the swipe menu row into the view holder", e);
        }
    }
}
