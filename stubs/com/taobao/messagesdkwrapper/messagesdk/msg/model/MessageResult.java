// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult: one page of messages listed by the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import java.util.List;

public class MessageResult {
    private final List<Message> data;

    public MessageResult(List<Message> data) {
        this.data = data;
    }

    public List<Message> getData() {
        return data;
    }
}
