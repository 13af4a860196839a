/*
 * Holds the target id and vendor type for a music-like call on top of the shared material request
 * parameters. MusicLoveBusiness reads both when it builds the request. Both fields are set once in
 * the constructor and have no setters.
 */
package com.taobao.taopai.material.request.musiclove;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.request.base.MaterialRequestParams;

public class MusicLoveParams extends MaterialRequestParams {
    public transient static volatile IpChange $ipChange;

    /**
     * Passed to the request unchanged.
     */
    private String id;
    /**
     * Held as int, while the request stores a long.
     */
    private int vendorType;

    public MusicLoveParams(String id, int vendorType) {
        this.id = id;
        this.vendorType = vendorType;
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Patched calls use the short keys g and h rather than the getter names.
            return (String) ipChange.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public int getVendorType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        return vendorType;
    }

    /**
     * No base methods are routed here, so every name ends in InstantReloadException.
     */
    public static Object ipc$super(MusicLoveParams params, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/material/request/musiclove/c"));
    }
}
