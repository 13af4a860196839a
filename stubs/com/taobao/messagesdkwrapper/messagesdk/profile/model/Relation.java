// Stand-in for com.taobao.messagesdkwrapper.messagesdk.profile.model.Relation: the account's relation to another account (friend, follow) as the native IM engine gives it
package com.taobao.messagesdkwrapper.messagesdk.profile.model;

public class Relation {
    private String targetAccountType;
    private String targetId;
    private String targetRemarkName;

    public String getTargetAccountType() {
        return targetAccountType;
    }

    public void setTargetAccountType(String targetAccountType) {
        this.targetAccountType = targetAccountType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetRemarkName() {
        return targetRemarkName;
    }

    public void setTargetRemarkName(String targetRemarkName) {
        this.targetRemarkName = targetRemarkName;
    }
}
