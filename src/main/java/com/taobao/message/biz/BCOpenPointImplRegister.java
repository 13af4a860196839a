/*
 * Wires one identifier and bizType pair into the message data SDK. It creates a cloud message node
 * and registers it in the global container, and builds an anonymous open-point provider whose
 * getters return implementations bound to identifier, bizType and ownId. It then registers a
 * custom send-message implementation and injects the provider. Because the getters capture the
 * method arguments, every implementation they return is scoped to that same pair. The cloud
 * message node is shared state: one instance is both stored in the container and handed out as the
 * roaming provider.
 */
package com.taobao.message.biz;

import com.taobao.message.biz.cloud.CloudMessageNode;
import com.taobao.message.biz.openpointimpl.BCCustomReportMessageImpl;
import com.taobao.message.biz.openpointimpl.BCCustomSendMessageImpl;
import com.taobao.message.biz.openpointimpl.BCMessageBodyConvertOpenPointProvider;
import com.taobao.message.biz.openpointimpl.BCMessageSummaryOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSaveDBOpenPointProvider;
import com.taobao.message.biz.openpointimpl.DefaultMessageSearchMigrateOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImBcMessageProfileOpenPointProvider;
import com.taobao.message.biz.openpointimpl.ImBcMessageReceiveOpenPointProvider;
import com.taobao.message.biz.viewmap.ConversationLastMessageViewMapImpl;
import com.taobao.message.biz.viewmap.ImBcConversationViewMapDataCache;
import com.taobao.message.biz.viewmap.ImConversationViewMapProfileImpl;
import com.taobao.message.datasdk.im.openpoint.IMPCustomSendMessage;
import com.taobao.message.datasdk.im.openpoint.router.ConversationOperateDefaultRouter;
import com.taobao.message.datasdk.im.openpoint.router.MessageBeforeSaveDBDefaultRouter;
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

public class BCOpenPointImplRegister {

  /**
   * bizMsgOpenPoints may be null; when present, its entries run after the two built-in message
   * report providers.
   */
  public static void register(final String identifier, String bizType, final String ownId, final List<MessageReportOpenPointProvider> bizMsgOpenPoints) {
    //CloudMessage
    CloudMessageNode node = new CloudMessageNode(identifier, bizType);
    // The container keys the node by class, identifier and bizType, so a second register call for
    // the same pair goes to the same key.
    GlobalContainer.getInstance().register(CloudMessageNode.class, identifier, bizType, node);
    // A final reference lets the anonymous provider below capture the same node that was just
    // registered.
    final CloudMessageNode cloudMessageNode = node;

    // Most getters build a new instance on each call, so callers that invoke a getter twice get
    // separate objects. The roaming getter is the exception and returns the shared node.
    DataSDKOpenPointProvider provider = new DataSDKOpenPointProvider() {
      @Override public MessageSummaryProvider getMessageSummaryProvider() {
        return new BCMessageSummaryOpenPointProvider();
      }

      @Override public MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider() {
        return new ImBcMessageReceiveOpenPointProvider(ownId, "3");
      }

      @Override public MessageSendOpenPointProvider getMessageSendOpenPointProvider() {
        return new SendMessageDefaultRouter(identifier, bizType);
      }

      // The list is rebuilt on every call. With two caller entries the result holds four
      // providers: the custom report one, then the profile one, then the caller's two in their
      // given order.
      @Override public List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders() {
        List<MessageReportOpenPointProvider> providers = new ArrayList<>();
        providers.add(new BCCustomReportMessageImpl(identifier, bizType));
        providers.add(new ImBcMessageProfileOpenPointProvider(identifier, bizType, ownId, bizType));
        // A null list adds nothing, leaving just the two built-in providers.
        if(bizMsgOpenPoints != null){
          providers.addAll(bizMsgOpenPoints);
        }
        return providers;
      }

      // The three conversation report providers are always returned in this fixed order, in a new
      // list each time.
      @Override public List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders() {
        List<ConversationReportOpenPointProvider> providers = new ArrayList<>();
        providers.add(new ImBcConversationViewMapDataCache(identifier, bizType));
        providers.add(new ConversationLastMessageViewMapImpl(identifier, bizType, ownId));
        providers.add(new ImConversationViewMapProfileImpl(identifier, bizType));
        return providers;
      }

      @Override public MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider() {
        // The roaming provider is the node created above, not a fresh object, so roaming requests
        // reach the instance the container also holds.
        return cloudMessageNode;
      }

      @Override public MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenPointProvider() {
        return new MessageBeforeSaveDBDefaultRouter(identifier, bizType);
      }

      @Override public MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider() {
        return new DefaultMessageSaveDBOpenPointProvider(identifier,bizType,ownId);
      }

      @Override public ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider() {
        return new ConversationOperateDefaultRouter(identifier, bizType);
      }

      @Override public MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider() {
        return new BCMessageBodyConvertOpenPointProvider();
      }

      // This getter, the send-result getter and the group-name-merge getter return null, so those
      // open points get no implementation from this provider.
      @Override public ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider() {
        return null;
      }

      @Override public MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider() {
        return null;
      }

      @Override public MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider() {
        return new DefaultMessageSearchMigrateOpenPointProvider(identifier, bizType);
      }

      @Override public GroupNameMergeOpenPointProvider getGroupMemberMergeOpenPointProvider() {
        return null;
      }
    };
    // The custom send-message implementation is stored under the same identifier and bizType key
    // as the cloud node.
    GlobalContainer.getInstance().register(IMPCustomSendMessage.class, identifier, bizType, new BCCustomSendMessageImpl(identifier, bizType));
    // Injection comes last, after both container registrations for this pair have been made.
    DataSDKEntry.injectOpenPoint(identifier, bizType, provider);
  }
}
