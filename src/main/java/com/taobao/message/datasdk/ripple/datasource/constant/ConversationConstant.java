/*
 * Collects string constants in the nested LocalData class; the outer class declares none of its
 * own.
 */
package com.taobao.message.datasdk.ripple.datasource.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class ConversationConstant {
    public static transient volatile IpChange $ipChange;
    public static class LocalData {
        public static transient volatile IpChange $ipChange;
        public static final String POSITION_TIME = "positionTime";
        public static final String OFFSET_TIME = "offsetTime";

        /**
         * These two values are snake_case, unlike the camelCase values around them, so code that
         * reads or writes these entries must use the exact strings.
         */
        public static final String UNREAD_NUMBER = "unread_number";
        public static final String UNREAD_NUMBER_TIME = "unread_number_time";
        public static final String AT_MESSAGE_ID = "atMessageId";
        public static final String IS_AT_ALL_MESSAGE = "isAtAllMessage";


        /**
         * Ten keys share the lastMessage prefix. They cover ids, sender id and type, time,
         * summary, message type, and read, send and delete status.
         */
        public static final String LAST_MESSAGE_ID = "lastMessageId";
        public static final String LAST_MESSAGE_CLIENT_ID = "lastMessageClientId";
        public static final String LAST_MESSAGE_SENDER_ID = "lastMessageSenderId";
        public static final String LAST_MESSAGE_SENDER_TYPE = "lastMessageSenderType";
        public static final String LAST_MESSAGE_TIME = "lastMessageTime";
        public static final String LAST_MESSAGE_SUMMARY = "lastMessageSummary";
        public static final String LAST_MESSAGE_MSG_TYPE = "lastMessageMsgType";
        public static final String LAST_MESSAGE_READ_STATUS = "lastMessageReadStatus";
        public static final String LAST_MESSAGE_SEND_STATUS = "lastMessageSendStatus";
        public static final String LAST_MESSAGE_DELETE_STATUS = "lastMessageDeleteStatus";


    }
}
