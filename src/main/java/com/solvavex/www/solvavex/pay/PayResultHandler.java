/*
 * Declares four callbacks for payment confirmation and the payment's outcome.
 */
package com.solvavex.www.solvavex.pay;

public interface PayResultHandler {
    void onConfirm();
    void onPaySuccess();
    void onPayCancel();
    void onPayFail();
}
