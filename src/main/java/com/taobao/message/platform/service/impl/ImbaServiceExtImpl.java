/*
 * Provides extension services for one identity and bizType pair by taking the DataSDKService that
 * DataSDKEntry returns for that pair and wrapping its message and conversation services in Imba
 * extension implementations. Only those two objects are built: the profile and relation extension
 * fields are never assigned, and the group and event getters return the literal null. Getters
 * return the constructor's objects, so all callers share them. A non-null static $ipChange makes
 * each getter return its ipc$dispatch result instead.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.platform.service.DataSDKEntry;
import com.taobao.message.service.base.conversation.ImbaConversationExtServiceImpl;
import com.taobao.message.service.base.message.ImbaMessageExtServiceImpl;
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

public class ImbaServiceExtImpl implements DataSDKExtService {
    public static transient volatile IpChange $ipChange;
    private String mIdentity;
    private String mBizType;
    private MessageExtService mImbaMessageExtService;
    private ConversationExtService mImbaConversationExtService;
    /**
     * Never assigned in this class, like mImbaRelationExtService, so both stay null.
     */
    private ProfileExtService mImbaProfileExtService;
    private RelationExtService mImbaRelationExtService;

    /**
     * Expects DataSDKEntry to already hold a DataSDKService for this identity and bizType; both
     * lookups use the result without a null check.
     */
    public ImbaServiceExtImpl(String identity, String bizType) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        MessageService messageService = DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getMessageService();
        // The message extension is bound to the same identity and bizType as the base service it
        // wraps.
        mImbaMessageExtService = new ImbaMessageExtServiceImpl(mIdentity, bizType, messageService);
        ConversationService conversationService =  DataSDKEntry.get(DataSDKService.class, identity, bizType)
                .getConversationService();
        // The conversation extension is built the same way, from a second lookup with the same
        // key.
        mImbaConversationExtService = new ImbaConversationExtServiceImpl(mIdentity, bizType, conversationService);
    }


    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        // Returns the identity passed at construction.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getIdentifier.()Ljava/lang/String;",
                new Object[]{this}) : mIdentity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        // Returns the bizType passed at construction.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getType.()Ljava/lang/String;",
                new Object[]{this}) : mBizType;
    }



    @Override
    public MessageExtService getMessageExtService() {
        IpChange ipChange = $ipChange;
        // Returns the shared ImbaMessageExtServiceImpl built in the constructor.
        return ipChange != null ? (MessageExtService) ipChange.ipc$dispatch(
                "getMessageExtService.()Lcom/taobao/message/service/inter/message/MessageExtService;",
                new Object[]{this}) : mImbaMessageExtService;
    }

    @Override
    public ConversationExtService getConversationExtService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConversationExtService) ipChange.ipc$dispatch(
                "getConversationExtService.()Lcom/taobao/message/service/inter/conversation/ConversationExtService;",
                new Object[]{this}) : mImbaConversationExtService;
    }

    @Override
    public RelationExtService getRelationExtService() {
        IpChange ipChange = $ipChange;
        // Returns the unassigned field, so callers get null unless $ipChange answers.
        return ipChange != null ? (RelationExtService) ipChange.ipc$dispatch(
                "getRelationExtService.()Lcom/taobao/message/service/inter/relation/RelationExtService;",
                new Object[]{this}) : mImbaRelationExtService;
    }

    @Override
    public ProfileExtService getProfileExtService() {
        IpChange ipChange = $ipChange;
        // Also an unassigned field, therefore null by default.
        return ipChange != null ? (ProfileExtService) ipChange.ipc$dispatch(
                "getProfileExtService.()Lcom/taobao/message/service/inter/profile/ProfileExtService;",
                new Object[]{this}) : mImbaProfileExtService;
    }

    @Override
    public GroupExtService getGroupExtService() {
        IpChange ipChange = $ipChange;
        // No group extension for this pair; the local path returns null directly.
        return ipChange != null ? (GroupExtService) ipChange.ipc$dispatch(
                "getGroupExtService.()Lcom/taobao/message/service/inter/group/GroupExtService;",
                new Object[]{this}) : null;
    }

    @Override
    public EventService getEventService() {
        IpChange ipChange = $ipChange;
        // No event service either; null by default.
        return ipChange != null ? (EventService) ipChange.ipc$dispatch(
                "getEventService.()Lcom/taobao/message/service/inter/event/EventService;",
                new Object[]{this}) : null;
    }
}
