// Stand-in for com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier: whom a conversation of the native IM engine is with
package com.taobao.messagesdkwrapper.messagesdk.msg.model;

import com.taobao.messagesdkwrapper.messagesdk.model.Target;

public class ConversationIdentifier implements java.io.Serializable {
    private Target target;
    private String entityType;
    private String bizType;

    public ConversationIdentifier() {
    }

    public ConversationIdentifier(Target target) {
        this.target = target;
    }

    public ConversationIdentifier(Target target, String bizType, String entityType) {
        this.target = target;
        this.bizType = bizType;
        this.entityType = entityType;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public Target getTarget() {
        return target;
    }
}
