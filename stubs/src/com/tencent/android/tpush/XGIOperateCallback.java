package com.tencent.android.tpush;

/**
 * Stand-in for XG push's com.tencent.android.tpush.XGIOperateCallback (the XG push SDK, not
 * served here): the answer of a registration.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
