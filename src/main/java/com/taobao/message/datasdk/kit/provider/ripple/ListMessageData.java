/*
 * Carries one message-listing request: conversation code and conversation, a cursor message, a
 * count, a fetch type, a where condition and extra info. It also has a generic content slot of
 * type T and a timeline-merge flag. Every field has a setter, so a single instance can be changed
 * after it is built. The copy constructor shares references with its source and leaves content
 * unset.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.Map;

public class ListMessageData<T> {

    private ConversationCode conversationCode;
    private Conversation conversation;
    private int count;
    private Message cursor;
    private FetchType fetchType;
    private Condition whereCondition;
    private Map<String, Object> extInfo;
    private T content;
    /**
     * Defaults to true, and neither constructor sets it, so a copy starts at true whatever the
     * source holds.
     */
    private boolean isNeedMergeTimeLine = true;


    /**
     * Shallow copy from a raw-typed source: references such as the extInfo map are shared, so
     * changing that map through one instance shows in the other. Content is not copied and stays
     * null.
     */
    public ListMessageData(ListMessageData data) {
        this.conversationCode = data.conversationCode;
        this.conversation = data.conversation;
        this.cursor = data.cursor;
        this.count = data.count;
        this.fetchType = data.fetchType;
        this.whereCondition = data.whereCondition;
        this.extInfo = data.extInfo;
    }

    /**
     * Content starts null and isNeedMergeTimeLine starts true; change them with their setters.
     */
    public ListMessageData(ConversationCode conversationCode, Conversation conversation, Message cursor, int count,
                           FetchType fetchType, Condition whereCondition, Map<String, Object> extInfo) {
        this.conversationCode = conversationCode;
        this.conversation = conversation;
        this.cursor = cursor;
        this.count = count;
        this.fetchType = fetchType;
        this.whereCondition = whereCondition;
        this.extInfo = extInfo;
    }

    public ConversationCode getConversationCode() {
        return conversationCode;
    }

    public void setConversationCode(ConversationCode conversationCode) {
        this.conversationCode = conversationCode;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public FetchType getFetchType() {
        return fetchType;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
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

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public Message getCursor() {
        return cursor;
    }

    public void setCursor(Message cursor) {
        this.cursor = cursor;
    }

    public boolean isNeedMergeTimeLine() {
        return isNeedMergeTimeLine;
    }

    public void setNeedMergeTimeLine(boolean needMergeTimeLine) {
        isNeedMergeTimeLine = needMergeTimeLine;
    }

    /**
     * Leaves isNeedMergeTimeLine out of the output.
     */
    @Override
    public String toString() {
        return "ListMessageData{" +
                "conversationCode=" + conversationCode +
                ", conversation=" + conversation +
                ", cursor=" + cursor +
                ", count=" + count +
                ", fetchType=" + fetchType +
                ", whereCondition=" + whereCondition +
                ", extInfo=" + extInfo +
                ", content=" + content +
                '}';
    }
}
