/*
 * Builds and installs the message and conversation hook providers for one account session, keyed
 * by identifier and type. register first stores a group-member provider in GlobalContainer. It
 * then builds an anonymous DataSDKOpenPointProvider whose getters hand out the CC implementations,
 * registers a custom-send implementation, and finally passes the provider to
 * DataSDKEntry.injectOpenPoint. The getters close over the four strings and the caller's list, and
 * most create a new object on every call. The group-member provider is the one instance shared
 * between the container and the message report list.
 */
package com.taobao.message.biz;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.biz.openpointimpl.BaseMessageSendResultOpenPointProvider;
import com.taobao.message.biz.openpointimpl.CCConversationGetFilterOpenPointProvider;
import com.taobao.message.biz.openpointimpl.CCCustomSendMessageImpl;
import com.taobao.message.biz.openpointimpl.CCMessageBodyConvertOpenPointProvider;
import com.taobao.message.biz.openpointimpl.CCMessageProfileOpenPointProvider;
import com.taobao.message.biz.openpointimpl.CCMessageSendOpenPointProvider;
import com.taobao.message.biz.openpointimpl.CCMessageSummaryOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageReceiveOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageReportOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSaveDBOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSearchMigrateOpenPointProvider;
import com.taobao.message.biz.openpointimpl.GroupMemberOpenPointProvider;
import com.taobao.message.biz.viewmap.ConversationLastMessageViewMapImpl;
import com.taobao.message.biz.viewmap.ConversationSpecialSummaryProvider;
import com.taobao.message.biz.viewmap.ConversationUnreadNumDisplayTypeOpenPointProvider;
import com.taobao.message.biz.viewmap.ImCcConversationViewMapDataCache;
import com.taobao.message.biz.viewmap.ImConversationViewMapProfileImpl;
import com.taobao.message.biz.viewmap.ImGroupConversationViewMapProfileImpl;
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
import com.taobao.message.groupbiz.openPoint.GroupNameMergeOpenPointProviderImpl;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.service.DataSDKEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the static register entry point and keeps no state of its own.
 */
public class CCOpenPointImplRegister {
  /**
   * userId and accountType go only to the providers that need the user, and bizMsgOpenPoints may
   * be null, in which case only the built-in message report providers are used.
   */
  public static void register(final String identifier, final String type,
      final String userId, final String accountType, final List<MessageReportOpenPointProvider> bizMsgOpenPoints) {
    // Created once per register call so that the same object is reachable both through
    // GlobalContainer and as the third message report provider below.
    GroupMemberOpenPointProvider groupMemberOpenPointProvider =
        new GroupMemberOpenPointProvider(identifier, type, userId, accountType);
    // Keyed by class plus identifier and type, so sessions with a different identifier or type get
    // separate instances.
    GlobalContainer.getInstance().register(GroupMemberOpenPointProvider.class, identifier, type, groupMemberOpenPointProvider);
    // The parameters are captured as final values, and each getter acts as a factory the data SDK
    // can call later.
    DataSDKOpenPointProvider openPointProvider = new DataSDKOpenPointProvider() {

      @Override
      public MessageSummaryProvider getMessageSummaryProvider() {
        return new CCMessageSummaryOpenPointProvider(identifier,
            type, userId, accountType);
      }

      @Override
      public MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider() {
        return new DefaultMessageReceiveOpenPointProvider(userId, accountType);
      }

      @Override
      public MessageSendOpenPointProvider getMessageSendOpenPointProvider() {
        return new CCMessageSendOpenPointProvider(identifier,type);
      }

      @Override
      public List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders() {
        // Resulting order is the default report provider, the profile provider, the shared
        // group-member provider, then the caller's providers in their own order; a new list is
        // built on every call rather than returning the caller's list.
        List<MessageReportOpenPointProvider> openPointProviders = new ArrayList<>();
        openPointProviders.add(new DefaultMessageReportOpenPointProvider(userId, accountType));
        openPointProviders.add(new CCMessageProfileOpenPointProvider(identifier, type, userId, accountType));
        openPointProviders.add(groupMemberOpenPointProvider);
        if (bizMsgOpenPoints != null) {
          openPointProviders.addAll(bizMsgOpenPoints);
        }
        return openPointProviders;
      }

      @Override
      public List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders() {
        // The account is looked up when the SDK asks for these providers, not at registration, so
        // it reflects whatever AccountContainer holds for identifier at that moment.
        IAccount account = AccountContainer.getInstance().getAccount(identifier);
        List<ConversationReportOpenPointProvider> openPointProviders = new ArrayList<>();
        openPointProviders.add(new ImCcConversationViewMapDataCache(identifier, type));
        openPointProviders.add(new ConversationLastMessageViewMapImpl(identifier, type, userId));
        openPointProviders.add(new ConversationUnreadNumDisplayTypeOpenPointProvider(identifier, type));
        openPointProviders.add(new ImConversationViewMapProfileImpl(identifier, type));
        // The group profile provider receives the account's own user id turned into a string by
        // concatenation, not the userId parameter.
        openPointProviders.add(new ImGroupConversationViewMapProfileImpl(identifier, type,account.getUserId()+""));
        openPointProviders.add(new ConversationSpecialSummaryProvider(userId,userId));
        return openPointProviders;
      }

      @Override
      public MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider() {
        // Returning null leaves this hook slot without an implementation for these sessions.
        return null;
      }

      @Override
      public MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenPointProvider() {
        // No before-save hook is supplied, only the save hook below.
        return null;
      }

      @Override
      public MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider() {
        return new DefaultMessageSaveDBOpenPointProvider(identifier,type,userId);
      }

      @Override
      public ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider() {
        // No enter/leave hook is supplied for these sessions.
        return null;
      }

      @Override
      public MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider() {
        return new CCMessageBodyConvertOpenPointProvider();
      }

      @Override
      public ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider() {
        // Takes userId, accountType and type, but not identifier.
        return new CCConversationGetFilterOpenPointProvider(userId, accountType, type);
      }

      @Override
      public MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider() {
        // Arguments go in the order userId, accountType, identifier, type, unlike the
        // identifier-first order of most other providers here.
        return new BaseMessageSendResultOpenPointProvider(userId,accountType,identifier,type);
      }

      @Override
      public MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider() {
        return new DefaultMessageSearchMigrateOpenPointProvider(identifier, type);

      }

      @Override
      public GroupNameMergeOpenPointProvider getGroupMemberMergeOpenPointProvider() {
        return new GroupNameMergeOpenPointProviderImpl(identifier,type);
      }
    };
    // The custom-send hook is stored in GlobalContainer under the same identifier and type key as
    // the group-member provider, before the open-point provider is injected.
    GlobalContainer.getInstance().register(IMPCustomSendMessage.class, identifier, type,new CCCustomSendMessageImpl(identifier,type));
    // Last step hands the finished provider to the data SDK for this identifier and type.
    DataSDKEntry.injectOpenPoint(identifier, type,openPointProvider);
  }


}
