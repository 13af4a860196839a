// Stand-in for com.taobao.message.service.inter.DataSDKExtService, an interface that the first commit uses and holds in no file of its package, written from its callers: The extension services of one account on one channel, beside its DataSDKService.
package com.taobao.message.service.inter;

import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.event.EventService;
import com.taobao.message.service.inter.group.GroupExtService;
import com.taobao.message.service.inter.message.MessageExtService;
import com.taobao.message.service.inter.profile.ProfileExtService;
import com.taobao.message.service.inter.relation.RelationExtService;

/**
 * The extension services of one account on one channel, beside its DataSDKService.
 */
public interface DataSDKExtService {
    MessageExtService getMessageExtService();

    ConversationExtService getConversationExtService();

    RelationExtService getRelationExtService();

    ProfileExtService getProfileExtService();

    GroupExtService getGroupExtService();

    EventService getEventService();

    String getIdentifier();

    String getType();
}
