/*
 * Request value for listing conversations without naming any of them: only a fetch strategy, a
 * where condition and an ext map, set by the constructor and replaceable through setters.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Map;

public class ListAllConversationData {

    private FetchStrategy fetchStrategy;

    private Condition whereCondition;

    private Map<String, Object> extInfo;

    /**
     * No identifier list is taken, so selection rests on the strategy and condition alone, and
     * each argument is stored as passed, null included.
     */
    public ListAllConversationData(FetchStrategy fetchStrategy, Condition whereCondition, Map<String, Object> extInfo) {
        this.fetchStrategy = fetchStrategy;
        this.whereCondition = whereCondition;
        this.extInfo = extInfo;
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

    /**
     * Prints the strategy, the condition and the ext map in that order.
     */
    @Override
    public String toString() {
        return "ListAllConversationData{" +
                "fetchStrategy=" + fetchStrategy +
                ", whereCondition=" + whereCondition +
                ", extInfo=" + extInfo +
                '}';
    }
}
