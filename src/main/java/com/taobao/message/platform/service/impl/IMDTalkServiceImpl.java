/*
 * Holds the core data services for one identity and bizType pair. The constructor builds IMDTalk
 * message and conversation services and an IMProfileServiceImpl, then registers the message and
 * conversation objects in GlobalContainer under their concrete classes and the same pair. Getters
 * return those objects; group, relation and command services are not built and come back null. A
 * non-null static $ipChange replaces every getter's result with what its ipc$dispatch returns.
 */
package com.taobao.message.platform.service.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.platform.service.conversation.IMDTalkConversationServiceImpl;
import com.taobao.message.platform.service.message.IMDTalkMessageServiceImpl;
import com.taobao.message.platform.service.profile.IMProfileServiceImpl;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.command.CommandService;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.relation.RelationService;

public class IMDTalkServiceImpl implements DataSDKService {
    public static transient volatile IpChange $ipChange;
    /**
     * Typed as the concrete class because it is also the value registered in GlobalContainer under
     * that class.
     */
    private IMDTalkMessageServiceImpl imMessageService;
    private IMDTalkConversationServiceImpl imConversationService;
    private ProfileService profileService;
    private String identity;
    private String bizType;
    public IMDTalkServiceImpl(String identity, String bizType){
        this.identity = identity;
        this.bizType = bizType;
        imMessageService = new IMDTalkMessageServiceImpl(identity, bizType);
        imConversationService = new IMDTalkConversationServiceImpl(identity, bizType);
        profileService = new IMProfileServiceImpl(identity, bizType);
        // Registration runs after all three services exist, and the key is the concrete class, not
        // the MessageService interface.
        GlobalContainer.getInstance().register(IMDTalkMessageServiceImpl.class, identity, bizType,imMessageService);
        // The profile service is not registered; only these two objects are put into
        // GlobalContainer by this constructor.
        GlobalContainer.getInstance().register(IMDTalkConversationServiceImpl.class, identity, bizType,imConversationService);
    }


    @Override
    public GroupService getGroupService() {
        IpChange ipChange = $ipChange;
        // Null without a dispatcher, since this class builds no group service.
        return ipChange != null ? (GroupService) ipChange.ipc$dispatch(
                "getGroupService.()Lcom/taobao/message/service/inter/group/GroupService;",
                new Object[]{this}) : null;
    }

    @Override
    public MessageService getMessageService() {
        IpChange ipChange = $ipChange;
        // Hands back the registered message object, so the same instance is seen here and in
        // GlobalContainer.
        return ipChange != null ? (MessageService) ipChange.ipc$dispatch(
                "getMessageService.()Lcom/taobao/message/service/inter/message/MessageService;",
                new Object[]{this}) : imMessageService;
    }

    @Override
    public ConversationService getConversationService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ConversationService) ipChange.ipc$dispatch(
                "getConversationService.()Lcom/taobao/message/service/inter/conversation/ConversationService;",
                new Object[]{this}) : imConversationService;
    }

    @Override
    public ProfileService getProfileService() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ProfileService) ipChange.ipc$dispatch(
                "getProfileService.()Lcom/taobao/message/service/inter/profile/ProfileService;",
                new Object[]{this}) : profileService;
    }

    @Override
    public RelationService getRelationService() {
        IpChange ipChange = $ipChange;
        // The relation service is not provided; null by default.
        return ipChange != null ? (RelationService) ipChange.ipc$dispatch(
                "getRelationService.()Lcom/taobao/message/service/inter/relation/RelationService;",
                new Object[]{this}) : null;
    }

    @Override
    public CommandService getCommandService() {
        IpChange ipChange = $ipChange;
        // The command service is not provided either; null by default.
        return ipChange != null ? (CommandService) ipChange.ipc$dispatch(
                "getCommandService.()Lcom/taobao/message/service/inter/command/CommandService;",
                new Object[]{this}) : null;
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getIdentifier.()Ljava/lang/String;",
                new Object[]{this}) : identity;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        // Returns the bizType given to the constructor.
        return ipChange != null ? (String) ipChange.ipc$dispatch(
                "getType.()Ljava/lang/String;",
                new Object[]{this}) : bizType;
    }
}
