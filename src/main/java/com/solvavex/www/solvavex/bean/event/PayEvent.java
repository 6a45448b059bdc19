package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;

/**
 * The pay password typed in PayDialog; the type (18 balance, 19 card) is the what code.
 */
public class PayEvent extends Event {
    private String pwd;

    public PayEvent(int type, String pwd) {
        super(type);
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }
}
