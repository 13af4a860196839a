// Stand-in for com.taobao.message.datasdk.facade.inter.UpdateConversationHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Changes held data of a conversation through its account's conversation service.
package com.taobao.message.datasdk.facade.inter;

import android.text.TextUtils;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.List;
import java.util.Map;

/**
 * Changes held data of a conversation through its account's conversation service.
 */
public final class UpdateConversationHelper {

    private UpdateConversationHelper() {
    }

    /**
     * Writes the reminder values of compose (time, type, text) over those of the conversation of
     * this code. The callback gets true once they are written, false when no conversation has
     * the code.
     */
    public static void clearConversationRemindInfo(IConversationServiceFacade service, final String conversationCode,
                                                   final Map<String, Object> compose, Map<String, Object> extension,
                                                   final DataCallback<Boolean> callback) {
        if (service == null || TextUtils.isEmpty(conversationCode)) {
            return;
        }
        service.listAllConversation(extension, new DataCallback<List<Conversation>>() {
            private boolean found;

            @Override
            public void onData(List<Conversation> conversations) {
                if (conversations == null) {
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (conversation != null && conversationCode.equals(conversation.getConversationCode())) {
                        conversation.getViewMap().putAll(compose);
                        found = true;
                    }
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onData(found);
                    callback.onComplete();
                }
            }

            @Override
            public void onError(String code, String info, Object data) {
                if (callback != null) {
                    callback.onError(code, info, data);
                }
            }
        });
    }
}
