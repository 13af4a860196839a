/*
 * Model for one feed item: a component key, a data map, an identify string and a utParam map. Its
 * check examines only the component text.
 */
package com.alibaba.liquid.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.media.Preconditions2;

public class LSItem extends LSModel {
    public static transient volatile IpChange $ipChange;
    public String component;
    public Map<String, Object> data;
    public String identify;
    public Map<String, Object> utParam;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        // Without a hook, data, identify and utParam are left unchecked. Only component goes to
        // checkNotEmptyText, a text check rather than the plain null check used for LSComponent.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Preconditions2.checkNotEmptyText(this.component, "LSItem component must not be empty");
        } else {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSItem item, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSItem"));
    }
}
