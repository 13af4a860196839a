/*
 * Model for a plugin: a name plus a fastjson JSONObject of data. Without a hook, its check passes
 * only the name to checkNotEmptyText and leaves data unchecked.
 */
package com.alibaba.liquid.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.Preconditions2;

public class LSPlugin extends LSModel {
    public static transient volatile IpChange $ipChange;
    public JSONObject data;
    public String name;

    @Override // com.alibaba.liquid.model.LSModel
    public void doCheck() {
        IpChange ipChange = $ipChange;
        // The hook is copied to a local first, so the dispatch uses the same value that passed the
        // null test even if another thread changes the volatile field.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Preconditions2.checkNotEmptyText(this.name, "LSPlugin name must not be empty");
        } else {
            ipChange.ipc$dispatch("doCheck.()V", new Object[]{this});
        }
    }

    public static Object ipc$super(LSPlugin plugin, String signature, Object... args) throws InstantReloadException {
        signature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature,
                Integer.valueOf(signature.hashCode()), "com/alibaba/liquid/model/LSPlugin"));
    }
}
