package com.taobao.message.groupchat.groupat;

import java.io.Serializable;

/**
 * One entry of the group @-member picker: a member (or "everyone") with the name and picture it
 * is shown with; the list goes to the picker page in its intent.
 */
public class MessageBoxShareContact implements Serializable {
    private String userId;
    private String nick;
    private String displayName;
    private String headUrl;
    private int headIcon;
    private int contactType;
    private long updateTime;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeadIcon(int headIcon) {
        this.headIcon = headIcon;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getContactType() {
        return contactType;
    }
}
