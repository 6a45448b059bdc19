/*
 * Forwards its integer code to Event and adds no fields of its own.
 */
package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

public class SolvaVexEvent extends Event {
    public SolvaVexEvent(int what) {

        super(what);
    }
}
