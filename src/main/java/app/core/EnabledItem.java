/*
 * Item with an enabled flag, which can be read through isEnabled and written through setEnabled or
 * directly, because the field is public.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class EnabledItem extends ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    /**
     * False by Java's default for boolean fields until it is set.
     */
    public boolean enabled;

    public EnabledItem(long id) {
        super(id);
    }

    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is unboxed from Boolean, so it must return a non-null Boolean.
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(enabled)});
        } else {
            this.enabled = enabled;
        }
    }
}
