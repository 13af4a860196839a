/*
 * Base of Card that holds a dirty flag, false on creation.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class CardBase {
    public static transient volatile IpChange $ipChange;
    public boolean dirty = false;

    public CardBase() {
    }
}
