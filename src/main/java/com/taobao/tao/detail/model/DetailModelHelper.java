/*
 * Helper that extends BaseDetailModelHelper without adding any state or behaviour of its own. Its
 * only member is the ipc$super hook, which throws InstantReloadException for every name it
 * receives.
 */
package com.taobao.tao.detail.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.BaseDetailModelHelper;

public class DetailModelHelper extends BaseDetailModelHelper {
    public transient static volatile IpChange $ipChange;

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(DetailModelHelper helper, String s, Object... os) throws InstantReloadException {
        // A null name throws NullPointerException here instead of InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/model/DetailModelHelper"));
    }
}
