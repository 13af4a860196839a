/*
 * Enumerates location data models, each with a mutable int index. When a handler is installed in
 * the static $ipChange field, the accessors forward the call to its ipc$dispatch with a signature
 * string; otherwise they touch the field directly.
 */
package com.ali.adapt.api.location;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Location parameter: data model
 */
public enum DataModel {
    /**
     * 默认
     */
    DEFAULT(0),
    /**
     * 一定带逆地址
     */
    NEED_ADDRESS(1);

    public static transient volatile IpChange $ipChange;
    /**
     * Starts at 0 and 1, matching declaration order. Each constant is a single shared instance, so
     * setIndex changes the value for every reader in the process.
     */
    private int index;

    DataModel(int index) {
        this.index = index;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            this.index = index;
        }
    }

    public static Object ipc$super(DataModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/ali/adapt/api/location/DataModel"));
    }
}
