/*
 * Node whose evaluation ignores the item and the binder and returns the value field it inherits
 * from BaseEventHandler.
 */
package app.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public class ConstantNode extends BaseEventHandler {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;

    @Override
    public Object evaluate(@Nullable ItemBase itemBase, com.taobao.android.dinamicx.p dXNodeDataBinder) {
        IpChange ipChange = $ipChange;
        // With no $ipChange set, the stored value is returned as is, so every call returns the
        // same object until the value changes.
        return ipChange != null ? ipChange.ipc$dispatch("a.(Ltb/bnh;Lcom/taobao/android/dinamicx/p;)Ljava/lang/Object;", new Object[]{this, itemBase, dXNodeDataBinder}) : this.value;
    }
}
