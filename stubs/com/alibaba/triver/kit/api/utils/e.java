// Stand-in for the mini-app kit's debug switches (com.alibaba.triver.kit.api.utils, short name e): whether the debug
// panel's overrides are on, and each override. No debug panel is rebuilt, so the overrides are off and the
// configuration decides.
package com.alibaba.triver.kit.api.utils;

public class e {

    /** Whether the debug panel's overrides are on. */
    public static boolean i() {
        return false;
    }

    /** Data preload override. */
    public static boolean b() {
        return false;
    }

    /** Render preload override. */
    public static boolean c() {
        return false;
    }

    /** Worker code preload override. */
    public static boolean d() {
        return false;
    }

    /** App js prefetch override. */
    public static boolean e() {
        return false;
    }

    /** JSI worker override. */
    public static boolean f() {
        return false;
    }

    /** Video SDK override. */
    public static boolean g() {
        return false;
    }
}
