package com.taobao.message.service.inter.conversation.model;

import com.taobao.message.service.inter.message.model.MessageSummary;

/**
 * What a conversation shows in a list: its name, its unread count and its last message's summary.
 */
public class ConversationContent {
    private String convName;
    private int inputStatus;
    private long offsetTime;
    private int unReadNumber;
    private int unReadDisplayType;
    private MessageSummary msgSummary;

    public String getConvName() { return convName; }
    public void setConvName(String convName) { this.convName = convName; }
    public int getInputStatus() { return inputStatus; }
    public void setInputStatus(int inputStatus) { this.inputStatus = inputStatus; }
    public long getOffsetTime() { return offsetTime; }
    public void setOffsetTime(long offsetTime) { this.offsetTime = offsetTime; }
    public int getUnReadNumber() { return unReadNumber; }
    public void setUnReadNumber(int unReadNumber) { this.unReadNumber = unReadNumber; }
    public int getUnReadDisplayType() { return unReadDisplayType; }
    public void setUnReadDisplayType(int unReadDisplayType) { this.unReadDisplayType = unReadDisplayType; }
    public MessageSummary getMsgSummary() { return msgSummary; }
    public void setMsgSummary(MessageSummary msgSummary) { this.msgSummary = msgSummary; }
}
