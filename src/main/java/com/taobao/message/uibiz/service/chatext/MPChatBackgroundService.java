/*
 * Declares a single callback-based request for a chat background, selected by business type plus
 * an open options map.
 */
package com.taobao.message.uibiz.service.chatext;

import com.taobao.message.uibiz.bo.chat.MPChatBackground;
import com.taobao.message.uibiz.service.tools.DataCallback;

import java.util.Map;

public interface MPChatBackgroundService {

    void requestChatBackground(String bizType, Map<String, Object> options, DataCallback<MPChatBackground> callback);
}
