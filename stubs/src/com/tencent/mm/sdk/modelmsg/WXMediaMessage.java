package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (the served WeChat
 * SDK has only com.tencent.mm.opensdk): a message to share, with its content object.
 */
public class WXMediaMessage {

    /**
     * The content of a message (an image, a web page, ...).
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
