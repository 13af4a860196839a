/*
 * Model for a template, holding its url and version strings. Its check does nothing locally and
 * forwards to the hook only when one is set.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LSTemplate extends LSModel {
    public static transient volatile IpChange $ipChange;
    public String url;
    public String version;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        // Without a hook, neither url nor version is checked, so null values pass.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSTemplate template, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSTemplate"));
    }
}
