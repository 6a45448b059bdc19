// Stand-in for com.yanzhenjie:recyclerview-swipe's SwipeMenuCreator (the library is not served
// here).
package com.yanzhenjie.recyclerview.swipe;

/**
 * Builds the menus of a new row of the given view type. The right menu shows when the row is
 * swiped to the left; a row whose right menu stays empty gets no menu. (This stand-in shows only
 * the right menu.)
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
