/*
 * Bundles fourteen provider references into one configuration object, two of them as lists. Every
 * slot starts null, and each is read and written through plain accessors that neither validate nor
 * supply defaults, so readers must handle null. A setter simply replaces the previous value. The
 * static lookup at the end is how an instance is reached by data type and identity through the
 * shared GlobalContainer.
 */
package com.taobao.message.datasdk.kit;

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

import java.util.List;

public class DataSDKOpenPointConfig {

  private MessageSummaryProvider messageSummaryProvider;

  private MessageReceiveOpenPointProvider messageReceiveOpenPointProvider;

  /**
   * Unlike most slots, this one holds a list. The setter stores the caller's List reference as is,
   * so later changes to that list show through here. Null means no list was set.
   */
  private List<MessageReportOpenPointProvider> messageReportOpenPointProviders;

  private MessageSendOpenPointProvider messageSendOpenPointProvider;

  /**
   * This second list slot follows the same reference-sharing and null rules as the message report
   * list.
   */
  private List<ConversationReportOpenPointProvider> conversationReportOpenPointProviders;

  private MessageListRoamOpenPointProvider messageListRoamOpenPointProvider;

  private MessageBeforeSaveDBOpenProvider messageBeforeSaveDBOpenProvider;

  private MessageSaveDBOpenPointProvider messageSaveDBOpenPointProvider;

  private ConversationEnterLeaveOpenPointProvider conversationEnterLeaveOpenPointProvider;

  private MessageBodyConvertOpenPointProvider messageBodyConvertOpenPointProvider;

  private ConversationGetFilterOpenPointProvider conversationGetFilterOpenPointProvider;

  /**
   * The field name drops the leading "message" that its accessors
   * getMessageSendResultOpenPointProvider and setMessageSendResultOpenPointProvider carry, so
   * search for both names when tracing uses.
   */
  private MessageSendResultOpenPointProvider sendResultOpenPointProvider;

  private MessageSearchMigrateOpenPointprovider messageSearchMigrateOpenPointprovider;

  /**
   * The stored type is GroupNameMergeOpenPointProvider, although the field and its accessors use
   * the groupMember name.
   */
  private GroupNameMergeOpenPointProvider groupMemberProvider;

  /**
   * Returns null until the setter has been called, as does every getter here.
   */
  public MessageSummaryProvider getMessageSummaryProvider() {
    return messageSummaryProvider;
  }

  /**
   * Replaces any earlier provider without checks, and passing null clears the slot. The other
   * setters behave the same way.
   */
  public void setMessageSummaryProvider(MessageSummaryProvider messageSummaryProvider) {
    this.messageSummaryProvider = messageSummaryProvider;
  }

  public MessageReceiveOpenPointProvider getMessageReceiveOpenPointProvider() {
    return messageReceiveOpenPointProvider;
  }

  public void setMessageReceiveOpenPointProvider(MessageReceiveOpenPointProvider messageReceiveOpenPointProvider) {
    this.messageReceiveOpenPointProvider = messageReceiveOpenPointProvider;
  }

  public List<MessageReportOpenPointProvider> getMessageReportOpenPointProviders() {
    // Returns the same List object that was set, not a copy, so callers iterating it share any
    // changes with the setter's caller.
    return messageReportOpenPointProviders;
  }

  public void setMessageReportOpenPointProviders(List<MessageReportOpenPointProvider> messageReportOpenPointProviders) {
    this.messageReportOpenPointProviders = messageReportOpenPointProviders;
  }

  public MessageSendOpenPointProvider getMessageSendOpenPointProvider() {
    return messageSendOpenPointProvider;
  }

  public void setMessageSendOpenPointProvider(MessageSendOpenPointProvider messageSendOpenPointProvider) {
    this.messageSendOpenPointProvider = messageSendOpenPointProvider;
  }

  public List<ConversationReportOpenPointProvider> getConversationReportOpenPointProviders() {
    return conversationReportOpenPointProviders;
  }

  public MessageListRoamOpenPointProvider getMessageListRoamOpenPointProvider() {
    return messageListRoamOpenPointProvider;
  }

  public void setMessageListRoamOpenPointProvider(MessageListRoamOpenPointProvider messageListRoamOpenPointProvider) {
    this.messageListRoamOpenPointProvider = messageListRoamOpenPointProvider;
  }

