/*
 * Sends ShareContent to QQ or Qzone through the Tencent SDK. The constructor creates the Tencent
 * instance and both share objects only when the app id is non-empty. share picks a path from the
 * content's share way, builds an SDK Bundle for a picture or a web page, and hands it to
 * doShareToQQ or doShareToQzone. Those post the SDK call to the activity's UI thread, and skip it
 * if the share objects were not created. One shared listener reports success, failure or cancel as
 * a short toast.
 */
package com.solvavex.www.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvavex.www.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareManager implements IShareManager {

    /**
     * Values accepted as shareType: 1 routes to a QQ chat and 0 to Qzone; any other value makes
     * shareWebPage do nothing.
     */
    public static final int QQ_SHARE_TYPE = 1;
    public static final int QZONE_SHARE_TYPE = 0;

    private Context mContext;

    private Tencent mTencent;

    private QQShare mQQShare;

    private QzoneShare mQzoneShare;

    private String mAppId = "YOUR_QQ_APP_ID";

    public QQShareManager(Context context) {
        mContext = context;

        // With an empty app id no SDK objects are made, so mTencent, mQQShare and mQzoneShare stay
        // null and later shares are silently skipped.
        if (!TextUtils.isEmpty(mAppId)) {
            mTencent = Tencent.createInstance(mAppId, context);
            mQQShare = new QQShare(context, mTencent.getQQToken());
            mQzoneShare = new QzoneShare(context, mTencent.getQQToken());
        }
    }

    /**
     * One listener serves every share call; its toasts use the context given to the constructor.
     */
    private final IUiListener iUiListener = new IUiListener() {

        @Override
        public void onComplete(Object obj) {
            Toast.makeText(mContext, mContext.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(mContext, mContext.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, mContext.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }

    };

    private void shareWebPage(Activity activity, ShareContent shareContent, int shareType) {
        Bundle params = new Bundle();
        shareWebPage(activity, shareContent, params, shareType);
    }

    private void shareImage(Activity activity, ShareContent shareContent, int shareType) {
        Bundle params = new Bundle();
        shareImageToQQ(activity, shareContent, params, shareType);
    }

    /**
     * 分享网页
     */
    private void shareWebPage(Activity activity, ShareContent shareContent, Bundle params, int shareType) {
        // Only QQ_SHARE_TYPE and QZONE_SHARE_TYPE are handled; for other values the Bundle is left
        // unused and nothing is shared.
        switch (shareType) {
            case QQ_SHARE_TYPE:
                params.putString(QQShare.SHARE_TO_QQ_TITLE, shareContent.getTitle());
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareContent.getURL());
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent.getContent());
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareContent.getImageUrl());
                // Inside this case shareType is always QQ_SHARE_TYPE, so the hide-Qzone-item flag
                // is the one stored.
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT,
                        shareType == QQ_SHARE_TYPE ? QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE
                                : QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
                doShareToQQ(activity, params);
                break;
            case QZONE_SHARE_TYPE:
                // Qzone takes raw keys, with req_type 1 and the image as a one-element list of
                // URLs rather than a single string.
                params.putString("title", shareContent.getTitle());
                params.putString("targetUrl", shareContent.getURL());
                params.putString("summary", shareContent.getContent());
                params.putInt("req_type", 1);
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(shareContent.getImageUrl());
                params.putStringArrayList("imageUrl", imageUrls);

                doShareToQzone(activity, params);
                break;
        }

    }

    /**
     * 分享图片
     */
    private void shareImageToQQ(Activity activity, ShareContent shareContent, Bundle params, int shareType) {
        // For an image share, the image URL is passed as a local path, and the app name comes from
        // R.string.app_name.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareContent.getImageUrl());// 本地图片
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getResources().getString(R.string.app_name));
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, shareType == QQ_SHARE_TYPE ? QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE
                : QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        doShareToQQ(activity, params);
    }

    /**
     * The SDK call is posted to the UI thread, so this can be reached from any thread; the null
     * check covers the empty-app-id case.
     */
    private void doShareToQQ(final Activity activity, final Bundle params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mQQShare) {
                    mQQShare.shareToQQ(activity, params, iUiListener);
                }
            }
        });
    }

    private void doShareToQzone(final Activity activity, final Bundle params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mQzoneShare) {
                    mQzoneShare.shareToQzone(activity, params, iUiListener);
                }
            }
        });
    }

    @Override
    public void share(ShareContent shareContent, int shareType) {

        switch (shareContent.getShareWay()) {
            case ShareConstants.SHARE_WAY_APP:
                break;
            case ShareConstants.SHARE_WAY_PIC:
                shareImage((Activity) mContext, shareContent, shareType);
                break;
            case ShareConstants.SHARE_WAY_WEBPAGE:
                shareWebPage((Activity) mContext, shareContent, shareType);
                break;
        }
    }
}
