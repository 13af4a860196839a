/*
 * Carries the outcome of a message query: the time bounds of the returned segment, the messages
 * themselves, and a separate list under filterLocalMessages. It is a mutable bean with no
 * constructor logic. Each getter and setter forwards to the static $ipChange when it is non-null;
 * otherwise it touches its field. Nothing keeps the two time fields consistent with each other or
 * with the message lists, so callers must set all of them together.
 */
package com.taobao.message.datasdk.ripple.datasource.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * @Title: MessageQueryResult
 */

public class MessageQueryResult {
    public static transient volatile IpChange $ipChange;

    /**
     * Both bounds start at -1 and keep that value until a setter runs, so a caller can tell an
     * unset bound from a real time.
     */
    private long segmentStartTime = -1;
    private long segmentEndTime = -1;

    private List<Message> messages;

    /**
     * Stored apart from messages; nothing here merges the two lists or compares them.
     */
    private List<Message> filterLocalMessages;

    /**
     * The dispatched value is unboxed through Number.longValue, so any numeric wrapper works; a
     * null result throws a NullPointerException.
     */
    public long getSegmentStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getSegmentStartTime.()J", new Object[]{this})).longValue();
        }
        return segmentStartTime;
    }

    public void setSegmentStartTime(long segmentStartTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed into a Long because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("setSegmentStartTime.(J)V", new Object[]{this, new Long(segmentStartTime)});
            return;
        }
        this.segmentStartTime = segmentStartTime;
    }

    public long getSegmentEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getSegmentEndTime.()J", new Object[]{this})).longValue();
        }
        return segmentEndTime;
    }

    public void setSegmentEndTime(long segmentEndTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSegmentEndTime.(J)V", new Object[]{this, new Long(segmentEndTime)});
            return;
        }
        this.segmentEndTime = segmentEndTime;
    }

    public List<Message> getMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getMessages.()Ljava/util/List;", new Object[]{this});
        }
        return messages;
    }

    public void setMessages(List<Message> messages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMessages.(Ljava/util/List;)V", new Object[]{this, messages});
            return;
        }
        this.messages = messages;
    }

    public List<Message> getFilterLocalMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getFilterLocalMessages.()Ljava/util/List;", new Object[]{this});
        }
        return filterLocalMessages;
    }

    public void setFilterLocalMessages(List<Message> filterLocalMessages) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFilterLocalMessages.(Ljava/util/List;)V", new Object[]{this, filterLocalMessages});
            return;
        }
        this.filterLocalMessages = filterLocalMessages;
    }

    /**
     * The output covers both time bounds and messages, but not filterLocalMessages.
     */
    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "MessageQueryResult{" +
                "segmentStartTime=" + segmentStartTime +
                ", segmentEndTime=" + segmentEndTime +
                ", messages=" + messages +
                '}';
    }
}
