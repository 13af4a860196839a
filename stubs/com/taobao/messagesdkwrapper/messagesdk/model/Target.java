// Stand-in for com.taobao.messagesdkwrapper.messagesdk.model.Target: the native IM engine's account reference (account type and id)
package com.taobao.messagesdkwrapper.messagesdk.model;

public class Target implements java.io.Serializable {

    private String targetType;
    private String targetId;

    public Target() {
    }

    private Target(String targetType, String targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    /** A target known by its id alone (a group), its type unset. */
    public static Target obtain(String targetId) {
        return new Target(null, targetId);
    }

    public static Target obtain(String targetType, String targetId) {
        return new Target(targetType, targetId);
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Target)) {
            return false;
        }
        Target other = (Target) o;
        return java.util.Objects.equals(targetType, other.targetType) && java.util.Objects.equals(targetId, other.targetId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(targetType, targetId);
    }
}
