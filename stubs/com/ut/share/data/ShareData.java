// Stand-in for the share SDK's share data (com.ut.share.data.ShareData): the text and user info sent to a target.
package com.ut.share.data;

import java.util.Map;

public class ShareData {
    private String text;
    private Map<String, String> userInfo;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }
}
