/*
 * Sends web-page shares through the WeChat SDK. The constructor creates the API object and
 * registers the app id, so a new instance is ready to send. share builds a web page object from
 * the content's link and wraps it in a media message with the title and description. It then sends
 * a request whose transaction id comes from ShareUtil and whose scene follows shareType.
 */
package com.solvavex.www.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat: shareType WECHAT_SHARE_TYPE_TALK (0) to a chat,
 * WECHAT_SHARE_TYPE_FRIENDS (1) to the moments; other share ways are not sent.
 */
public class WechatShareManager {
    public static final int WECHAT_SHARE_TYPE_TALK = 0;
    public static final int WECHAT_SHARE_TYPE_FRIENDS = 1;

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI mWXApi;

    public WechatShareManager(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context, APP_ID, false);
        // Registration is done once per instance, before any sendReq call.
        mWXApi.registerApp(APP_ID);
    }

    /**
     * @param transactionType prefix of the request's transaction id
     */
    public void share(ShareContent shareContent, int shareType, String transactionType) {
        // Content of any other share way returns here without sending a request.
        if (shareContent.getShareWay() != ShareConstants.SHARE_WAY_WEBPAGE) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareUtil.buildTransaction(transactionType);
        req.message = msg;
        // Only WECHAT_SHARE_TYPE_FRIENDS maps to the timeline. A value of 0, or any other value,
        // goes to a chat session.
        req.scene = shareType == WECHAT_SHARE_TYPE_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
