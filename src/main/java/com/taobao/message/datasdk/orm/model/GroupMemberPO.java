/*
 * Holds one group member's data as a mutable record of nineteen fields, filled by the full
 * constructor or by setters after the empty constructor. Getters return the stored values
 * unchanged, and nothing is validated or derived. Both maps are kept as the caller's own objects
 * rather than copies. toString renders most fields as one line of text, quoting the String values.
 */
package com.taobao.message.datasdk.orm.model;

import java.util.Map;

/**
 * Because the class implements Cloneable, Object.clone may copy it without throwing
 * CloneNotSupportedException. That copy is field by field, so a clone would share the checkInData
 * and extInfo maps with the original.
 */
public class GroupMemberPO implements Cloneable {
    private Long id;

    private String groupId;

    private String bizType;

    private String nickName;

    private String groupRole;

    private Map<String, String> checkInData;

    private String checkInType;

    /**
     * Boxed Boolean, so membership has three states: true, false, or null when unknown or unset.
     * Writing if (po.getIsInGroup()) throws NullPointerException in the null case.
     */
    private Boolean isInGroup;

    private String columnType;

    private String userId;

    private String accountType;

    private String displayName;

    private String avatarURL;

    /**
     * modifyTime and serverTime are boxed Long, so both stay null until set, and assigning either
     * to a primitive long while null throws NullPointerException.
     */
    private Long modifyTime;

    private Long serverTime;

    private String spells;

    private String pingYin;

    private String remarkName;

    private Map<String, String> extInfo;

    /**
     * Leaves every field null, including isInGroup and both timestamps.
     */
    public GroupMemberPO() { }

    /**
     * All nineteen arguments are positional and most are String, so swapped String arguments
     * compile silently. Both maps are stored by reference, and the Boolean and Long parameters
     * accept null.
     */
    public GroupMemberPO(Long id, String groupId, String bizType, String nickName, String groupRole,
                         Map<String, String> checkInData, String checkInType,
                         Boolean isInGroup, String columnType, String userId,
                         String accountType, String displayName, String avatarURL, Long modifyTime,
                         Long serverTime, String spells, String pingYin, String remarkName, Map<String, String> extInfo) {
        this.id = id;
        this.groupId = groupId;
        this.bizType = bizType;
        this.nickName = nickName;
        this.groupRole = groupRole;
        this.checkInData = checkInData;
        this.checkInType = checkInType;
        this.isInGroup = isInGroup;
        this.columnType = columnType;
        this.userId = userId;
        this.accountType = accountType;
        this.displayName = displayName;
        this.avatarURL = avatarURL;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.spells = spells;
        this.pingYin = pingYin;
        this.remarkName = remarkName;
        this.extInfo = extInfo;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    /**
     * Returns the stored map itself, so entries a caller adds here appear in this object and in
     * any clone that shares the map.
     */
    public Map<String, String> getCheckInData() {
        return checkInData;
    }

    public void setCheckInData(Map<String, String> checkInData) {
        this.checkInData = checkInData;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public Boolean getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(Boolean isInGroup) {
        this.isInGroup = isInGroup;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Same sharing as checkInData: the returned map is the stored instance, or null if never set.
     */
    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are printed bare, with maps
        // using their own toString. For example, id 7, groupId "g1" and a null isInGroup give
        // GroupMemberPO{id=7, groupId='g1', …, isInGroup=null, …}. A null String prints as 'null',
        // which looks the same as the literal text "null".
        return "GroupMemberPO{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", bizType='" + bizType + '\'' +
                ", nickName='" + nickName + '\'' +
                ", groupRole='" + groupRole + '\'' +
                ", checkInData=" + checkInData +
                ", checkInType='" + checkInType + '\'' +
                ", isInGroup=" + isInGroup +
                ", columnType='" + columnType + '\'' +
                ", userId='" + userId + '\'' +
                ", accountType='" + accountType + '\'' +
                ", displayName='" + displayName + '\'' +
                ", avatarURL='" + avatarURL + '\'' +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", spells='" + spells + '\'' +
                ", pingYin='" + pingYin + '\'' +
                ", extInfo=" + extInfo +
                '}';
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
     * remarkName is set only by the full constructor or setRemarkName and is returned unchanged,
     * null when neither has run.
     */
    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
