package com.solvavex.www.solvavex.bean.event;

import com.solvavex.www.event.Event;
import com.solvavex.www.solvavex.bean.Address;

/**
 * Pairs a what code with a pickup point, as MyAddressEvent does for a receiving address.
 */
public class AddressEvent extends Event {
    public Address address;

    public AddressEvent(int what, Address address) {
        super(what);
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
