package com.taobao.message.search.engine.module;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A contact found by a search: who it is, the names shown for it, and what the search adds
 * (the highlighted ranges, profile data merged in later).
 */
public class RelationFts extends BaseSearchModel implements Serializable {
    private String targetId;

    private String targetType;

    private String bizType;

    private String identityType;

    private String displayName;

    private String nick;

    private String avatarURL;

    private Map<String, Object> extMap = new HashMap<String, Object>();

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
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

    public Map<String, Object> getExtMap() {
        return extMap;
    }

}
