/*
 * Sets up the data layer for one bizType and identifier pair. It builds a message data source and
 * a conversation data source, links both to one shared chain executor, and registers them in the
 * global container under that pair. It configures the executor last. Nothing is returned, so
 * callers reach these objects through GlobalContainer lookups with the same bizType and
 * identifier.
 */
package com.taobao.message.datasdk.ripple;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.ripple.adapter.IConversationReceived;
import com.taobao.message.datasdk.ripple.adapter.IMessageReceived;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.datasource.impl.ConversationDataSourceImpl;
import com.taobao.message.datasdk.ripple.datasource.impl.MessageDataSourceImpl;
import com.taobao.message.datasdk.ripple.datasource.impl.RippleChainExecutor;
import com.taobao.message.kit.core.GlobalContainer;

public class RippleSDKInitializer {
    public static transient volatile IpChange $ipChange;
    public static void inject(String bizType,String identifier){
        // When the static IpChange hook is set, the call goes to it with the signature string and
        // both arguments, and none of the wiring below runs.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("inject.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{bizType, identifier});
            return;
        }
        MessageDataSourceImpl messageDataSource = new MessageDataSourceImpl(bizType,identifier);
        ConversationDataSourceImpl conversationDataSource = new ConversationDataSourceImpl(bizType,identifier);
        // The executor takes the message source three times and the conversation source three
        // times, by position. Because it needs them in its constructor, the sources are built
        // first and get the executor through setters afterwards.
        RippleChainExecutor rippleChainExecutor = new RippleChainExecutor(messageDataSource,messageDataSource,conversationDataSource,conversationDataSource,messageDataSource,conversationDataSource);
        messageDataSource.setChainExecutor(rippleChainExecutor);
        conversationDataSource.setChainExecutor(rippleChainExecutor);

        GlobalContainer.getInstance().register(MessageDataSource.class, bizType, identifier, messageDataSource);
        GlobalContainer.getInstance().register(ConversationDataSource.class,bizType, identifier, conversationDataSource);
        GlobalContainer.getInstance().register(RippleChainExecutor.class,bizType,identifier, rippleChainExecutor);
        // The same two instances are registered again under their receive interfaces, so those
        // lookups return the objects already stored as data sources.
        GlobalContainer.getInstance().register(IMessageReceived.class,bizType,identifier, messageDataSource);
        GlobalContainer.getInstance().register(IConversationReceived.class,bizType,identifier, conversationDataSource);
        
        // Runs after both setters and all five registrations have finished.
        rippleChainExecutor.config();
    }
}
