/*
 * Carries only the integer code that it forwards to Event's constructor.
 */
package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

public class OrderPageEvent extends Event {
    public OrderPageEvent(int what) {
        super(what);
    }
}
