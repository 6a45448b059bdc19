// Stand-in for com.aspsine:irecyclerview's IViewHolder (the library is not served here): the view
// holder of an adapter shown through IRecyclerView.setIAdapter.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of the inner adapter. IRecyclerView puts two rows (the refresh header and the header
 * container) above the inner adapter's rows, so the position in the inner adapter is the
 * RecyclerView adapter position less 2.
 */
public class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    /** The position in the inner adapter, or RecyclerView.NO_POSITION when there is none. */
    public final int getIAdapterPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : position - WrapperAdapter.HEADER_ROWS;
    }
}
