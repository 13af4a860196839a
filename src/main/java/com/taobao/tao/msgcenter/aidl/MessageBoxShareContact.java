package com.taobao.tao.msgcenter.aidl;

/**
 * A recent contact of the message box that a share can go to: a person (type 1) or a group
 * (types 2 and 4, by its code and member count), with its name, head picture and last update.
 */
public class MessageBoxShareContact {
    private int contactType;
    private String userId;
    private String ccode;
    private int recordNum;
    private String displayName;
    private int shareChannel;
    private String headUrl;
    private long updateTime;
    private String bizSubType;
    private boolean isFriend;

    public int getContactType() {
        return contactType;
    }

    public String getUserId() {
        return userId;
    }

    public String getCcode() {
        return ccode;
    }

    public int getRecordNum() {
        return recordNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getBizSubType() {
        return bizSubType;
    }

    public boolean isFriend() {
        return isFriend;
    }
}
