// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile: a user profile from the native IM engine
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import java.util.Map;

public class Profile {
    private Target target;
    private String displayName;
    private String bizType;
    private String avatarURL;
    private Map<String, Object> extInfo;
    private long modifyTime;
    private String nick;
    private String signature;

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccountType() {
        return target == null ? null : target.getTargetType();
    }

    public String getTargetId() {
        return target == null ? null : target.getTargetId();
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
