/*
 * Assembles extension services for one identity and bizType pair on top of the base services that
 * DataSDKEntry returns for the same pair. The constructor wraps the message and conversation
 * services in IM extension implementations and creates an ImEventService; those three objects are
 * built once and shared by every caller of their getters. The group, profile and relation
 * extension fields are never assigned in this class, so their getters yield null. A non-null
 * static $ipChange diverts each getter to ipc$dispatch.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.service.base.conversation.IMConversationExtServiceImpl;
import com.taobao.message.service.base.event.ImEventService;
import com.taobao.message.service.base.message.IMMessageExtServiceImpl;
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

public class IMServiceExtImpl  implements DataSDKExtService {

    public static transient volatile IpChange $ipChange;

    /**
     * Not assigned anywhere in this class, so it stays null, as do mIMProfileExtService and
     * mIMRelationExtService.
     */
    private GroupExtService mGroupExtService;
    private MessageExtService mIMMessageExtService;
    private ConversationExtService mIMConversationExtService;
    private ProfileExtService mIMProfileExtService;
    private RelationExtService mIMRelationExtService;
    private EventService mEventService;

    private String mIdentity;
    private String mBizType;

    /**
     * Requires a DataSDKService to be available from DataSDKEntry for this exact identity and
     * bizType; both lookups dereference the result immediately.
     */
    public IMServiceExtImpl(String identity, String bizType) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        MessageService messageService = DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getMessageService();
        // Built from the base message service so extension calls share its identity and bizType.
        mIMMessageExtService = new IMMessageExtServiceImpl(mIdentity, bizType, messageService);
        ConversationService conversationService =  DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getConversationService();
        mIMConversationExtService = new IMConversationExtServiceImpl(mIdentity, bizType, conversationService);
        // Unlike the two extensions, the event service wraps no base service; it needs only the
        // identity and bizType.
        mEventService = new ImEventService(mIdentity, bizType);
    }

    @Override
    public MessageExtService getMessageExtService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MessageExtService) ipChange.ipc$dispatch(
                "getMessageExtService.()Lcom/taobao/message/service/inter/message/MessageExtService;",
                new Object[]{this}) : mIMMessageExtService;
    }

    @Override
    public ConversationExtService getConversationExtService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConversationExtService) ipChange.ipc$dispatch(
                "getConversationExtService.()Lcom/taobao/message/service/inter/conversation/ConversationExtService;",
                new Object[]{this}) : mIMConversationExtService;
    }

    @Override
    public RelationExtService getRelationExtService() {
        IpChange ipChange = $ipChange;
        // Returns the unassigned field, which is null unless $ipChange answers.
        return ipChange != null ? (RelationExtService) ipChange.ipc$dispatch(
                "getRelationExtService.()Lcom/taobao/message/service/inter/relation/RelationExtService;",
                new Object[]{this}) : mIMRelationExtService;
    }

    @Override
    public ProfileExtService getProfileExtService() {
        IpChange ipChange = $ipChange;
        // Null by default for the same reason as the relation getter.
        return ipChange != null ? (ProfileExtService) ipChange.ipc$dispatch(
                "getProfileExtService.()Lcom/taobao/message/service/inter/profile/ProfileExtService;",
                new Object[]{this}) : mIMProfileExtService;
    }

    @Override
    public GroupExtService getGroupExtService() {
        IpChange ipChange = $ipChange;
        // Null by default: mGroupExtService is never set here.
        return ipChange != null ? (GroupExtService) ipChange.ipc$dispatch(
                "getGroupExtService.()Lcom/taobao/message/service/inter/group/GroupExtService;",
                new Object[]{this}) : mGroupExtService;
    }


    @Override
    public EventService getEventService() {
        IpChange ipChange = $ipChange;
        // Returns the ImEventService made in the constructor, never null in the local path.
        return ipChange != null ? (EventService) ipChange.ipc$dispatch(
                "getEventService.()Lcom/taobao/message/service/inter/event/EventService;",
                new Object[]{this}) : mEventService;
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        // The identity stored at construction.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getIdentifier.()Ljava/lang/String;",
                new Object[]{this}) : mIdentity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        // The bizType stored at construction.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getType.()Ljava/lang/String;",
                new Object[]{this}) : mBizType;
    }
}
