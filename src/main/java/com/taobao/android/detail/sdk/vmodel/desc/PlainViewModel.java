/*
 * A view model with no data: parse reads nothing, getContent returns null, isInvalid returns false
 * and the type code is 35027. Each override checks the static $ipChange hook first and, when one
 * is set, hands the call to it. Only the hook can change these fixed answers.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PlainViewModel extends BaseDesc {
    public static transient volatile IpChange $ipChange;

    public PlainViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    /**
     * No method key is served, and every call throws InstantReloadException with a message that
     * includes the key's hashCode.
     */
    public static Object ipc$super(PlainViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/t"));
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Without a hook the JSON is ignored, so no field depends on the input.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
        }
    }

    @Override
    public boolean isInvalid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return false;
    }

    @Override
    public DescContent getContent() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (DescContent) change.ipc$dispatch("c.()Lcom/taobao/android/detail/sdk/vmodel/desc/g;", new Object[]{this});
        }
        return null;
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // Distinct from the type codes of the other description view models alongside it.
        return 35027;
    }
}
