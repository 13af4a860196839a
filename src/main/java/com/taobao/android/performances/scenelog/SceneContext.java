/*
 * Holds a shared scene-origin mode, 0 (FROM_NAV) or 1 (FROM_INSTRUMENTATION_HOOK);
 * InstrumentationHook reads it in its three-argument newActivity and switches 0 to 1.
 */
package com.taobao.android.performances.scenelog;

import com.android.alibaba.ip.runtime.IpChange;

public class SceneContext {
    public static final int FROM_INSTRUMENTATION_HOOK = 1;
    public static final int FROM_NAV = 0;
    public static transient volatile IpChange $ipChange;
    @Mode
    private int mode;

    public @interface Mode {
    }

    // Sets where the current scene was started from.
    public void a(@Mode int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mode = i;
        } else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    // Returns where the current scene was started from.
    @Mode
    public int a() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mode;
        }
        return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }
}
