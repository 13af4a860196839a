/*
 * Extension point for message-list roaming. It receives a ListMessageData of messages and a
 * callback that expects a ListMessageData of LocalAndRemoteMessage entries.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface MessageListRoamOpenPointProvider {
    /**
     * The boolean result is returned to the caller alongside any data sent to the callback.
     */
    boolean handle(ListMessageData<List<Message>> messages,
                          final DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>> callback);
}
