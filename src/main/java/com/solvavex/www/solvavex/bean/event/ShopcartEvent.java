package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

/**
 * Number of goods rows in the cart, for the cart badge.
 */
public class ShopcartEvent extends Event {
    private int count;

    public ShopcartEvent(int what, int count) {
        super(what);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
