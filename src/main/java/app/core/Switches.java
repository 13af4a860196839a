package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class Switches {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    /**
     * Global flag, on by default. It is not final, so any code can change it at runtime.
     */
    public static boolean enabled = true;
}
