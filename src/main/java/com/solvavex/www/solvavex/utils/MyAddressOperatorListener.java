/*
 * Declares the same three callbacks as AddressOperatorListener, but typed on MyAddress, each with
 * an int position.
 */
package com.solvavex.www.solvavex.utils;

import com.solvavex.www.solvavex.bean.MyAddress;

public interface MyAddressOperatorListener {
    void onAddressAdd(MyAddress address, int position);
    void onAddressChoose(MyAddress address, int position);
    void onAddressSetDefault(MyAddress address, int position);
}
