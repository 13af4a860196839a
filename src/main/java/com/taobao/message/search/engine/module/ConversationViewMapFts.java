/*
 * Carries the fields of one conversation hit in a search, plus the highlight map it inherits from
 * BaseSearchModel. Each getter and setter simply reads or writes its field. Before doing so, each
 * one checks this class's static $ipChange; when that is set, it forwards to ipc$dispatch with a
 * key naming the method. extMap has no setter and is created on first read, so callers fill it by
 * changing the map that getExtMap returns. Because BaseSearchModel is not Serializable,
 * serializing this class keeps only its own fields: after deserialization, the inherited
 * highLightMap is null and is rebuilt empty on first read.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serializable covers only the fields declared here, since the superclass does not implement it.
 */
public class ConversationViewMapFts extends BaseSearchModel implements Serializable {

    /**
     * Hides the base class field of the same name. Inherited methods such as putHighLightInfo
     * check BaseSearchModel's field, while the methods below check this one.
     */
    public transient static volatile IpChange $ipChange;

    private String convCode;
    private String conversationName;
    private String avatarURL;
    private String tag;

    private String targetType;
    private String targetId;
    private String entityType;

    private String bizType;

    private String searchTag;
    private String cvsType;
    private String identifierType;
    /**
     * A primitive, so it reads 0 until setLastMessageTime is called, rather than null.
     */
    private long lastMessageTime;
    private String spell;
    /**
     * Left null until getExtMap first creates it; there is no setter, so callers can only replace
     * its contents, never the map itself.
     */
    private Map<String, Object> extMap;

    public String getConvCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch key is the method name followed by its JVM descriptor, for example
            // "()Ljava/lang/String;" for a no-argument String getter. It must be updated if the
            // method's signature changes.
            return (String)ipChange.ipc$dispatch("getConvCode.()Ljava/lang/String;", new Object[]{this});
        }
        return convCode;
    }

    public void setConvCode(String convCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConvCode.(Ljava/lang/String;)V", new Object[]{this, convCode});
            return;
        }
        // Stored as given; null and empty strings are accepted unchanged.
        this.convCode = convCode;
    }

    public String getConversationName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getConversationName.()Ljava/lang/String;", new Object[]{this});
        }
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConversationName.(Ljava/lang/String;)V", new Object[]{this, conversationName});
            return;
        }
        this.conversationName = conversationName;
    }

    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this});
        }
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
            return;
        }
        this.avatarURL = avatarURL;
    }

    public String getTargetType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[]{this});
        }
        return targetType;
    }

    public void setTargetType(String targetType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[]{this, targetType});
            return;
        }
        this.targetType = targetType;
    }

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return targetId;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
            return;
        }
        this.targetId = targetId;
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }

    public String getSearchTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getSearchTag.()Ljava/lang/String;", new Object[]{this});
        }
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchTag.(Ljava/lang/String;)V", new Object[]{this, searchTag});
            return;
        }
        this.searchTag = searchTag;
    }

    public String getCvsType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getCvsType.()Ljava/lang/String;", new Object[]{this});
        }
        return cvsType;
    }

    public void setCvsType(String cvsType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCvsType.(Ljava/lang/String;)V", new Object[]{this, cvsType});
            return;
        }
        this.cvsType = cvsType;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getTag.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTag.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public String getIdentifierType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getIdentifierType.()Ljava/lang/String;", new Object[]{this});
        }
        return identifierType;
    }

    public void setIdentifierType(String identifierType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentifierType.(Ljava/lang/String;)V", new Object[]{this, identifierType});
            return;
        }
        this.identifierType = identifierType;
    }

    public long getLastMessageTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // ipc$dispatch returns Object, so the result is cast to Number and unboxed with
            // longValue; a null result would throw NullPointerException here.
            return ((Number)ipChange.ipc$dispatch("getLastMessageTime.()J", new Object[]{this})).longValue();
        }
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The long is boxed into a Long because ipc$dispatch takes its arguments as an Object
            // array.
            ipChange.ipc$dispatch("setLastMessageTime.(J)V", new Object[]{this, new Long(lastMessageTime)});
            return;
        }
        this.lastMessageTime = lastMessageTime;
    }

    public Map<String, Object> getExtMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map<String, Object>)ipChange.ipc$dispatch("getExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // Created lazily as a ConcurrentHashMap, so a null key or value put into the returned map
        // throws NullPointerException.
        if(extMap == null){
            extMap = new ConcurrentHashMap<>();
        }
        return extMap;
    }

    public String getSpell() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getSpell.()Ljava/lang/String;", new Object[]{this});
        }
        return spell;
    }

    /**
     * Stores the value as given; nothing in this class derives spell from conversationName or any
     * other field.
     */
    public void setSpell(String spell) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSpell.(Ljava/lang/String;)V", new Object[]{this, spell});
            return;
        }
        this.spell = spell;
    }

    public String getEntityType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;", new Object[]{this});
        }
        return entityType;
    }

    public void setEntityType(String entityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V", new Object[]{this, entityType});
            return;
        }
        this.entityType = entityType;
    }

}
