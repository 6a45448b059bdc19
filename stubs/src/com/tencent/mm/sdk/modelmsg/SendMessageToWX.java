package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (the served
 * WeChat SDK has only com.tencent.mm.opensdk): sharing a message to a chat or to the moments.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        /**
         * To one chat.
         */
        public static final int WXSceneSession = 0;
        /**
         * To the moments (朋友圈).
         */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
        }
    }
}
