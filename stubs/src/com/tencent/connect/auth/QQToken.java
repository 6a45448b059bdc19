package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's com.tencent.connect.auth.QQToken (not on any registry): the app
 * id (and, after a login, the user's token) the share classes work with.
 */
public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
