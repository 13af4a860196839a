// Stand-in for com.taobao.message.service.inter.Target: the message SDK's older account reference (account type and id)
package com.taobao.message.service.inter;

import java.io.Serializable;
import java.util.Objects;

public class Target implements Serializable {

    private String targetType;
    private String targetId;

    /** An empty target; its type and id are set after. */
    public Target() {
    }

    private Target(String targetType, String targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }

    public static Target obtain(String targetType, String targetId) {
        return new Target(targetType, targetId);
    }

    /** A target known by its id alone (no account type). */
    public static Target obtain(String targetId) {
        return new Target(null, targetId);
    }

    /** A copy of the given target. */
    public static Target obtain(Target target) {
        return new Target(target.targetType, target.targetId);
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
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
        return Objects.equals(targetType, other.targetType) && Objects.equals(targetId, other.targetId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(targetType, targetId);
    }

    @Override
    public String toString() {
        return "Target{targetType='" + targetType + "', targetId='" + targetId + "'}";
    }
}
