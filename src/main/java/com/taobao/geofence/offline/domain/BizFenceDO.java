/*
 * Fence data object that adds a behavior string to the shared fence fields and is typed as an
 * mtopsdk IMTOPDataObject. Its own methods check this class's $ipChange first, while inherited
 * accessors such as getId check FenceBaseDO.$ipChange, because the static field here hides the
 * base one rather than replacing it.
 */
package com.taobao.geofence.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BizFenceDO extends FenceBaseDO implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    private String behavior = null;

    public String getBehavior() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBehavior.()Ljava/lang/String;", new Object[]{this});
        }
        return behavior;
    }

    public void setBehavior(String behavior) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBehavior.(Ljava/lang/String;)V", new Object[]{this, behavior});
            return;
        }
        this.behavior = behavior;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Reads the inherited fields directly rather than through their getters, so a handler
        // installed on the base class does not change this text.
        return "BizFenceDO [behavior=" + behavior + ", id=" + id
                + ", broadcastType=" + broadcastType + ", type=" + type
                + ", name=" + name + ", source=" + source + ", tag=" + tag
                + ", extData=" + extData + "]";
    }

}
