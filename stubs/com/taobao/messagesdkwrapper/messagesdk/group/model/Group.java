// Stand-in for com.taobao.messagesdkwrapper.messagesdk.group.model.Group: a group chat as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.group.model;

import com.taobao.message.service.inter.group.model.GroupContent;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.List;
import java.util.Map;

public class Group implements java.io.Serializable {
    private List<Target> members;
    private String targetId;
    private String bizType;
    private String groupType;
    private String displayName;
    private String avatarURL;
    private long serverTime;
    private Map<String, String> extInfo;
    private List<Target> linkGroups;
    private GroupContent content;
    private Target owner;
    private boolean isDeleted;
    private long modifyTime;

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public GroupContent getContent() {
        return content;
    }

    public void setContent(GroupContent content) {
        this.content = content;
    }

    public Target getOwner() {
        return owner;
    }

    public void setOwner(Target owner) {
        this.owner = owner;
    }

    public List<Target> getMembers() {
        return members;
    }

    public void setMembers(List<Target> members) {
        this.members = members;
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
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

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public List<Target> getLinkGroups() {
        return linkGroups;
    }

    public void setLinkGroups(List<Target> linkGroups) {
        this.linkGroups = linkGroups;
    }
}
