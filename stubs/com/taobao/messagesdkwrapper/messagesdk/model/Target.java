// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.Target: the native IM engine's account reference (account type and id)
package com.taobao.messagesdkwrapper.messagesdk.model;

public class Target {

    private final String targetType;
    private final String targetId;

    private Target(String targetType, String targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public static Target obtain(String targetType, String targetId) {
        return new Target(targetType, targetId);
    }

    public String getTargetId() {
        return targetId;
    }
}
