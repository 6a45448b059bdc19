package com.solvavex.www.solvavex.http;

/**
 * Envelope of every shop server answer. JSON keys (Gson maps them by field name):
 * <pre>
 *   {"code": 0, "msg": "...", "data": {...}}
 * </pre>
 * code: int, 0 means success, any other value is a refusal and msg says why;
 * msg: string shown to the user on a refusal;
 * data: the answer's payload (absent or null for the endpoints typed RKResponse&lt;Void&gt;).
 */
public class RKResponse<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
