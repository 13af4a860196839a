/*
 * Bundles one identity and business type with a message, conversation, relation and profile
 * service, all built from that same pair in the constructor, and hands them out through the
 * DataSDKService getters. Every getter first reads the static $ipChange field; when it is set, the
 * call goes to its ipc$dispatch with a method signature string and the receiver, and that value is
 * returned instead of the field. Group and command services are not provided here: their getters
 * return null unless the hook answers. The service objects are created once, so repeated calls
 * return the same instances.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.imba.conversation.ImbaConversationServiceImpl;
import com.taobao.message.service.imba.message.ImbaMessageServiceImpl;
import com.taobao.message.service.imba.profile.ImbaProfileServiceImpl;
import com.taobao.message.service.imba.relation.ImbaRelationServiceImpl;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.command.CommandService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationService;

/**
 * Description :
 *
 * <p>im service imp
 */
public class ImbaServiceImpl implements DataSDKService {

    /**
     * Static hook checked at the start of every getter; while it is null each getter runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    private MessageService mMessageService;

    private ConversationService mConversationService;

    private ProfileService mProfileService;

    private RelationService mRelatioNService;

    private String mIdentity;

    private String mBizType;

    /**
     * Builds all four services eagerly from the same identity and bizType, so they share one
     * account scope; both strings are stored and passed on as given, with no null check.
     */
    public ImbaServiceImpl(String identity, String bizType) {
        this.mIdentity = identity;
        this.mBizType = bizType;
        mMessageService = new ImbaMessageServiceImpl(identity, bizType);
        mConversationService = new ImbaConversationServiceImpl(identity, bizType);
        mRelatioNService = new ImbaRelationServiceImpl(identity, bizType);
        mProfileService = new ImbaProfileServiceImpl(identity, bizType);
    }

    @Override
    public String getIdentifier() {
        // The volatile field is copied into a local once, so the null check and the dispatch use
        // the same value even if the field changes on another thread.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
        }
        return mIdentity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return mBizType;
    }

    @Override
    public GroupService getGroupService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GroupService)ipChange.ipc$dispatch("getGroupService.()Lcom/taobao/message/service/inter/group/GroupService;", new Object[]{this});
        }
        // With no hook set this always returns null, so callers must null-check the group service
        // before use.
        return null;
    }

    @Override
    public MessageService getMessageService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageService)ipChange.ipc$dispatch("getMessageService.()Lcom/taobao/message/service/inter/message/MessageService;", new Object[]{this});
        }
        // Returns the instance made in the constructor, never a fresh one.
        return mMessageService;
    }

    @Override
    public ConversationService getConversationService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConversationService)ipChange.ipc$dispatch("getConversationService.()Lcom/taobao/message/service/inter/conversation/ConversationService;", new Object[]{this});
        }
        return mConversationService;
    }

    @Override
    public ProfileService getProfileService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProfileService)ipChange.ipc$dispatch("getProfileService.()Lcom/taobao/message/service/inter/profile/ProfileService;", new Object[]{this});
        }
        return mProfileService;
    }

    @Override
    public RelationService getRelationService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RelationService)ipChange.ipc$dispatch("getRelationService.()Lcom/taobao/message/service/inter/relation/RelationService;", new Object[]{this});
        }
        return mRelatioNService;
    }

    @Override
    public CommandService getCommandService() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommandService)ipChange.ipc$dispatch("getCommandService.()Lcom/taobao/message/service/inter/command/CommandService;", new Object[]{this});
        }
        // Like the group service, a command service is never built here, so the result is null
        // when no hook is set.
        return null;
    }
}
