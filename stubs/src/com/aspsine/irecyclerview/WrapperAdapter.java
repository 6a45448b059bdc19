// Part of the stand-in for com.aspsine:irecyclerview (the library is not served here): the adapter
// that IRecyclerView really shows, wrapping the one given to setIAdapter.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Rows: 0 the refresh header container, 1 the header container, then the inner adapter's rows,
 * then the load-more footer container. The inner adapter's notify* calls are passed on with its
 * positions moved by the two header rows.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int HEADER_ROWS = 2;

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter adapter;
    private final View refreshHeaderContainer;
    private final View headerContainer;
    private final View loadMoreFooterContainer;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + HEADER_ROWS, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + HEADER_ROWS, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + HEADER_ROWS, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + HEADER_ROWS, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + HEADER_ROWS + i, toPosition + HEADER_ROWS + i);
            }
        }
    };

    WrapperAdapter(RecyclerView.Adapter adapter, View refreshHeaderContainer, View headerContainer,
                   View loadMoreFooterContainer) {
        this.adapter = adapter;
        this.refreshHeaderContainer = refreshHeaderContainer;
        this.headerContainer = headerContainer;
        this.loadMoreFooterContainer = loadMoreFooterContainer;
        adapter.registerAdapterDataObserver(observer);
    }

    RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** Stops following the inner adapter (when IRecyclerView gets another one). */
    void release() {
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + HEADER_ROWS + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (position == 1) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_LOAD_MORE_FOOTER;
        }
        return adapter.getItemViewType(position - HEADER_ROWS);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_REFRESH_HEADER:
                return new FixedHolder(refreshHeaderContainer);
            case TYPE_HEADER:
                return new FixedHolder(headerContainer);
            case TYPE_LOAD_MORE_FOOTER:
                return new FixedHolder(loadMoreFooterContainer);
            default:
                return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onBindViewHolder(holder, position - HEADER_ROWS);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onBindViewHolder(holder, position - HEADER_ROWS, payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return holder instanceof FixedHolder || adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    /** The holder of one of the three fixed rows; it always shows the same container view. */
    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }
}
