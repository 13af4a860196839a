/*
 * Pairs a conversation id with a timeline string under a boxed row id that may be null. Like the
 * other records here, its getters and setters forward to the static $ipChange when it is set and
 * otherwise use the fields directly.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageTimeLinePO{

    public static transient volatile IpChange $ipChange;
    private Long id;

    //会话id
    private String conversationId;

    //时间线
    private String timeLine;

    /**
     * Leaves id null; the three-argument form is the one that also sets the row id.
     */
    public MessageTimeLinePO(String conversationId, String timeLine) {
        this.conversationId = conversationId;
        this.timeLine = timeLine;
    }

    public MessageTimeLinePO(Long id, String conversationId, String timeLine) {
        this.id = id;
        this.conversationId = conversationId;
        this.timeLine = timeLine;
    }

    /**
     * All three fields start null.
     */
    public MessageTimeLinePO() {
    }

    /**
     * Returns null for objects built by the two-argument or no-arg constructor until setId is
     * called.
     */
    public Long getId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this}) : id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getConversationId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getConversationId.()Ljava/lang/String;", new Object[]{this}) : conversationId;
    }

    public void setConversationId(String conversationId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setConversationId.(Ljava/lang/String;)V", new Object[]{this, conversationId});
        } else {
            this.conversationId = conversationId;
        }
    }

    public String getTimeLine() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTimeLine.()Ljava/lang/String;", new Object[]{this}) : timeLine;
    }

    public void setTimeLine(String timeLine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTimeLine.(Ljava/lang/String;)V", new Object[]{this, timeLine});
        } else {
            this.timeLine = timeLine;
        }
    }
}
