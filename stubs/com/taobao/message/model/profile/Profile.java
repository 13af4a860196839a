// Stand-in for com.taobao.message.model.profile.Profile, a class that the first commit uses and holds in no file of its package, written from its callers: A user's profile as the IM data SDK keeps it: whose it is (targetId, accountType), in which business (bizType), the names and avatar shown for it and free extra fields.
package com.taobao.message.model.profile;

import java.io.Serializable;
import java.util.Map;

/**
 * A user's profile as the IM data SDK keeps it: whose it is (targetId, accountType), in which
 * business (bizType), the names and avatar shown for it and free extra fields.
 */
public class Profile implements Serializable {

    private String targetId;
    private String accountType;
    private String bizType;
    private String displayName;
    private String nick;
    private String avatarURL;
    private String signature;
    private String gender;
    private Map<String, String> extInfo;
    private long modifyTime;
    private long serverTime;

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

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
