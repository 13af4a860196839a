/*
 * Data-provider hook that, before a batch is handled, keeps only the messages whose conversation
 * identifier equals the one given at construction. It logs each dropped message, and logs once
 * when the batch or the identifier is missing. Without $ipChange the result is always a new list,
 * empty when nothing matches, so the caller's input list is left unmodified. The after-handle,
 * start and stop hooks do no work unless $ipChange is set.
 */
package com.taobao.message.mp_data_provider_ext.message;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.platform.dataprovider.list_data_provider.CallContext;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.platform.dataprovider.list_data_provider.ListDataProvider;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageFilterByTargetHook implements IDataProviderHook<Message> {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MessageFilterByTargetHook";

    private ConversationIdentifier convIdentifier;

    public MessageFilterByTargetHook(ConversationIdentifier convIdentifier) {
        this.convIdentifier = convIdentifier;
    }

    @Override
    public List<Message> hookBeforeDataHandle(List<Message> items, CallContext callContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("hookBeforeDataHandle.(Ljava/util/List;Lcom/taobao/message/platform/dataprovider/list_data_provider/CallContext;)Ljava/util/List;", new Object[]{this, items, callContext});
        }

        // 只保留属于当前会话的消息
        List<Message> mMessageList = new ArrayList<>();
        if (convIdentifier != null && items != null && !items.isEmpty()) {
            for (Message item : items) {
                // Matching uses ConversationIdentifier.equals against the stored identifier. For
                // example, in a batch of three where one message belongs to another conversation,
                // two are kept and one log line is written.
                if (item != null && convIdentifier.equals(item.getConversationIdentifier())) {
                    mMessageList.add(item);
                } else {
                    // Null items are dropped and logged as null rather than dereferenced.
                    MessageLog.e(TAG, "convId = " + JSON.toJSONString(convIdentifier) + ", item.id = " + (item == null ? "item is null " : JSON.toJSONString(item.getConversationIdentifier())));
                }
            }

        } else {
            // This branch covers a null identifier as well as a null or empty list, so a hook
            // built with no identifier returns every batch empty.
            MessageLog.e(TAG, "convId = " + JSON.toJSONString(convIdentifier) + ", list = " + items);
        }
        return mMessageList;
    }

    @Override
    public List<Message> hookAfterDataHandle(ListDataProvider dataProvider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("hookAfterDataHandle.(Lcom/taobao/message/platform/dataprovider/list_data_provider/ListDataProvider;)Ljava/util/List;", new Object[]{this, dataProvider});
        }
        return null;
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        }
    }
}
