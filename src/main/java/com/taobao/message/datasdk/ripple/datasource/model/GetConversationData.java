/*
 * Request value for fetching conversations: a list of identifiers, a fetch strategy, a where
 * condition and an ext map, all set by the four-argument constructor and replaceable through
 * matching setters. Nothing is validated or copied, so a caller that later mutates the passed list
 * or map changes what this object holds.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.List;
import java.util.Map;

public class GetConversationData {

    private List<ConversationIdentifier> conversationIdentifiers;

    private FetchStrategy fetchStrategy;

    /**
     * Kept as the general Condition type, so any condition implementation may be stored, and null
     * is accepted because no check exists here.
     */
    private Condition whereCondition;

    private Map<String, Object> extInfo;

    /**
     * Parameter order is identifiers, strategy, condition, ext map. GetConversationRemoteData
     * takes a different order, so check argument positions when switching between the two.
     */
    public GetConversationData(List<ConversationIdentifier> conversationIdentifiers,
                               FetchStrategy fetchStrategy,
                               Condition whereCondition,
                               Map<String, Object> extInfo) {
        this.conversationIdentifiers = conversationIdentifiers;
        this.fetchStrategy = fetchStrategy;
        this.whereCondition = whereCondition;
        this.extInfo = extInfo;
    }

    public List<ConversationIdentifier> getConversationIdentifiers() {
        return conversationIdentifiers;
    }

    public void setConversationIdentifiers(List<ConversationIdentifier> conversationIdentifiers) {
        this.conversationIdentifiers = conversationIdentifiers;
    }

    public FetchStrategy getFetchStrategy() {
        return fetchStrategy;
    }

    public void setFetchStrategy(FetchStrategy fetchStrategy) {
        this.fetchStrategy = fetchStrategy;
    }

    public Condition getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(Condition whereCondition) {
        this.whereCondition = whereCondition;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "GetConversationData{" +
                "conversationIdentifiers=" + conversationIdentifiers +
                ", fetchStrategy=" + fetchStrategy +
                ", whereCondition=" + whereCondition +
                ", extInfo=" + extInfo +
                '}';
    }
}
