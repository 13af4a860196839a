package com.taobao.message.chat.interactive;

/**
 * Whether the interaction page shows its like and comment actions, and its like star among them.
 * No file gives a switch for either, so both are shown.
 */
public class MessageVO2StarViewHelper {

    public static boolean isStarAndCommViewShow() {
        return true;
    }

    public static boolean isStarViewShow() {
        return true;
    }
}
