// Stand-in for the data SDK's code cache (com.taobao.message.datasdk.facade.util.ConversationIdentifierCcodeMemCache): the conversation code of a conversation identifier, asked of the channel's conversation service and kept in memory once found.
package com.taobao.message.datasdk.facade.util;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationIdentifierCcodeMemCache {

    private static final Map<String, ConversationIdentifierCcodeMemCache> CACHES = new ConcurrentHashMap<>();

    private final String identifier;
    private final String type;
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private ConversationIdentifierCcodeMemCache(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    public static ConversationIdentifierCcodeMemCache getInstance(String identifier, String type) {
        String key = identifier + "|" + type;
        ConversationIdentifierCcodeMemCache cache = CACHES.get(key);
        if (cache == null) {
            cache = new ConversationIdentifierCcodeMemCache(identifier, type);
            CACHES.put(key, cache);
        }
        return cache;
    }

    private static String key(ConversationIdentifier id) {
        return (id.getTarget() == null ? null : id.getTarget().getTargetId()) + "|" + id.getBizType() + "|" + id.getEntityType();
    }

    /** Answers the code, or an error when the channel has no data service or no such conversation. */
    public void getCcode(final ConversationIdentifier conversationIdentifier, final DataCallback<String> callback) {
        String known = codes.get(key(conversationIdentifier));
        if (known != null) {
            callback.onData(known);
            callback.onComplete();
            return;
        }
        IDataSDKServiceFacade service = MsgSdkAPI.getInstance().getDataService(identifier, type);
        if (service == null) {
            callback.onError("-1", "no data service for " + type, null);
            return;
        }
        service.getConversationService().listConversationByIdentifiers(Collections.singletonList(conversationIdentifier), null,
                new DataCallback<List<Conversation>>() {
                    @Override
                    public void onData(List<Conversation> conversations) {
                        if (conversations == null || conversations.isEmpty() || conversations.get(0).getConversationCode() == null) {
                            callback.onError("-1", "no conversation", null);
                            return;
                        }
                        String code = conversations.get(0).getConversationCode();
                        codes.put(key(conversationIdentifier), code);
                        callback.onData(code);
                        callback.onComplete();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {
                        callback.onError(errorCode, errorMsg, postData);
                    }
                });
    }
}
