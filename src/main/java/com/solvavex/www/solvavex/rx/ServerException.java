package com.solvavex.www.solvavex.rx;

/**
 * The server answered, but refused (RKResponse.isSuccess() false). Unchecked so that it can be
 * thrown from Transformer's map; RxSubscriber wraps it into an ApiException.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
