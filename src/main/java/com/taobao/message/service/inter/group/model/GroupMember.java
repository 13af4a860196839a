/*
 * Holds one member's record in a group: the group Target, the member's nickname and role, check-in
 * data and type, whether the member is in the group, and account, display, avatar and timestamp
 * fields. Values are only stored and returned, never checked or derived. Every field starts null;
 * getExtInfo alone fills one in, an empty map on first read.
 */
package com.taobao.message.service.inter.group.model;

import com.taobao.message.service.inter.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：GroupMemberInfo 群成员模型
 */
public class GroupMember implements Serializable {

    /**
     * 群对象
     */
    private Target group;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 群成员角色
     */
    private String groupRole;
    /**
     * 签到信息
     */
    private Map<String, String> checkInData;

    /**
     * Check-in type paired with checkInData; kept as a free string with no fixed set of values.
     */
    private String checkInType;
    /**
     * 是否在群内
     */
    private Boolean isInGroup;

    /**
     * Unlike the private fields above, these seven are public, so callers may assign them directly
     * or through the accessors below, and both reach the same field.
     */
    public String targetId;
    public String accountType;
    public String displayName;
    public String avatarURL;
    public Long modifyTime;
    public Long serverTime;
    public Map<String, String> extInfo;  // 需要扩展的字段

    public Target getGroup() {
        return group;
    }

    public void setGroup(Target group) {
        this.group = group;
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

    /**
     * Being a Boolean, the flag may be null when never set, so unboxing it to boolean without a
     * check throws NullPointerException.
     */
    public Boolean getInGroup() {
        return isInGroup;
    }

    public void setInGroup(Boolean inGroup) {
        isInGroup = inGroup;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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
     * Creates and keeps an empty HashMap on the first read while the field is null, so entries put
     * into the returned map stay on this member; after setExtInfo(null) the next read creates a
     * fresh one.
     */
    public Map<String, String> getExtInfo() {
        if (extInfo == null) {
            extInfo = new HashMap<>();
        }
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
