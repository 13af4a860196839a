/*
 * Item with a visible flag, which can be read through isVisible and written through setVisible or
 * directly through the public field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class VisibleItem extends ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    /**
     * False by default until it is set.
     */
    public boolean visible;

    public VisibleItem(long id) {
        super(id);
    }

    public boolean isVisible() {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the Boolean it returns is unboxed, so it must not return null.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : this.visible;
    }

    public void setVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(visible)});
        } else {
            this.visible = visible;
        }
    }
}
