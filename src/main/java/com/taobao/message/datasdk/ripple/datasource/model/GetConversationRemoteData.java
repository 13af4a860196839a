/*
 * Request value for a remote conversation fetch: identifiers, an ext map and a fetch strategy, set
 * together by the constructor and replaceable field by field through setters. Unlike
 * GetConversationData, it has no where condition.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.util.List;
import java.util.Map;

public class GetConversationRemoteData {
    private List<ConversationIdentifier> conversationIdentifiers;

    private Map<String, Object> extInfo;

    private FetchStrategy fetchStrategy;

    /**
     * Arguments come in the order identifiers, ext map, strategy, which differs from
     * GetConversationData, and they are stored by reference without checks.
     */
    public GetConversationRemoteData(List<ConversationIdentifier> conversationIdentifiers, Map<String, Object> extInfo, FetchStrategy fetchStrategy) {
        this.conversationIdentifiers = conversationIdentifiers;
        this.extInfo = extInfo;
        this.fetchStrategy = fetchStrategy;
    }

    public List<ConversationIdentifier> getConversationIdentifiers() {
        return conversationIdentifiers;
    }

    public void setConversationIdentifiers(List<ConversationIdentifier> conversationIdentifiers) {
        this.conversationIdentifiers = conversationIdentifiers;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public FetchStrategy getFetchStrategy() {
        return fetchStrategy;
    }

    public void setFetchStrategy(FetchStrategy fetchStrategy) {
        this.fetchStrategy = fetchStrategy;
    }

    /**
     * Fields appear in declaration order, and an unset field prints as null rather than throwing.
     */
    @Override
    public String toString() {
        return "GetConversationRemoteData{" +
                "conversationIdentifiers=" + conversationIdentifiers +
                ", extInfo=" + extInfo +
                ", fetchStrategy=" + fetchStrategy +
                '}';
    }
}
