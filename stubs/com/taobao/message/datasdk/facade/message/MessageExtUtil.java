// Stand-in for com.taobao.message.datasdk.facade.message.MessageExtUtil: the message SDK's reading of a message's extension fields; a message's direction, and whether it is a group broadcast (marked "isGroupBroadCast" in its ext)
package com.taobao.message.datasdk.facade.message;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class MessageExtUtil {

    /** Whether a message was sent by this account or received by it. */
    public enum Direction {
        SEND(0),
        RECEIVE(1);

        private final int value;

        Direction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static boolean isGroupBroadCastMsg(Message message) {
        return message != null && Boolean.TRUE.equals(message.getExt().get("isGroupBroadCast"));
    }
}
