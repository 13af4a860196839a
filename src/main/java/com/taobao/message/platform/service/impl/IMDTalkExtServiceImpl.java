/*
 * Bundles the extension services for one identity and bizType pair. The constructor takes the
 * DataSDKService that DataSDKEntry returns for that same pair, wraps its message and conversation
 * services in IMDTalk extension implementations, and keeps those two objects, so every getter
 * hands back the same instance. Relation, profile, group and event services are not provided and
 * come back null. When the static $ipChange is set, each getter instead returns whatever its
 * ipc$dispatch yields for the method's signature string.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.platform.service.conversation.IMDTalkConversationExtServiceImpl;
import com.taobao.message.platform.service.message.IMDTalkMessageExtServiceImpl;
import com.taobao.message.service.inter.DataSDKExtService;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.event.EventService;
import com.taobao.message.service.inter.group.GroupExtService;
import com.taobao.message.service.inter.message.MessageExtService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.profile.ProfileExtService;
import com.taobao.message.service.inter.relation.RelationExtService;

public class IMDTalkExtServiceImpl implements DataSDKExtService {
    public static transient volatile IpChange $ipChange;
    private MessageExtService messageExtService;
    private ConversationExtService conversationExtService;
    private String identity;
    private String bizType;

    /**
     * Precondition: DataSDKEntry.get must already yield a DataSDKService for identity and bizType,
     * since both lookups dereference the result without a check.
     */
    public IMDTalkExtServiceImpl(String identity, String bizType) {
        this.identity = identity;
        this.bizType = bizType;
        MessageService messageService = DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getMessageService();
        // Each extension receives the base service it extends plus the identity and bizType, so
        // the two stay bound to this pair.
        messageExtService = new IMDTalkMessageExtServiceImpl(identity, bizType, messageService);
        ConversationService conversationService =  DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getConversationService();
        conversationExtService = new IMDTalkConversationExtServiceImpl(identity, bizType, conversationService);
    }

    @Override
    public MessageExtService getMessageExtService() {
        IpChange ipChange = $ipChange;
        // Returns the instance built in the constructor; it is shared by all callers, not created
        // per call.
        return ipChange != null ? (MessageExtService) ipChange.ipc$dispatch(
                "getMessageExtService.()Lcom/taobao/message/service/inter/message/MessageExtService;",
                new Object[]{this}) : messageExtService;
    }

    @Override
    public ConversationExtService getConversationExtService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConversationExtService) ipChange.ipc$dispatch(
                "getConversationExtService.()Lcom/taobao/message/service/inter/conversation/ConversationExtService;",
                new Object[]{this}) : conversationExtService;
    }

    @Override
    public RelationExtService getRelationExtService() {
        IpChange ipChange = $ipChange;
        // No relation extension exists for this pair: without a dispatcher the result is the
        // literal null, so callers must check it.
        return ipChange != null ? (RelationExtService) ipChange.ipc$dispatch(
                "getRelationExtService.()Lcom/taobao/message/service/inter/relation/RelationExtService;",
                new Object[]{this}) : null;
    }

    @Override
    public ProfileExtService getProfileExtService() {
        IpChange ipChange = $ipChange;
        // Same as the relation getter: null unless $ipChange answers.
        return ipChange != null ? (ProfileExtService) ipChange.ipc$dispatch(
                "getProfileExtService.()Lcom/taobao/message/service/inter/profile/ProfileExtService;",
                new Object[]{this}) : null;
    }

    @Override
    public GroupExtService getGroupExtService() {
        IpChange ipChange = $ipChange;
        // The group extension is absent here as well; null by default.
        return ipChange != null ? (GroupExtService) ipChange.ipc$dispatch(
                "getGroupExtService.()Lcom/taobao/message/service/inter/group/GroupExtService;",
                new Object[]{this}) : null;
    }

    @Override
    public EventService getEventService() {
        IpChange ipChange = $ipChange;
        // No event service is built for this pair, so this is null too.
        return ipChange != null ? (EventService) ipChange.ipc$dispatch(
                "getEventService.()Lcom/taobao/message/service/inter/event/EventService;",
                new Object[]{this}) : null;
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        // The identity passed to the constructor, unchanged.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getIdentifier.()Ljava/lang/String;",
                new Object[]{this}) : identity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getType.()Ljava/lang/String;",
                new Object[]{this}) : bizType;
    }
}
