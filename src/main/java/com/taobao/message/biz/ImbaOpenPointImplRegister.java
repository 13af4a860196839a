/*
 * Builds the data SDK extension providers for one account context, named by identifier and type,
 * and injects them through DataSDKEntry.injectOpenPoint. register creates an anonymous
 * DataSDKOpenPointProvider whose getters capture the four arguments and construct Imba-specific or
 * default implementations on demand. Six of its getters return null. Before injecting, register
 * places an ImbaCustomSendMessageImpl in GlobalContainer under IMPCustomSendMessage for the same
 * identifier and type. Nothing is cached, so every non-null getter builds new objects on each
 * call.
 */
package com.taobao.message.biz;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.openpointimpl.DefaultMessageReportOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSaveDBOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSearchMigrateOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaCustomSendMessageImpl;
import com.taobao.message.biz.openpointimpl.ImbaMessageBodyConvertOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaMessageProfileOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaMessageReceiveOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaMessageSendOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaMessageSummaryOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImbaReadStatusMessageReportOpenPointProvider;
import com.taobao.message.biz.viewmap.ConversationLastMessageViewMapImpl;
import com.taobao.message.biz.viewmap.ImbaConversationViewMapDataCache;
import com.taobao.message.biz.viewmap.ImbaConversationViewMapProfileImpl;
import com.taobao.message.biz.viewmap.ImbaNotifyConversationLastMessageViewMapImpl;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.kit.provider.DataSDKOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.group.GroupNameMergeOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.MessageSummaryProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationEnterLeaveOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationGetFilterOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationReportOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBeforeSaveDBOpenProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageBodyConvertOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageListRoamOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReceiveOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveDBOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSearchMigrateOpenPointprovider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendResultOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.service.DataSDKEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册方法
 */
public class ImbaOpenPointImplRegister {

    /**
     * When non-null, register and each provider getter forward to ipc$dispatch and return its
     * result instead of running their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The four arguments are final so the anonymous provider below can capture them; each getter
     * passes a different subset to its implementation.
     */
    public static void register(final String identifier, final String type, final String userId, final String accountType){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("register.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{identifier,type,userId,accountType});
            return;
        }

        // All state lives in the captured arguments; the provider has no fields, so repeated
        // getter calls return equal but distinct instances.
        DataSDKOpenPointProvider openPointProvider = new DataSDKOpenPointProvider() {

            @Override
            public MessageSummaryProvider getMessageSummaryProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    // Inside the anonymous class the dispatch passes this, the provider instance,
                    // as its only argument, whereas the static register passes its four
                    // parameters.
                    return (MessageSummaryProvider) change1.ipc$dispatch("getMessageSummaryProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/MessageSummaryProvider;",new Object[]{this});
                }
                // The summary provider is the only single provider here that receives all four
                // arguments.
                return new ImbaMessageSummaryOpenPointProvider(identifier,type,userId,accountType);
            }

