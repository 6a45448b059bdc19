// Stand-in for com.aspsine:irecyclerview's OnLoadMoreListener (the library is not served here).
package com.aspsine.irecyclerview;

import android.view.View;

/**
 * Told when an IRecyclerView longer than its screen has been scrolled to its last row (the
 * load-more footer), with that footer view.
 */
public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
