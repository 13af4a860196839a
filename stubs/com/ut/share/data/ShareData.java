// Stand-in for the share SDK's share data (com.ut.share.data.ShareData): what is sent to a target (business id, title, text, link, picture, its kind) and user info.
package com.ut.share.data;

import java.util.Map;

public class ShareData {
    public enum MessageType {
        TEXT, IMAGE, WEBPAGE
    }

    private String businessId;
    private String title;
    private String text;
    private String link;
    private String imagePath;
    private String imageUrl;
    private MessageType type = MessageType.WEBPAGE;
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

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }
}
