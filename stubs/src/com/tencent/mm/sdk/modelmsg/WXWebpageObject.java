package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (the served
 * WeChat SDK has only com.tencent.mm.opensdk): a web page to share.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
