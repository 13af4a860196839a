/*
 * Holds one conversation's display data as a plain mutable record of eighteen fields. The record
 * is filled either all at once by the full constructor, or field by field through setters after
 * the empty constructor, and is read back through matching getters. No method checks, converts or
 * derives a value, so each getter returns exactly what was last stored, including null. The three
 * map fields hold the caller's own map objects, so entries changed through a reference held
 * elsewhere show up here too.
 */
package com.taobao.message.datasdk.orm.model;

import java.util.Map;

public class ConversationViewMapPo {
    /**
     * Boxed Long, so the id can be null until one is assigned, unlike the primitive
     * lastMessageTime below.
     */
    private Long id;
    private String convCode;
    private String conversationName;
    private String targetType;
    private String targetId;
    private String bizType;
    private String searchTag;
    /**
     * Primitive long, so this can never be null; after the empty constructor it reads 0 until
     * setLastMessageTime runs.
     */
    private long lastMessageTime;
    private String lastMsgId;
    private String avatarURL;
    private String identityType;
    private String cvsType;
    private String entityType;
    private String spells;
    private String pingYin;
    /**
     * Values are typed Object, so readers must cast each one themselves; the two maps below are
     * limited to String values.
     */
    private Map<String,Object> extMap;
    private Map<String,String> profileExtMap;
    private Map<String,String> groupExtMap;

    /**
     * Every argument is positional, and thirteen of them are String, so passing two String
     * arguments in swapped order still compiles and quietly stores each value in the other's
     * field.
     */
    public ConversationViewMapPo(Long id, String convCode, String conversationName, String targetType, String targetId,
                          String bizType, String searchTag, long lastMessageTime, String lastMsgId, String avatarURL, String identityType
                ,String cvsType, String entityType, String spells, String pingYin, Map<String,Object> extMap,
                          Map<String,String> profileExtMap, Map<String, String> groupExtMap) {
        this.id = id;
        this.convCode = convCode;
        this.conversationName = conversationName;
        this.targetType = targetType;
        this.targetId = targetId;
        this.bizType = bizType;
        this.searchTag = searchTag;
        this.lastMessageTime = lastMessageTime;
        this.lastMsgId = lastMsgId;
        this.avatarURL = avatarURL;
        this.identityType = identityType;
        this.cvsType = cvsType;
        this.entityType = entityType;
        this.spells = spells;
        this.pingYin = pingYin;
        // The three maps are stored as the very references passed in, not copied, so the caller
        // and this object share the same map instances from here on.
        this.extMap = extMap;
        this.profileExtMap = profileExtMap;
        this.groupExtMap = groupExtMap;
    }

    /**
     * Leaves every reference field null and lastMessageTime at 0, so callers must set whatever
     * they later read.
     */
    public ConversationViewMapPo() {
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConvCode() {
        return convCode;
    }

    public void setConvCode(String convCode) {
        this.convCode = convCode;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    /**
     * Returns the primitive directly, so unset and zero look the same to readers.
     */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getCvsType() {
        return cvsType;
    }

    public void setCvsType(String cvsType) {
        this.cvsType = cvsType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getSpells() {
        return spells;
    }

    public void setSpells(String spells) {
        this.spells = spells;
    }

    public String getPingYin() {
        return pingYin;
    }

    public void setPingYin(String pingYin) {
        this.pingYin = pingYin;
    }

    /**
     * Returns the stored map itself, or null if it was never set, so callers that add or remove
     * entries change this object's state.
     */
    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {
        this.extMap = extMap;
    }

    public Map<String, String> getProfileExtMap() {
        return profileExtMap;
    }

    public void setProfileExtMap(Map<String, String> profileExtMap) {
        this.profileExtMap = profileExtMap;
    }

    public Map<String, String> getGroupExtMap() {
        return groupExtMap;
    }

    public void setGroupExtMap(Map<String, String> groupExtMap) {
        this.groupExtMap = groupExtMap;
    }
}
