/*
 * Wraps a component's bind-data object without parsing it; bindData holds the given reference, so
 * changes made through either are seen by both.
 */
package com.taobao.android.bifrost.data.model.node.item;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.BaseNode;

public class BindDataItem extends BaseNode {
    public static transient volatile IpChange $ipChange;
    public JSONObject bindData;

    public BindDataItem(JSONObject jsonObject) {
        super(jsonObject);
        // ComponentItem passes an empty object when "bindData" is absent, so this field is not
        // null on that path.
        bindData = jsonObject;
    }

    public static Object ipc$super(BindDataItem item, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/bifrost/data/model/node/item/BindDataItem"));
    }
}