  /**
   * Although it sits after the roam accessors, this pairs with
   * getConversationReportOpenPointProviders and keeps the passed list reference unchanged.
   */
  public void setConversationReportOpenPointProviders(List<ConversationReportOpenPointProvider> conversationReportOpenPointProviders) {
    this.conversationReportOpenPointProviders = conversationReportOpenPointProviders;
  }

  /**
   * Deprecation marks only these accessors. The value is still stored and returned like any other
   * slot, and nothing else in this class reads it.
   */
  @Deprecated
  public MessageBeforeSaveDBOpenProvider getMessageBeforeSaveDBOpenProvider() {
    return messageBeforeSaveDBOpenProvider;
  }

  @Deprecated
  public void setMessageBeforeSaveDBOpenProvider(MessageBeforeSaveDBOpenProvider messageBeforeSaveDBOpenProvider) {
    this.messageBeforeSaveDBOpenProvider = messageBeforeSaveDBOpenProvider;
  }

  /**
   * This slot is separate from the deprecated before-save slot. Both can be set at once, and this
   * class does not choose between them.
   */
  public MessageSaveDBOpenPointProvider getMessageSaveDBOpenPointProvider() {
    return messageSaveDBOpenPointProvider;
  }

  public void setMessageSaveDBOpenPointProvider(MessageSaveDBOpenPointProvider messageSaveDBOpenPointProvider) {
    this.messageSaveDBOpenPointProvider = messageSaveDBOpenPointProvider;
  }

  public ConversationEnterLeaveOpenPointProvider getConversationEnterLeaveOpenPointProvider() {
    return conversationEnterLeaveOpenPointProvider;
  }

  public void setConversationEnterLeaveOpenPointProvider(ConversationEnterLeaveOpenPointProvider conversationEnterLeaveOpenPointProvider) {
    this.conversationEnterLeaveOpenPointProvider = conversationEnterLeaveOpenPointProvider;
  }

  public MessageBodyConvertOpenPointProvider getMessageBodyConvertOpenPointProvider() {
    return messageBodyConvertOpenPointProvider;
  }

  public void setMessageBodyConvertOpenPointProvider(MessageBodyConvertOpenPointProvider messageBodyConvertOpenPointProvider) {
    this.messageBodyConvertOpenPointProvider = messageBodyConvertOpenPointProvider;
  }

  public ConversationGetFilterOpenPointProvider getConversationGetFilterOpenPointProvider() {
    return conversationGetFilterOpenPointProvider;
  }

  public void setConversationGetFilterOpenPointProvider(ConversationGetFilterOpenPointProvider conversationGetFilterOpenPointProvider) {
    this.conversationGetFilterOpenPointProvider = conversationGetFilterOpenPointProvider;
  }

  /**
   * Reads the sendResultOpenPointProvider field, whose name differs from this accessor's.
   */
  public MessageSendResultOpenPointProvider getMessageSendResultOpenPointProvider() {
    return sendResultOpenPointProvider;
  }

  public void setMessageSendResultOpenPointProvider(MessageSendResultOpenPointProvider sendResultOpenPointProvider) {
    this.sendResultOpenPointProvider = sendResultOpenPointProvider;
  }

  public MessageSearchMigrateOpenPointprovider getMessageSearchMigrateOpenPointprovider() {
    return messageSearchMigrateOpenPointprovider;
  }

  public void setMessageSearchMigrateOpenPointprovider(MessageSearchMigrateOpenPointprovider messageSearchMigrateOpenPointprovider) {
    this.messageSearchMigrateOpenPointprovider = messageSearchMigrateOpenPointprovider;
  }

  public GroupNameMergeOpenPointProvider getGroupMemberProvider() {
    return groupMemberProvider;
  }

  public void setGroupMemberProvider(GroupNameMergeOpenPointProvider groupMemberProvider) {
    this.groupMemberProvider = groupMemberProvider;
  }

  /**
   * Builds no instance itself. It passes this class, dataType and identity to GlobalContainer.get
   * and returns that result unchanged, and nothing in this class creates or registers an instance.
   */
  public static DataSDKOpenPointConfig getDataSDKOpenPointConfig(String dataType,String identity){
    return GlobalContainer.getInstance().get(DataSDKOpenPointConfig.class,dataType,identity);
  }
}
