// Stand-in for com.taobao.message.datasdk.facade.IDataSDKServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: The data services of one account on one message channel.
package com.taobao.message.datasdk.facade;

import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupMemberServiceFacade;
import com.taobao.message.datasdk.facade.inter.IGroupServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;
import com.taobao.message.datasdk.facade.inter.IRelationServiceFacade;

/**
 * The data services of one account on one message channel.
 */
public interface IDataSDKServiceFacade {

    IProfileServiceFacade getProfileService();

    IConversationServiceFacade getConversationService();

    IMessageServiceFacade getMessageService();

    IGroupServiceFacade getGroupService();

    IGroupMemberServiceFacade getGroupMemberService();

    IRelationServiceFacade getRelationService();
}
