// Stand-in for com.taobao.message.datasdk.facade.inter.impl.all.DataSDKServiceFacadeImpl, a class that the first commit uses and holds in no file of its package, written from its callers: The data services of one account on one channel, each over the channel's data SDK (its ripple data sources and services), which MsgSdkAPI.initSDK hands out; a call made before the channel's data SDK has started is answered with an error.
package com.taobao.message.datasdk.facade.inter.impl.all;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;

/**
 * The data services of one account on one channel, each over the channel's data SDK (its ripple
 * data sources and services), which MsgSdkAPI.initSDK hands out; a call made before the channel's
 * data SDK has started is answered with an error.
 */
public class DataSDKServiceFacadeImpl implements IDataSDKServiceFacade {

    private final IProfileServiceFacade profileService;
    private final IConversationServiceFacade conversationService;
    private final IMessageServiceFacade messageService;
    private final IGroupServiceFacade groupService;
    private final IGroupMemberServiceFacade groupMemberService;
    private final IRelationServiceFacade relationService;

    public DataSDKServiceFacadeImpl(String identifier, String type) {
        profileService = new ProfileServiceFacadeImpl(identifier, type);
        conversationService = new ConversationServiceFacadeImpl(identifier, type);
        messageService = new MessageServiceFacadeImpl(identifier, type);
        groupService = new GroupServiceFacadeImpl(identifier, type);
        groupMemberService = new GroupMemberServiceFacadeImpl(identifier, type);
        relationService = new RelationServiceFacadeImpl(identifier, type);
    }

    @Override
    public IProfileServiceFacade getProfileService() {
        return profileService;
    }

    @Override
    public IConversationServiceFacade getConversationService() {
        return conversationService;
    }

    @Override
    public IMessageServiceFacade getMessageService() {
        return messageService;
    }

    @Override
    public IGroupServiceFacade getGroupService() {
        return groupService;
    }

    @Override
    public IGroupMemberServiceFacade getGroupMemberService() {
        return groupMemberService;
    }

    @Override
    public IRelationServiceFacade getRelationService() {
        return relationService;
    }
}
