package com.taobao.message.service.inter.conversation.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A conversation as the message SDK's older services list it.
 */
public class Conversation implements java.io.Serializable {
    private ConversationCode convCode;
    private ConversationIdentifier conversationIdentifier;
    private ConversationContent convContent;
    private String conversationData;
    private String identifierType;
    private int status;
    private int remindType;
    private int position;
    private long modifyTime;
    private Map<String, Object> extInfo = new HashMap<>();
    private Map<String, Object> viewMap = new HashMap<>();
    Map<String, String> localData = new HashMap<>();
    Long id;

    public ConversationCode getConvCode() { return convCode; }
    public void setConvCode(ConversationCode convCode) { this.convCode = convCode; }
    public ConversationIdentifier getConversationIdentifier() { return conversationIdentifier; }
    public void setConversationIdentifier(ConversationIdentifier identifier) { this.conversationIdentifier = identifier; }
    public ConversationContent getConvContent() { return convContent; }
    public void setConvContent(ConversationContent convContent) { this.convContent = convContent; }
    public String getConversationData() { return conversationData; }
    public void setConversationData(String conversationData) { this.conversationData = conversationData; }
    public String getIdentifierType() { return identifierType; }
    public void setIdentifierType(String identifierType) { this.identifierType = identifierType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRemindType() { return remindType; }
    public void setRemindType(int remindType) { this.remindType = remindType; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public long getModifyTime() { return modifyTime; }
    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }
    public Map<String, Object> getExtInfo() { return extInfo; }
    public void setExtInfo(Map<String, Object> extInfo) { this.extInfo = extInfo; }
    public Map<String, Object> getViewMap() { return viewMap; }
    public void setViewMap(Map<String, Object> viewMap) { this.viewMap = viewMap; }

    public void putViewMap(String key, Object value) {
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
        viewMap.put(key, value);
    }
}
