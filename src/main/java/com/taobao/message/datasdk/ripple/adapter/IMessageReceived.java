/*
 * Receives message batches through three entry points: pushed messages, pulled messages and pushed
 * updates. Each takes a map of extra data and a Boolean callback, and the pull entry point is
 * deprecated.
 */
package com.taobao.message.datasdk.ripple.adapter;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public interface IMessageReceived {
    void onPushReceive(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback);
    @Deprecated
    void onPullReceive(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback);
    void onPushUpdate(List<Message> receiveList, Map<String, Object> transReadyData, DataCallback<Boolean> callback);
}
