/*
 * Holds a namespace and a sync id for a group rebase, exposed through getters and setters. Each
 * accessor first reads the static $ipChange. When it is set, the call goes to it with a method
 * descriptor and the arguments, primitives boxed, and its result replaces the plain field read or
 * write.
 */
package com.taobao.message.group_adapter.sync_adapter.business.mtop.remote_protocol;

import com.android.alibaba.ip.runtime.IpChange;

public class GroupRebaseInfo {

    public transient static volatile IpChange $ipChange;

    private int namespace;

    /**
     * Kept as a 64-bit long; the getter unboxes the dispatched result through Number.longValue, so
     * any Number subtype works.
     */
    private long syncId;

    public int getNamespace() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number ) ipc.ipc$dispatch("getNamespace.()I", new Object[]{this})).intValue();
        }
        return namespace;
    }

    public void setNamespace(int namespace) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("setNamespace.(I)V", new Object[]{this, new Integer(namespace)});
            return;
        }
        this.namespace = namespace;
    }

    public long getSyncId() {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            return ((Number ) ipc.ipc$dispatch("getSyncId.()J", new Object[]{this})).longValue();
        }
        return syncId;
    }

    public void setSyncId(long syncId) {
        final IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("setSyncId.(J)V", new Object[]{this, new Long(syncId)});
            return;
        }
        this.syncId = syncId;
    }
}
