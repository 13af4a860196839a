/*
 * Keeps three long timestamps, create, update and last sync, each starting at 0; update and create
 * have getters and setters, while last sync has only a getter. Nothing in the code here assigns
 * lastSyncTime after its initializer, so its getter returns 0 unless a $ipChange replacement
 * answers instead.
 */
package com.taobao.wireless.trade.mcart.sdk.co.business;

import com.android.alibaba.ip.runtime.IpChange;

public class CartSyncInfo {
    public static transient volatile IpChange $ipChange;
    private long createTime = 0;
    private long lastSyncTime = 0;
    private long updateTime = 0;

    public long getUpdateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The replacement's result comes back as an Object and must be a Number, because
            // longValue is called on it.
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
        }
        return this.updateTime;
    }

    /**
     * Any long is taken, including 0 or a negative value; nothing is checked against createTime.
     */
    public void setUpdateTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(time)});
        } else {
            this.updateTime = time;
        }
    }

    public long getLastSyncTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue();
        }
        // Reads 0 for every instance, since no code here writes this field.
        return this.lastSyncTime;
    }

    public long getCreateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[]{this})).longValue();
        }
        return this.createTime;
    }

    public void setCreateTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(time)});
        } else {
            this.createTime = time;
        }
    }
}
