package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (the served WeChat SDK
 * has only com.tencent.mm.opensdk): WeChat's answer to a request.
 */
public abstract class BaseResp {

    /**
     * Values of errCode.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    /**
     * The kind of request answered, a ConstantsAPI.COMMAND_* value.
     */
    public abstract int getType();
}
