/*
 * Reads the two exposure strings, "args" and "arg1", from a component's exposure parameters,
 * passing each through JsonHelper.nullToEmpty.
 */
package com.taobao.android.bifrost.data.model.node.item;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.BaseNode;

import app.media.JsonHelper;

public class ExposureParamItem extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public String args;
    public String arg1;

    public ExposureParamItem(JSONObject jsonObject) {
        super(jsonObject);
        // ComponentItem builds one from an empty object by default, so in that case both reads
        // give null to nullToEmpty; other keys in the object are ignored.
        args = JsonHelper.nullToEmpty(jsonObject.getString("args"));
        arg1 = JsonHelper.nullToEmpty(jsonObject.getString("arg1"));
    }

    public static Object ipc$super(ExposureParamItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/item/ExposureParamItem"));
    }
}
