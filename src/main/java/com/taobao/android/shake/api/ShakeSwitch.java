/*
 * Eagerly built singleton whose setEnabled ignores its argument and returns false unless the
 * $ipChange hook is set, in which case both methods forward to it.
 */
package com.taobao.android.shake.api;

import com.android.alibaba.ip.runtime.IpChange;

public class ShakeSwitch {
    public static transient volatile IpChange $ipChange;

    /**
     * Created at class load, so getInstance needs no lock or null check.
     */
    private static ShakeSwitch instance = new ShakeSwitch();

    @Deprecated
    private ShakeSwitch() {
    }

    @Deprecated
    public static ShakeSwitch getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShakeSwitch) ipChange.ipc$dispatch("a.()Lcom/taobao/android/shake/api/b;", new Object[0]);
        }
        return instance;
    }

    @Deprecated
    public boolean setEnabled(boolean activate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, new Boolean(activate)})).booleanValue();
        }
        return false;
    }
}
