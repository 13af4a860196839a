// Stand-in for com.taobao.message.biz.contacts.Contacts: the IM SDK's recent-contact entry, as ContactsServiceImpl fills it from a conversation
package com.taobao.message.biz.contacts;

public class Contacts {
    private String groupId;
    private String userType;
    private String userId;
    private String entityType;
    private int bizType;
    private long lastContactTime;
    /** The conversation's view map values, as they come. */
    private Object displayName;
    private Object headUrl;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setLastContactTime(long lastContactTime) {
        this.lastContactTime = lastContactTime;
    }

    public void setDisplayName(Object displayName) {
        this.displayName = displayName;
    }

    public void setHeadUrl(Object headUrl) {
        this.headUrl = headUrl;
    }
}
