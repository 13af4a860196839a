package com.taobao.message.chat.interactive;

import com.taobao.homeai.message.sdk.init.MessageConfig;

/**
 * Whether the interaction page shows its like and comment actions, and its like star among them:
 * the IM config's switches.
 */
public class MessageVO2StarViewHelper {

    public static boolean isStarAndCommViewShow() {
        return MessageConfig.isStarAndCommViewEnabled();
    }

    public static boolean isStarViewShow() {
        return MessageConfig.isStarViewEnabled();
    }
}
