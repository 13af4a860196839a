package com.taobao.preload;

import com.taobao.message.mp_data_provider_ext.DpScheduler;
import com.taobao.message.mp_data_provider_ext.IMessageDpProvider;
import com.taobao.message.mp_data_provider_ext.MessageDataProvider;
import com.taobao.message.mp_data_provider_ext.MessageDataProviderBuilder;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message data providers of one account (UIInitializer registers one per signed-in account
 * under IMessageDpProvider), kept per conversation so that a chat page opened again, or preloaded
 * before it opens, finds its messages loaded. A provider is started when it is made and destroyed
 * when it is recycled or all are cleared (on logout, MessageInitializer).
 */
public class PreloadDataProvider implements IMessageDpProvider {

    private static final String TAG = "PreloadDataProvider";

    private final String identifier;

    /**
     * Keyed by the data source type (identifierKey) and the conversation.
     */
    private final Map<Map.Entry<String, ConversationIdentifier>, MessageDataProvider> providers = new ConcurrentHashMap<>();

    public PreloadDataProvider(String identifier) {
        this.identifier = identifier;
    }

    /**
     * The conversation's provider, made on the first call. identifierKey is taken as the data
     * source type that the provider reads its service under (with the account identifier given to
     * the constructor), as MessageDataProviderBuilder's type: no file says more of it.
     */
    @Override
    public MessageDataProvider getMessageDataProvider(ConversationIdentifier conversationIdentifier, String identifierKey) {
        if (conversationIdentifier == null) {
            return null;
        }
        Map.Entry<String, ConversationIdentifier> key = keyOf(conversationIdentifier, identifierKey);
        MessageDataProvider provider = providers.get(key);
        if (provider == null) {
            synchronized (providers) {
                provider = providers.get(key);
                if (provider == null) {
                    provider = MessageDataProviderBuilder.getInstance().createMessageDataProvider(conversationIdentifier,
                            identifier, identifierKey, new DpScheduler(MessagePreLoadScheduler.getExecutor()));
                    providers.put(key, provider);
                }
            }
        }
        return provider;
    }

    /**
     * Starts the first page of the provider's conversation loading from the newest message, as a
     * chat page's first load does; a provider already loaded keeps its list. type and
     * messageContentKey name what is preloaded and add nothing to the load itself.
     */
    @Override
    public void preloadMessage(String type, String messageContentKey, MessageDataProvider messageDataProvider) {
        if (messageDataProvider == null || isDowngrade()) {
            return;
        }
        MessageLog.d(TAG, "preloadMessage " + type + " " + messageContentKey);
        messageDataProvider.preloadMessage(messageDataProvider.getConvIdentifier(), FetchType.FetchTypeOld,
                MessageDataProviderBuilder.pageSize, null, null);
    }

    /** Nobody calls it here: the ask only goes to the log. */
    @Override
    public void countDpRate(ConversationIdentifier conversationIdentifier, String identifierKey) {
        MessageLog.d(TAG, "countDpRate " + conversationIdentifier + " " + identifierKey);
    }

    @Override
    public void clearAllDp() {
        List<MessageDataProvider> all;
        synchronized (providers) {
            all = new ArrayList<>(providers.values());
            providers.clear();
        }
        for (MessageDataProvider provider : all) {
            provider.onDestroy();
        }
    }

    /**
     * Drops the provider from the cache and destroys it; one that is not kept here is left alone.
     */
    @Override
    public void recycleMessageDataProvider(MessageDataProvider messageDataProvider) {
        if (messageDataProvider == null) {
            return;
        }
        boolean removed = false;
        synchronized (providers) {
            for (Map.Entry<Map.Entry<String, ConversationIdentifier>, MessageDataProvider> entry : providers.entrySet()) {
                if (entry.getValue() == messageDataProvider) {
                    providers.remove(entry.getKey());
                    removed = true;
                    break;
                }
            }
        }
        if (removed) {
            messageDataProvider.onDestroy();
        }
    }

    /**
     * Nothing to set up ahead: the providers are made when first asked for.
     */
    @Override
    public void init() {
    }

    /**
     * Follows the message resource preloader's switch: when that is downgraded, nothing is
     * preloaded here either.
     */
    @Override
    public boolean isDowngrade() {
        return MessageResPreLoader.getInstance().isDowngrade();
    }

    /**
     * Conversations are told apart as ConversationIdentifier.equals does (bizType aside).
     */
    private static Map.Entry<String, ConversationIdentifier> keyOf(ConversationIdentifier conversationIdentifier, String identifierKey) {
        return new AbstractMap.SimpleImmutableEntry<>(identifierKey, conversationIdentifier);
    }
}
