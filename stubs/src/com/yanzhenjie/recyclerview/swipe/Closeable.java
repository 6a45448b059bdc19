// Stand-in for com.yanzhenjie:recyclerview-swipe's Closeable (the library is not served here).
package com.yanzhenjie.recyclerview.swipe;

/**
 * A row whose swipe menu can be closed; handed to OnSwipeMenuItemClickListener.
 */
public interface Closeable {
    /** Closes the row's open menu (nothing when it is closed). */
    void smoothCloseMenu();
}
