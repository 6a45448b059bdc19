package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.constants.ConstantsAPI (the served WeChat
 * SDK has only com.tencent.mm.opensdk): the request/answer kinds.
 */
public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
