/*
 * Model that extends BaseDetailModel and adds two public string constants, each ending in a space.
 * No instance methods are declared here; ipc$super only throws for any name passed to it.
 */
package com.taobao.tao.detail.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.BaseDetailModel;

public class DetailModel extends BaseDetailModel {
    /**
     * Being static final String constants initialised with literals, these are inlined into code
     * that uses them.
     */
    public static final String HAS_QUANTITY = "库存: ";
    public static final String TOSHOSE = "选择 ";
    public transient static volatile IpChange $ipChange;

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(DetailModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/model/DetailModel"));
    }
}
