/*
 * Lazily created singleton that builds MessageDataProvider instances for one conversation each.
 * Every provider gets a comparator ordering messages by sort time and an optional
 * IDataProviderHook looked up in GlobalContainer by identifier key and type. It is then started
 * and given a load hook that routes loaded messages through IMessageResPreLoadProvider before they
 * reach the caller's callback. Every method checks the static $ipChange first and, when it is set,
 * forwards the call to its ipc$dispatch instead.
 */
package com.taobao.message.mp_data_provider_ext;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.dataprovider.list_data_provider.IDataProviderHook;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;

import java.util.Comparator;
import java.util.List;

public class MessageDataProviderBuilder {
    public static transient volatile IpChange $ipChange;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MessageDataProviderBuilder mInstance;

    public final static int pageSize = 14;


    public static MessageDataProviderBuilder getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageDataProviderBuilder) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/mp_data_provider_ext/MessageDataProviderBuilder;", new Object[0]);
        }
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (MessageDataProviderBuilder.class) {
                if (mInstance == null) {
                    mInstance = new MessageDataProviderBuilder();
                }
            }
        }
        return mInstance;
    }


    public MessageDataProvider createMessageDataProvider(ConversationIdentifier identifier, String identifierKey, String type, DpScheduler dpScheduler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageDataProvider) ipChange.ipc$dispatch("createMessageDataProvider.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/mp_data_provider_ext/DpScheduler;)Lcom/taobao/message/mp_data_provider_ext/MessageDataProvider;", new Object[]{this, identifier, identifierKey, type, dpScheduler});
        }
        // Instance field initialisers run during construction, so messageDOComparator is already
        // non-null when any provider is built.
        MessageDataProvider dataProvider = new MessageDataProvider(messageDOComparator, identifierKey, type, dpScheduler, identifier);

        // The hook is optional; with none registered for this key and type, the provider runs
        // without one.
        final IDataProviderHook hook = GlobalContainer.getInstance().get(IDataProviderHook.class, identifierKey, type);
        if (hook != null) {
            dataProvider.addDataProviderHook(hook);
        }
        dataProvider.onStart();
        dataProvider.setIMessageLoadHook(new IMessageLoadHook() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void loadMessageAfter(ConversationIdentifier conversationIdentifier, Message msg, List<Message> messageList, IMessageResPreLoadCallBack msgResCallBack) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("loadMessageAfter.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Lcom/taobao/message/service/inter/message/model/Message;Ljava/util/List;Lcom/taobao/message/mp_data_provider_ext/IMessageResPreLoadCallBack;)V", new Object[]{this, conversationIdentifier, msg, messageList, msgResCallBack});
                    return;
                }
                // The preloader is looked up on every load rather than cached, so registering it
                // or downgrading it later also affects providers that already exist.
                IMessageResPreLoadProvider messageResPreLoadProvider = GlobalContainer.getInstance().get(IMessageResPreLoadProvider.class);
                if (messageResPreLoadProvider != null && !messageResPreLoadProvider.isDowngrade()) {
                    // With a non-null msg the caller waits for preloading: the list reaches
                    // msgResCallBack only through syncDealMessageRes.
                    if (msg != null) {
                        messageResPreLoadProvider.syncDealMessageRes(conversationIdentifier, messageList, msgResCallBack);
                    } else {
                        // 先回调，再异步处理资源
                        if (msgResCallBack != null) {
                            msgResCallBack.onMessageResLoadComplete(messageList);
                        }
                        messageResPreLoadProvider.dealMessageRes(conversationIdentifier, messageList);
                    }
                } else if (msgResCallBack != null) {
                    msgResCallBack.onMessageResLoadComplete(messageList);
                }
            }
        });

        return dataProvider;
    }

    /**
     * Ascending by getSortedTime: for example, times 5 and 9 compare as -1, so the message at 5
     * sorts first, and equal times give 0. Comparing with > and < rather than subtracting keeps
     * large long differences from overflowing an int result.
     */
    private Comparator<Message> messageDOComparator = new Comparator<Message>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public int compare(Message lhs, Message rhs) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("compare.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/service/inter/message/model/Message;)I", new Object[]{this, lhs, rhs})).intValue();
            } else if (lhs.getSortedTime() > rhs.getSortedTime()) {
                return 1;
            } else if (lhs.getSortedTime() < rhs.getSortedTime()) {
                return -1;
            } else {
                return 0;
            }
        }
    };


}
