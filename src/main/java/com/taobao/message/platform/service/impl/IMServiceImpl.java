/*
 * Creates a full set of core data services for one identity and bizType pair: group, message,
 * conversation, profile, relation and command. All six are built eagerly in the constructor and
 * held for the object's lifetime, so each getter returns the same instance on every call and none
 * returns null in the local path. Extension classes elsewhere wrap the message and conversation
 * services that DataSDKEntry returns for a DataSDKService, the interface implemented here. A
 * non-null static $ipChange makes each getter return its ipc$dispatch result instead.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.mp_ps_group.GroupServiceImpl;
import com.taobao.message.platform.service.conversation.IMConversationServiceImpl;
import com.taobao.message.platform.service.message.IMMessageServiceImpl;
import com.taobao.message.platform.service.profile.IMProfileServiceImpl;
import com.taobao.message.platform.service.relation.ImRelationServiceImpl;
import com.taobao.message.service.base.command.CommandServiceImpl;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.command.CommandService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationService;

public class IMServiceImpl implements DataSDKService {
    public static transient volatile IpChange $ipChange;
    private GroupService mGroupService;
    private MessageService mMessageService;
    private ConversationService mConversationService;
    private ProfileService mProfileService;
    private RelationService mRelationService;
    private CommandService mCommandService;
    private String mIdentity;
    private String mType;

    /**
     * Every service is given the same identity and bizType as this object, and getIdentifier and
     * getType report those values back unchanged.
     */
    public IMServiceImpl(String identity, String bizType){
        this.mIdentity = identity;
        this.mType = bizType;
        // Construction is eager: creating this object builds all six services even if a caller
        // needs only one.
        this.mGroupService = new GroupServiceImpl(identity, bizType);
        this.mMessageService = new IMMessageServiceImpl(identity, bizType);
        this.mConversationService = new IMConversationServiceImpl(identity, bizType);
        this.mProfileService = new IMProfileServiceImpl(identity, bizType);
        this.mRelationService = new ImRelationServiceImpl(identity, bizType);
        this.mCommandService = new CommandServiceImpl(identity, bizType);
    }

    @Override
    public GroupService getGroupService() {
        IpChange ipChange = $ipChange;
        // Returns the GroupServiceImpl from the constructor; unlike the IMDTalk variant, this
        // class has a group service in the local path.
        return ipChange != null ? (GroupService) ipChange.ipc$dispatch(
                "getGroupService.()Lcom/taobao/message/service/inter/group/GroupService;",
                new Object[]{this}) : mGroupService;
    }


    @Override
    public MessageService getMessageService() {
        IpChange ipChange = $ipChange;
        // Same instance on every call, so callers share its state.
        return ipChange != null ? (MessageService) ipChange.ipc$dispatch(
                "getMessageService.()Lcom/taobao/message/service/inter/message/MessageService;",
                new Object[]{this}) : mMessageService;
    }

    @Override
    public ConversationService getConversationService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConversationService) ipChange.ipc$dispatch(
                "getConversationService.()Lcom/taobao/message/service/inter/conversation/ConversationService;",
                new Object[]{this}) : mConversationService;
    }

    @Override
    public ProfileService getProfileService() {
        IpChange ipChange = $ipChange;
        // Returns the IMProfileServiceImpl made once at construction.
        return ipChange != null ? (ProfileService) ipChange.ipc$dispatch(
                "getProfileService.()Lcom/taobao/message/service/inter/profile/ProfileService;",
                new Object[]{this}) : mProfileService;
    }

    @Override
    public RelationService getRelationService() {
        IpChange ipChange = $ipChange;
        // Backed by ImRelationServiceImpl, created once in the constructor.
        return ipChange != null ? (RelationService) ipChange.ipc$dispatch(
                "getRelationService.()Lcom/taobao/message/service/inter/relation/RelationService;",
                new Object[]{this}) : mRelationService;
    }

    @Override
    public CommandService getCommandService() {
        IpChange ipChange = $ipChange;
        // Returns the CommandServiceImpl built in the constructor.
        return ipChange != null ? (CommandService) ipChange.ipc$dispatch(
                "getCommandService.()Lcom/taobao/message/service/inter/command/CommandService;",
                new Object[]{this}) : mCommandService;
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        // Returns the identity given to the constructor.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getIdentifier.()Ljava/lang/String;",
                new Object[]{this}) : mIdentity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        // Returns the bizType, stored here under the name mType.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getType.()Ljava/lang/String;",
                new Object[]{this}) : mType;
    }
}
