/*
 * A description view model with no fields of its own: parsing reads nothing, it never reports
 * itself invalid, and its type code is 35003. Every override first checks the shared static
 * $ipChange hook. When the hook is set, the call goes to ipc$dispatch with a method key and an
 * argument array led by this, and the local body is skipped.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class BasicViewModel  extends BaseDesc{
    public static transient volatile IpChange $ipChange;

    public BasicViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    /**
     * Accepts no method key. For any key it throws InstantReloadException with a message that
     * carries the key and its hashCode, so this entry reaches no superclass method.
     */
    public static Object ipc$super(BasicViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/android/detail/sdk/vmodel/desc/z"));
    }

    @Override
    public void parse(JSONObject jsonObject) {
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
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35003;
    }
}
