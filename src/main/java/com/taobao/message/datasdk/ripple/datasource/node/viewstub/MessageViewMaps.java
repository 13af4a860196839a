package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.service.inter.message.model.Message;

import java.util.HashMap;
import java.util.List;

/** The message view-merge nodes' step: each message gets a view map (an empty one when it has none). */
final class MessageViewMaps {

    private MessageViewMaps() {
    }

    static void merge(List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message != null && message.getViewMap() == null) {
                message.setViewMap(new HashMap<String, Object>());
            }
        }
    }
}
