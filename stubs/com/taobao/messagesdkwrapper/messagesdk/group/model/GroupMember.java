// Stand-in for com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember: a member of a group chat as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.group.model;

import java.util.Map;

public class GroupMember {
    private String accountType;
    private String targetId;
    private String nickName;
    private String avatarURL;
    private Map<String, Object> extInfo;
    private String displayName;
    private String groupRole;
    private long modifyTime;
    private boolean isInGroup;
    private com.taobao.messagesdkwrapper.messagesdk.model.Target group;
    private String checkInType;
    private long serverTime;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public boolean getIsInGroup() {
        return isInGroup;
    }

    public void setIsInGroup(boolean isInGroup) {
        this.isInGroup = isInGroup;
    }

    public com.taobao.messagesdkwrapper.messagesdk.model.Target getGroup() {
        return group;
    }

    public void setGroup(com.taobao.messagesdkwrapper.messagesdk.model.Target group) {
        this.group = group;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
