/*
 * Model of one message that carries its code, times, sender and receiver Targets, conversation
 * references, raw data, a parsed body of type BaseMsgBody, status ints and three side maps, all
 * exposed through plain accessors. Identity rests only on msgCode: equals and hashCode ignore
 * every other field, so HashSet and HashMap treat messages with the same code as one. clone makes
 * a shallow copy that shares maps and referenced objects with the original. The extInfo and
 * viewMap accessors recreate a missing map before use, and the ConversationIdentifier constructor
 * derives the receiver from the identifier's target.
 */
package com.taobao.message.service.inter.message.model;

import android.support.annotation.NonNull;

import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Message implements Serializable,Cloneable {
    /**
     * 消息code
     */
    private MsgCode msgCode;

    /**
     * 消息发出的时间
     */
    private long sendTime;

    private long modifyTime;

    private Target sender;

    private Target receiver;

    /**
     * conversationIdentifier and convCode are independent fields; setting one never fills in the
     * other.
     */
    private ConversationIdentifier conversationIdentifier;

    private ConversationCode convCode;

    private MessageReminder messageReminder;

    /**
     * 未读消息
     */
    private UnReadInfo unReadInfo;

    /**
     * 消息原始数据
     */
    private String msgData;

    /**
     * 内容摘要
     */
    private String summary;

    private String tag;

    /**
     * 消息类型
     */
    private int msgType;

    /**
     * 删除状态
     */
    private int deleteStatus;

    private int sendStatus;

    /**
     * extInfo, viewMap and localData start as empty HashMaps; setExtInfo(Map) and setLocalData
     * store whatever they get, null included, while setViewMap refuses null.
     */
    private Map<String,Object> extInfo=new HashMap<>();

    /**
     * Boxed, so id is null until set, unlike the primitive fields that default to 0.
     */
    private Long id;

    /**
     * 全文检索类型
     */
    private String searchTag;

    /**
     * 全文检索内容
     */
    private String searchText;

    private Map<String,Object> viewMap=new HashMap<>();

    private Map<String,String>  localData=new HashMap<>();

    /**
     * 消息体
     */
    private BaseMsgBody msgContent;

    public MsgCode getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(MsgCode msgCode) {
        this.msgCode = msgCode;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Target getSender() {
        return sender;
    }

    public void setSender(Target sender) {
        this.sender = sender;
    }

    public Target getReceiver() {
        return receiver;
    }

    public void setReceiver(Target receiver) {
        this.receiver = receiver;
    }

    public ConversationCode getConvCode() {
        return convCode;
    }

    public void setConvCode(ConversationCode convCode) {
        this.convCode = convCode;
    }

    public MessageReminder getMessageReminder() {
        return messageReminder;
    }

    public void setMessageReminder(MessageReminder messageReminder) {
        this.messageReminder = messageReminder;
    }

    public UnReadInfo getUnReadInfo() {
        return unReadInfo;
    }

    public void setUnReadInfo(UnReadInfo unReadInfo) {
        this.unReadInfo = unReadInfo;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }
    /**
     * Adds one entry, first recreating the map if null was stored through setExtInfo(Map), so this
     * overload does not throw for a null map; an existing key is overwritten.
     */
    public void setExtInfo(String key, Object object){
        if (this.extInfo == null) {
            this.extInfo = new HashMap<>();
        }
        this.extInfo.put(key,object);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseMsgBody getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(BaseMsgBody msgContent) {
        this.msgContent = msgContent;
    }

    public Message() {
    }
    /**
     * Sets only the receiver; every other field keeps its default value.
     */
    public Message(@NonNull Target receiver){
        this.setReceiver(receiver);
    }

    public Message(@NonNull ConversationIdentifier conversationIdentifier){
        this.setReceiver(Target.obtain(conversationIdentifier.getTarget()));
        this.setConversationIdentifier(conversationIdentifier);
    }

    public String getSearchTag() {
        return searchTag;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    private long sortedTime;

    public long getSortedTime() {
        return sortedTime;
    }

    public void setSortedTime(long sortedTime) {
        this.sortedTime = sortedTime;
    }

    public Map<String, Object> getViewMap() {
        // The null check means this getter never returns null, so callers can put into the result
        // directly.
        if(viewMap==null){
            viewMap=new HashMap<>();
        }
        return viewMap;
    }

    public void setViewMap(Map<String, Object> viewMap) {
        // A null argument is ignored and the current map kept, so this setter cannot clear the
        // field or make it null.
        if(viewMap!=null){
            this.viewMap=viewMap;
        }
    }
    /**
     * Adds or overwrites one entry, recreating the map first if it is null.
     */
    public void setViewMap(String key, Object object){
        if (this.viewMap == null) {
            this.viewMap = new HashMap<>();
        }
        this.viewMap.put(key,object);
    }

    public Map<String, String> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Shallow copy through Object.clone: fields are copied by value, so the copy shares extInfo,
     * viewMap, localData, the Targets and msgContent with the original, and a put into
     * copy.getExtInfo() also shows in the original; on failure the method returns this instead of
     * a copy.
     */
    @Override
    public Message clone(){
        Message copy =this;
        try {
            copy = (Message) super.clone();
        } catch (CloneNotSupportedException e) {
            copy = this;
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Message, even
        // with the same msgCode.
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // Two messages whose msgCode is null count as equal.
        return msgCode != null ? msgCode.equals(message.msgCode) : message.msgCode == null;

    }

    @Override
    public int hashCode() {
        // A null msgCode hashes to 0, consistent with equals treating two null codes as equal.
        return msgCode != null ? msgCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints most scalar fields and references but leaves out sortedTime, searchTag,
        // searchText, extInfo, viewMap, localData and msgContent; msgData is printed whole.
        return "Message{" +
                "msgCode=" + msgCode +
                ", sendTime=" + sendTime +
                ", modifyTime=" + modifyTime +
                ", sender=" + sender +
                ", receiver=" + receiver +
                ", conversationIdentifier=" + conversationIdentifier +
                ", convCode=" + convCode +
                ", messageReminder=" + messageReminder +
                ", unReadInfo=" + unReadInfo +
                ", msgData='" + msgData + '\'' +
                ", summary='" + summary + '\'' +
                ", tag='" + tag + '\'' +
                ", msgType=" + msgType +
                ", deleteStatus=" + deleteStatus +
                ", sendStatus=" + sendStatus +
                ", id=" + id +
                '}';
    }
}
