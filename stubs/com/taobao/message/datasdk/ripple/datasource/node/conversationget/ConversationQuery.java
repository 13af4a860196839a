// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationQuery, a class that the first commit uses and holds in no file of its package, written from its callers: Finds stored conversations by their identifiers (target id and type, biz type, entity type): the lookups that the get and create nodes share.
package com.taobao.message.datasdk.ripple.datasource.node.conversationget;

import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds stored conversations by their identifiers (target id and type, biz type, entity type):
 * the lookups that the get and create nodes share. Deleted conversations (status 1) are skipped.
 */
public final class ConversationQuery {

    private ConversationQuery() {
    }

    /** The stored, not deleted conversation of this identifier, or null. */
    public static Conversation find(ConversationStoreHelper storeHelper, ConversationIdentifier identifier, Condition where) {
        if (identifier == null || identifier.getTarget() == null) {
            return null;
        }
        AndCondition condition = new AndCondition();
        condition.addCondition(new PropertyCondition(ConversationPODao.Properties.TargetId, OperatorEnum.EQUAL, identifier.getTarget().getTargetId()));
        if (identifier.getTarget().getTargetType() != null) {
            condition.addCondition(new PropertyCondition(ConversationPODao.Properties.TargetType, OperatorEnum.EQUAL, identifier.getTarget().getTargetType()));
        }
        condition.addCondition(new PropertyCondition(ConversationPODao.Properties.BizType, OperatorEnum.EQUAL, identifier.getBizType()));
        if (identifier.getEntityType() != null) {
            condition.addCondition(new PropertyCondition(ConversationPODao.Properties.EntityType, OperatorEnum.EQUAL, identifier.getEntityType()));
        }
        condition.addCondition(new PropertyCondition(ConversationPODao.Properties.Status, OperatorEnum.NOT_EQUAL, 1));
        if (where != null) {
            condition.addCondition(where);
        }
        List<Conversation> found = storeHelper.queryByCondition(condition);
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /** The stored conversations of these identifiers, in their order; missing ones are left out. */
    public static List<Conversation> findAll(ConversationStoreHelper storeHelper, List<ConversationIdentifier> identifiers, Condition where) {
        List<Conversation> result = new ArrayList<>();
        if (identifiers != null) {
            for (ConversationIdentifier identifier : identifiers) {
                Conversation conversation = find(storeHelper, identifier, where);
                if (conversation != null) {
                    result.add(conversation);
                }
            }
        }
        return result;
    }

    /** The identifiers that none of the found conversations answers. */
    public static List<ConversationIdentifier> lacking(List<ConversationIdentifier> identifiers, List<Conversation> found) {
        List<ConversationIdentifier> lack = new ArrayList<>();
        for (ConversationIdentifier identifier : identifiers) {
            boolean hit = false;
            for (Conversation conversation : found) {
                if (identifier.equals(conversation.getConversationIdentifier())) {
                    hit = true;
                    break;
                }
            }
            if (!hit) {
                lack.add(identifier);
            }
        }
        return lack;
    }
}
