// Stand-in for com.yanzhenjie:recyclerview-swipe's OnSwipeMenuItemClickListener (the library is
// not served here).
package com.yanzhenjie.recyclerview.swipe;

/**
 * Told when a menu button is tapped: the row (to close its menu), the row's adapter position, the
 * button's index in its menu and the menu's side (SwipeMenuRecyclerView.RIGHT_DIRECTION).
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
