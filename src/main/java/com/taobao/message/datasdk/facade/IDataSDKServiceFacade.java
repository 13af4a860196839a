package com.taobao.message.datasdk.facade;

import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.inter.IProfileServiceFacade;

/**
 * The data services of one account on one message channel.
 */
public interface IDataSDKServiceFacade {

    IProfileServiceFacade getProfileService();

    IConversationServiceFacade getConversationService();

    IMessageServiceFacade getMessageService();
}
