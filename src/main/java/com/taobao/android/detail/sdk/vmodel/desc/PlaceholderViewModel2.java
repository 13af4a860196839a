/*
 * A description view model with no data of its own: without a hook it ignores its input, reports a
 * fixed type code and is never invalid. Each method reads the shared static hook once and forwards
 * the call to it when it is set.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * View model without own data.
 */
public class PlaceholderViewModel2 extends BaseDesc {
    // Hot-patch hook, assigned by the patch runtime by name
    public static transient volatile IpChange $ipChange;

    public PlaceholderViewModel2(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // When no hook is set the JSON is never read, so even a null argument passes without
        // error.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
        }
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue()
                : 35003;
    }

    @Override
    public boolean isInvalid() {
        // Never invalid unless a patch returns otherwise.
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : false;
    }
}
