/*
 * Model carrying a feed's name. Its check does nothing without the hook, so the name may be null.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LSFeedInfo extends LSModel {
    public static transient volatile IpChange $ipChange;
    public String name;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        // When a hook is set, doCheck is forwarded with the signature "doCheck.()V" and this as
        // the only argument.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSFeedInfo info, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSFeedInfo"));
    }
}
