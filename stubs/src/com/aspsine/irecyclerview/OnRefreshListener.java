// Stand-in for com.aspsine:irecyclerview's OnRefreshListener (the library is not served here).
package com.aspsine.irecyclerview;

/**
 * Told when IRecyclerView starts refreshing: by setRefreshing(true) or by a pull past the refresh
 * header's height.
 */
public interface OnRefreshListener {
    void onRefresh();
}
