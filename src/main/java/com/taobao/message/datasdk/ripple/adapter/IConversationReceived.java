/*
 * Receives conversations from outside, with push and pull as separate entry points. Each call
 * carries a batch, a map of extra data and a callback for a Boolean result.
 */
package com.taobao.message.datasdk.ripple.adapter;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public interface IConversationReceived {
    void onPushReceive(List<Conversation> receiveList, Map<String, Object> transReadyData,
                       DataCallback<Boolean> callback);

    void onPullReceive(List<Conversation> receiveList, Map<String, Object> transReadyData,
                       DataCallback<Boolean> callback);
}
