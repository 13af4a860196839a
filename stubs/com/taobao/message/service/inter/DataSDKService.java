// Stand-in for com.taobao.message.service.inter.DataSDKService: the message SDK's older data services of one account on one channel (none is registered under this host)
package com.taobao.message.service.inter;

import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.message.MessageService;

public interface DataSDKService {

    ConversationService getConversationService();

    ProfileService getProfileService();

    MessageService getMessageService();
}
