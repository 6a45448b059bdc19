/*
 * Carries just the integer code, passed straight to Event's constructor.
 */
package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

public class UpdateSolvaVexEvent extends Event{

    public UpdateSolvaVexEvent(int what) {
        super(what);
    }
}
