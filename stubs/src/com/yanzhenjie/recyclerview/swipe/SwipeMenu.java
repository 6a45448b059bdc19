// Stand-in for com.yanzhenjie:recyclerview-swipe's SwipeMenu (the library is not served here).
package com.yanzhenjie.recyclerview.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The buttons of one side's menu, laid out side by side (the default) or, with VERTICAL, one
 * above the other.
 */
public class SwipeMenu {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
    private int orientation = LinearLayout.HORIZONTAL;

    SwipeMenu() {
    }

    /** LinearLayout.HORIZONTAL or VERTICAL (the same numbers as LinearLayoutManager's). */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("Use LinearLayout.HORIZONTAL or SwipeMenu.VERTICAL.");
        }
        this.orientation = orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    int getOrientation() {
        return orientation;
    }

    List<SwipeMenuItem> getMenuItems() {
        return Collections.unmodifiableList(menuItems);
    }

    boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
