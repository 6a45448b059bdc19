package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (the served WeChat SDK
 * has only com.tencent.mm.opensdk): a request the app sends to WeChat.
 */
public abstract class BaseReq {
    /**
     * The app's id of this request, handed back in the answer.
     */
    public String transaction;

    /**
     * The kind of request, a ConstantsAPI.COMMAND_* value.
     */
    public abstract int getType();
}
