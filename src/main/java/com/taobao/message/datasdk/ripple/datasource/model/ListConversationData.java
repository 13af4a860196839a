/*
 * Request value for paged conversation listing: a fetch strategy, a cursor conversation, a count,
 * a where condition and an ext map, all set by one constructor and each replaceable through a
 * setter. Values are stored as passed, with no range or null checks.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Map;

public class ListConversationData {

    private FetchStrategy fetchStrategy;

    /**
     * The cursor is a whole Conversation rather than an index or key, held by reference.
     */
    private Conversation cursor;

    /**
     * Stored as a plain int, so zero or negative values pass through unchanged to whoever reads
     * getCount.
     */
    private int count;

    private Condition whereCondition;

    private Map<String, Object> extInfo;

    public ListConversationData(FetchStrategy fetchStrategy, Conversation cursor, int count, Condition whereCondition, Map<String, Object> extInfo) {
        this.fetchStrategy = fetchStrategy;
        this.cursor = cursor;
        this.count = count;
        this.whereCondition = whereCondition;
        this.extInfo = extInfo;
    }

    public FetchStrategy getFetchStrategy() {
        return fetchStrategy;
    }

    public void setFetchStrategy(FetchStrategy fetchStrategy) {
        this.fetchStrategy = fetchStrategy;
    }

    public Conversation getCursor() {
        return cursor;
    }

    public void setCursor(Conversation cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
     * extInfo is not part of this string, so logged output shows only the other four fields.
     */
    @Override
    public String toString() {
        return "ListConversationData{" +
                "fetchStrategy=" + fetchStrategy +
                ", cursor=" + cursor +
                ", count=" + count +
                ", whereCondition=" + whereCondition +
                '}';
    }
}
