/*
 * Installs a minimal set of message hooks for a DTalk session, keyed by identifier and type.
 * register builds an anonymous DataSDKOpenPointProvider that supplies only three hooks: a default
 * send router, one composed message report provider and a DTalk body converter. Every other slot
 * returns null, including the conversation report list. It then registers a DTalk custom-send
 * implementation in GlobalContainer and injects the provider through DataSDKEntry. Unlike the CC
 * registration, it takes no user or account arguments and adds no group-member provider.
 */
package com.taobao.message.biz;

import com.taobao.message.biz.openpointimpl.ComposeMessageReportOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DTalkCustomSendMessageImpl;
import com.taobao.message.biz.openpointimpl.DTalkMessageBodyConvertOpenPointProvider;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.im.openpoint.router.SendMessageDefaultRouter;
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
 * Stateless holder for the static register entry point.
 */
public class DTalkOpenPointImplRegister {
  /**
   * Only the session key is needed, since no provider built here takes a user id or account type.
   */
  public static void register(final String identifier, final String type) {
    // The data SDK calls these getters on demand, and the non-null ones build a new object on each
    // call.
    DataSDKOpenPointProvider openPointProvider = new DataSDKOpenPointProvider() {

      @Override
      public MessageSummaryProvider getMessageSummaryProvider() {
        // Null here means no summary provider is supplied for DTalk sessions.
        return null;
      }

      @Override
      public MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider() {
        return null;
      }

      @Override
      public MessageSendOpenPointProvider getMessageSendOpenPointProvider() {
        // Sending uses the SDK's SendMessageDefaultRouter for this identifier and type rather than
        // a DTalk-specific send provider.
        return new SendMessageDefaultRouter(identifier,type);
      }

      @Override
      public List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders() {
        // A fresh single-element list on each call, holding the ImOpenPointProvider nested in
        // ComposeMessageReportOpenPointProvider.
        List<MessageReportOpenPointProvider> openPointProviders = new ArrayList<>();
        openPointProviders.add(new ComposeMessageReportOpenPointProvider.ImOpenPointProvider(identifier,type));
        return openPointProviders;
      }

      @Override
      public List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders() {
        // This slot returns null instead of an empty list, whereas the message report slot above
        // always returns a list.
        return null;
      }

      @Override
      public MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider() {
        return null;
      }

      @Override
      public MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenPointProvider() {
        return null;
      }

      @Override
      public MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider() {
        // No save hook is supplied, so this session has neither a before-save nor a save
        // implementation.
        return null;
      }

      @Override
      public ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider() {
        return null;
      }

      @Override
      public MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider() {
        // Body conversion is one of the three hooks DTalk supplies, and its converter takes no
        // session arguments.
        return new DTalkMessageBodyConvertOpenPointProvider();
      }

      @Override
      public ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider() {
        return null;
      }

      @Override
      public MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider() {
        // No send-result hook is supplied, so only the router above takes part in sending through
        // this provider.
        return null;
      }

      @Override
      public MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider() {
        return null;
      }

      @Override
      public GroupNameMergeOpenPointProvider getGroupMemberMergeOpenPointProvider() {
        return null;
      }
    };
    // The custom-send implementation is registered under the same identifier and type key before
    // the provider is injected.
    GlobalContainer.getInstance().register(IMPCustomSendMessage.class, identifier, type,new DTalkCustomSendMessageImpl(identifier,type));
    // Final step hands the provider to the data SDK for this session key.
    DataSDKEntry.injectOpenPoint(identifier, type, openPointProvider);

  }
}
