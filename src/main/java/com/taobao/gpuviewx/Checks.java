/*
 * Condition checks that report a failure through the error log instead of throwing, so callers can
 * branch on the returned flag.
 */
package com.taobao.gpuviewx;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Built-in checks utils.
 *
 */

public final class Checks {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns cond unchanged; a false value is first passed to reportIllegal with obj, so a caller
     * can write if (!checkTrue(x, obj)) return.
     */
    public static final boolean checkTrue(boolean cond, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            cond = ((Boolean) ipChange.ipc$dispatch("a.(ZLjava/lang/Object;)Z", new Object[]{Boolean.valueOf(cond), obj})).booleanValue();
        } else if (!cond) {
            reportIllegal(obj);
        }
        return cond;
    }

    /**
     * Logs obj under the tag "illegal" at error level.
     */
    public static final void reportIllegal(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{obj});
        } else {
            GPULog.logError("illegal", obj);
        }
    }

}
