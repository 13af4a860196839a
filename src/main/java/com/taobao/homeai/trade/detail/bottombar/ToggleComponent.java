/*
 * Models a two-state bottom-bar icon that reads its starting selected flag from the "state" field
 * and reports a fixed layout height. The ratio comes from the base class field.
 */
package com.taobao.homeai.trade.detail.bottombar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.media.BaseIconComponent;

public class ToggleComponent extends BaseIconComponent {
    public static transient volatile IpChange $ipChange;
    public boolean selected;
    public ToggleComponent(IDMComponent idmComponent, DataContext dataContext) {
        super(idmComponent, dataContext);
        // Both the component and its fields must be non-null; otherwise selected keeps the Java
        // default of false.
        if (idmComponent != null && idmComponent.getFields() != null) {
            // fastjson's getBooleanValue returns false for a missing key, so a missing "state"
            // also means not selected.
            this.selected = idmComponent.getFields().getBooleanValue("state");
        }
    }

    @Override
    public double getRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (((Number) ipChange.ipc$dispatch("", new Object[]{this})).doubleValue());
        }
        // Returns the ratio field from BaseIconComponent unchanged.
        return ratio;
    }

    @Override
    public int getLayoutHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (((Number) ipChange.ipc$dispatch("", new Object[]{this})).intValue());
        }
        // A constant height that does not depend on the component's data.
        return 44;
    }

    /**
     * Always throws InstantReloadException with the method name and its hash code.
     */
    public static Object ipc$super(ToggleComponent toggleComponent, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/detail/bottombar/d"));
    }
}
