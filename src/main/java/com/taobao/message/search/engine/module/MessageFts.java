package com.taobao.message.search.engine.module;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A message found by a search: its conversation, its sender, its text and time, and what the
 * search adds (the highlighted ranges; for goods searches the goods under "goodsExt").
 */
public class MessageFts extends BaseSearchModel implements Serializable {
    private String ccode;

    private int convBizType;

    private int convCvsType;

    private String convEntityType;

    private String convTargetId;

    private String convTargetType;

    private String messageId;

    private String clientId;

    private long messageTime;

    private int msgType;

    private String searchText;

    private String searchTag;

    private String senderId;

    private String senderTargetType;

    private String identityType;

    private String content;

    private Map<String, Object> extMap = new HashMap<String, Object>();

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public int getConvBizType() {
        return convBizType;
    }

    public void setConvBizType(int convBizType) {
        this.convBizType = convBizType;
    }

    public int getConvCvsType() {
        return convCvsType;
    }

    public void setConvCvsType(int convCvsType) {
        this.convCvsType = convCvsType;
    }

    public String getConvEntityType() {
        return convEntityType;
    }

    public void setConvEntityType(String convEntityType) {
        this.convEntityType = convEntityType;
    }

    public String getConvTargetId() {
        return convTargetId;
    }

    public void setConvTargetId(String convTargetId) {
        this.convTargetId = convTargetId;
    }

    public String getConvTargetType() {
        return convTargetType;
    }

    public void setConvTargetType(String convTargetType) {
        this.convTargetType = convTargetType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderTargetType() {
        return senderTargetType;
    }

    public void setSenderTargetType(String senderTargetType) {
        this.senderTargetType = senderTargetType;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void putExtValue(String key, Object value) {
        extMap.put(key, value);
    }
}
