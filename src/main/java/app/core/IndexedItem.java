package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Item with a public index that defaults to 0 and has no accessors.
 */
public class IndexedItem extends ItemBase {
    // Hot-patch hook; when set, calls are routed through it.
    public static transient volatile IpChange $ipChange;
    public int index;

    public IndexedItem(long id) {
        super(id);
    }
}
