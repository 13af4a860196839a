/*
 * Default CartLayer that reports itself inactive and does nothing on deactivate, for subclasses
 * that override only what they need.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ToggleableBase implements CartLayer {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean isActive() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void deactivate() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }
}
