package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ open SDK's com.tencent.connect.share.QzoneShare (not on any registry). As
 * QQShare: nothing is sent, the listener hears onCancel on the main thread.
 */
public class QzoneShare {

    private final QQToken token;

    public QzoneShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        QQShare.cancelLater(listener);
    }
}
