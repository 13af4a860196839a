/*
 * Model holding untyped business data and pass-through parameters. Its check validates nothing
 * locally and only forwards to the $ipChange hook when one is set.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LSExtra extends LSModel {
    public static transient volatile IpChange $ipChange;
    public Object bizData;
    public Object transParams;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        // With no hook set, the method returns without looking at either field, so null bizData
        // and transParams pass.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSExtra extra, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSExtra"));
    }
}
