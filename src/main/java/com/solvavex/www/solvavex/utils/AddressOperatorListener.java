/*
 * Declares three callbacks for adding, choosing and setting a default Address, each also passed an
 * int position.
 */
package com.solvavex.www.solvavex.utils;

import com.solvavex.www.solvavex.bean.Address;

public interface AddressOperatorListener {
    void onAddressAdd(Address address, int position);
    void onAddressChoose(Address address, int position);
    void onAddressSetDefault(Address address, int position);
}
