// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter: which messages of a conversation the native IM engine lists (by their types)
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.ArrayList;
import java.util.List;

public class MessageFilter {
    /** The message types the listing keeps; none added keeps every type. */
    private final List<Integer> msgTypes = new ArrayList<>();

    public void addMsgType(int msgType) {
        msgTypes.add(msgType);
    }

    public List<Integer> getMsgTypes() {
        return msgTypes;
    }
}
