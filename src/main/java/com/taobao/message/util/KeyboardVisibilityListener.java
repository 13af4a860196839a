/*
 * Abstract callback for soft-keyboard shown and hidden events. It carries one remembered flag,
 * prevVisible, which a caller can read and set to compare a new visibility with the last one. The
 * accessors use the same $ipChange forwarding check as the other classes in this package.
 */
package com.taobao.message.util;

public abstract class KeyboardVisibilityListener {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    /**
     * Starts false, so the first visible state a caller compares against it counts as a change.
     */
    private boolean prevVisible = false;

    public boolean isPrevVisible() {
        boolean returnValue;
        if(($ipChange == null) || !($ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
            returnValue = prevVisible;
        } else {
            returnValue = (boolean) $ipChange.ipc$dispatch("isPrevVisible.()Z", new Object[]{this});
        }
        return returnValue;
    }
    public void setPrevVisible(final boolean prevVisible) {
        if(($ipChange == null) || !($ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
            this.prevVisible = prevVisible;
        } else {
            $ipChange.ipc$dispatch("setPrevVisible.(Z)V", new Object[]{this, prevVisible});
        }

    }

    /**
     * Subclasses implement both callbacks. Nothing in this class calls them or updates
     * prevVisible, so the caller must set the flag itself when it reports a change.
     */
    public abstract void onSoftKeyboardVisible();

    public abstract void onSoftKeyboardInvisible();
}
