// Stand-in for com.taobao.message.service.inter.DataSDKService: the message SDK's older data services of one account on one channel (none is registered under this host)
package com.taobao.message.service.inter;

import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.profile.ProfileService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.group.GroupService;
import com.taobao.message.service.inter.relation.RelationService;
import com.taobao.message.service.inter.command.CommandService;

public interface DataSDKService {

    ConversationService getConversationService();

    ProfileService getProfileService();

    MessageService getMessageService();

    GroupService getGroupService();

    RelationService getRelationService();

    CommandService getCommandService();

    String getIdentifier();

    String getType();
}
