package com.solvavex.www.event;

/**
 * Base of the EventBus events. what tells the kind of event (10 cache cleared, 11 address lists
 * reload, 12 address chosen, 13/15 user info reload, 14 cart count, 16 order page, 17 index tab,
 * 18/19 pay password, 20 card chosen, 21 delete billed goods).
 */
public class Event {
    protected int what;

    public Event(int what) {
        this.what = what;
    }

    public int getType() {
        return what;
    }
}