            @Override
            public MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageReceiveOpenPointProvider) change1.ipc$dispatch("getMessageReceiveOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageReceiveOpenPointProvider;",new Object[]{this});
                }
                // Receives only the user id and account type, not identifier or type.
                return new ImbaMessageReceiveOpenPointProvider(userId,accountType);
            }

            @Override
            public MessageSendOpenPointProvider getMessageSendOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageSendOpenPointProvider) change1.ipc$dispatch("getMessageSendOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageSendOpenPointProvider;",new Object[]{this});
                }
                // Receives only identifier and type.
                return new ImbaMessageSendOpenPointProvider(identifier,type);
            }

            @Override
            public List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (List<MessageReportOpenPointProvider>) change1.ipc$dispatch("getMessageReportOpenPointProviders.()Ljava/util/List;",new Object[]{this});
                }
                // A new list per call holding three report providers in a fixed order: profile,
                // read status, then default.
                List<MessageReportOpenPointProvider> providerList = new ArrayList<>();
                providerList.add(new ImbaMessageProfileOpenPointProvider(identifier,type,userId,accountType));
                providerList.add(new ImbaReadStatusMessageReportOpenPointProvider(identifier,type));
                // The default report provider takes only userId and accountType, unlike the two
                // Imba providers before it.
                providerList.add(new DefaultMessageReportOpenPointProvider(userId,accountType));
                return providerList;
            }

            @Override
            public List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders(
            ) {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (List<ConversationReportOpenPointProvider>) change1.ipc$dispatch("getConversationReportOpenPointProviders.()Ljava/util/List;",new Object[]{this});
                }
                // Four conversation providers in a fixed order: view-map data cache, last message,
                // notify last message, then profile.
                List<ConversationReportOpenPointProvider> conversationProviderList = new ArrayList<>();
                conversationProviderList.add(
                        new ImbaConversationViewMapDataCache(
                                identifier, type));

                conversationProviderList.add(
                        new ConversationLastMessageViewMapImpl(
                                identifier, type, userId));

                conversationProviderList.add(
                        new ImbaNotifyConversationLastMessageViewMapImpl(
                                identifier, type));

                conversationProviderList.add(
                        new ImbaConversationViewMapProfileImpl(
                                identifier, type));
                return conversationProviderList;
            }

            @Override
            public MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageListRoamOpenPointProvider) change1.ipc$dispatch("getMessageListRoamOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageListRoamOpenPointProvider;",new Object[]{this});
                }
                // Returns null, so no roaming provider is supplied for this context.
                return null;
            }

            @Override
            public MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageBeforeSaveDBOpenProvider) change1.ipc$dispatch("getMessageBeforeSaveDBOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageBeforeSaveDBOpenProvider;",new Object[]{this});
                }
                // Returns null; no before-save hook is supplied, while the save hook below is.
                return null;
            }

            @Override
            public MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageSaveDBOpenPointProvider) change1.ipc$dispatch("getMessageSaveDBOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageSaveDBOpenPointProvider;",new Object[]{this});
                }
                // Receives identifier, type and userId, but not accountType.
                return new DefaultMessageSaveDBOpenPointProvider(identifier, type, userId);
            }

            @Override
            public ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider(
            ) {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (ConversationEnterLeaveOpenPointProvider) change1.ipc$dispatch("getConversationEnterLeaveOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/ConversationEnterLeaveOpenPointProvider;",new Object[]{this});
                }
                // No enter/leave provider is supplied.
                return null;
            }

            @Override
            public MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider(
            ) {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageBodyConvertOpenPointProvider) change1.ipc$dispatch("getMessageBodyConvertOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageBodyConvertOpenPointProvider;",new Object[]{this});
                }
                // The body-convert provider takes no arguments, so its instances do not depend on
                // this context.
                return new ImbaMessageBodyConvertOpenPointProvider();
            }

            @Override
            public ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (ConversationGetFilterOpenPointProvider) change1.ipc$dispatch("getConversationGetFilterOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/ConversationGetFilterOpenPointProvider;",new Object[]{this});
                }
                // No conversation filter provider is supplied.
                return null;
            }

            @Override
            public MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageSendResultOpenPointProvider) change1.ipc$dispatch("getMessageSendResultOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageSendResultOpenPointProvider;",new Object[]{this});
                }
                // No send-result provider is supplied.
                return null;
            }

            @Override
            public MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (MessageSearchMigrateOpenPointprovider) change1.ipc$dispatch("getMessageSearchMigrateOpenPointprovider.()Lcom/taobao/message/datasdk/kit/provider/ripple/openpoint/MessageSearchMigrateOpenPointprovider;",new Object[]{this});
                }
                // Receives only identifier and type.
                return new DefaultMessageSearchMigrateOpenPointProvider(identifier, type);
            }

            @Override
            public GroupNameMergeOpenPointProvider getGroupMemberMergeOpenPointProvider() {
                IpChange change1 = $ipChange;
                if(change1 != null){
                    return (GroupNameMergeOpenPointProvider) change1.ipc$dispatch("getGroupMemberMergeOpenPointProvider.()Lcom/taobao/message/datasdk/kit/provider/group/GroupNameMergeOpenPointProvider;",new Object[]{this});
                }
                // No group member merge provider is supplied.
                return null;
            }
        };
        // Registers the custom send-message implementation under the same identifier and type as
        // the injected provider, and does so before injection.
        GlobalContainer.getInstance()
                .register(IMPCustomSendMessage.class, identifier, type,
                        new ImbaCustomSendMessageImpl(identifier, type));

        // Hands the provider to the data SDK for this identifier and type; getters run later,
        // whenever the SDK calls them.
        DataSDKEntry.injectOpenPoint(identifier,type,openPointProvider);
    }
}
