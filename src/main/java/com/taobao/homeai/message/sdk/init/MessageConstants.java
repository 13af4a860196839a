package com.taobao.homeai.message.sdk.init;

/**
 * Biz types of the message tab's conversations.
 */
public class MessageConstants {
    /** Official accounts: ConversationManager sets MessageConfig.bizCodeOfficial = 11001, and ChatNavPreprocessor routes "11001" as the official biz type. */
    public static final int OFFICIAL_BIZ_TYPE = 11001;
    /** Groups: ForwardingSendActivity gives a group target ("G") bizType 0. */
    public static final String GROUP_BIZ_TYPE = "0";
}
