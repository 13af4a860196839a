/*
 * Flags describing a layer's state. A new instance starts enabled with the other flags false. It
 * counts as active while pending or in error, whatever enabled and resolved hold.
 */
package com.alibaba.android.cart.kit.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 状态标记
 */
public class LayerState {
    public static transient volatile IpChange $ipChange;
    public boolean enabled = true;

    /**
     * 当前状态是否为等待
     */
    public boolean pending;

    /**
     * 当前状态是否为异常
     */
    public boolean error;

    public boolean resolved;

    /**
     * 当前是否处于等待或异常状态
     */
    public boolean isActive() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return pending || error;
    }
}
