/*
 * Process-wide switch, on by default, that ConversationIdFetcher reads to decide whether ids map
 * to main account ids.
 */
package com.taobao.message.biz.splitflow;

public class YWConversationConfig {

    private static boolean isConversationMerged = true;

    public static void setConversationMerged(boolean conversationMerged) {
        YWConversationConfig.isConversationMerged = conversationMerged;
    }


    public static boolean isConversationMerged() {
        return YWConversationConfig.isConversationMerged;
    }


}
