/*
 * Model that extends BaseSkuModel and declares an empty nested CallBack interface. The interface
 * has no methods, so implementing it adds no obligations; ipc$super always throws
 * InstantReloadException.
 */
package com.taobao.tao.detail.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.BaseSkuModel;

public class SkuModel extends BaseSkuModel {
    public transient static volatile IpChange $ipChange;

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(SkuModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/model/SkuModel"));
    }

    /**
     * Declares no methods, so any class can implement it without adding code.
     */
    public interface CallBack {
    }
}
