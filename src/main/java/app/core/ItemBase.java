/*
 * Base for list items: holds a numeric id set at construction and a ready flag, both public fields
 * that are also exposed through getters.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    public long id;
    /**
     * Defaults to false, and nothing in this class sets it, so it changes only through direct
     * writes to the field.
     */
    public boolean ready;

    public ItemBase(long id) {
        this.id = id;
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        // The hook's result is read as a Number and widened to long.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("b.()J", new Object[]{this})).longValue() : this.id;
    }

    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return this.ready;
    }
}
