package com.taobao.message.service.inter.message.model;

import com.taobao.message.service.inter.Target;

/**
 * The last message of a conversation as its list shows it.
 */
public class MessageSummary {
    private MsgCode code;
    private String content;
    private boolean isAtAllMessage;
    private long messageTime;
    private int msgType;
    private int readStatus;
    private int sendStatus;
    private int deleteStatus;
    private Target senderTarget;
    private MsgCode atMsgCode;

    public MsgCode getCode() { return code; }
    public void setCode(MsgCode code) { this.code = code; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isAtAllMessage() { return isAtAllMessage; }
    public void setIsAtAllMessage(boolean isAtAllMessage) { this.isAtAllMessage = isAtAllMessage; }
    public long getMessageTime() { return messageTime; }
    public void setMessageTime(long messageTime) { this.messageTime = messageTime; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getReadStatus() { return readStatus; }
    public void setReadStatus(int readStatus) { this.readStatus = readStatus; }
    public int getSendStatus() { return sendStatus; }
    public void setSendStatus(int sendStatus) { this.sendStatus = sendStatus; }
    public int getDeleteStatus() { return deleteStatus; }
    public void setDeleteStatus(int deleteStatus) { this.deleteStatus = deleteStatus; }
    public Target getSenderTarget() { return senderTarget; }
    public void setSenderTarget(Target senderTarget) { this.senderTarget = senderTarget; }
    public MsgCode getAtMsgCode() { return atMsgCode; }
    public void setAtMsgCode(MsgCode atMsgCode) { this.atMsgCode = atMsgCode; }
}
