/*
 * Model node naming a component, with an optional template and a type. Without a hook, its check
 * only passes name to Preconditions2.checkNotNull.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.Preconditions2;

public class LSComponent extends LSModel {
    public static transient volatile IpChange $ipChange;
    public String name;
    public LSTemplate tmp;
    public String type;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        // The volatile hook is read once into a local, so the null test and the dispatch see the
        // same value. When a hook is set, it runs instead of the local check.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only name is checked: tmp and type are not validated, and tmp's own doCheck is not
            // called.
            Preconditions2.checkNotNull(this.name, "LSComponent name must not be null");
        } else {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSComponent component, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSComponent"));
    }
}
