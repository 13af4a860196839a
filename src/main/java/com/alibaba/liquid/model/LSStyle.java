/*
 * Model for section layout: horizontal and vertical gaps and a margins array. Without a hook, its
 * check accepts any values, including a null margins array.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class LSStyle extends LSModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Primitive floats default to 0 when never set, so the gaps cannot be null, unlike margins.
     */
    public float hGap;
    public float[] margins;
    public float vGap;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        } else {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSStyle style, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSStyle"));
    }
}
