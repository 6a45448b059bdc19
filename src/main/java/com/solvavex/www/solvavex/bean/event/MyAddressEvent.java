/*
 * Passes an integer code to Event and also carries a MyAddress. The field is public, so it can be
 * read directly or through the getter.
 */
package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;
import com.solvavex.www.solvavex.bean.MyAddress;

public class MyAddressEvent extends Event{
    public MyAddress address;

    public MyAddressEvent(int what,MyAddress address) {
        super(what);
        this.address = address;
    }

    public MyAddress getAddress() {
        return address;
    }

    public void setAddress(MyAddress address) {
        this.address = address;
    }
}
