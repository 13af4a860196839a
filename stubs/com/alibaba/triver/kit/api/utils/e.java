// Stand-in for the mini-app kit's debug switches (com.alibaba.triver.kit.api.utils.e, short name): whether a debug panel's switches are on (i) and, if so, each preload feature's switch (render c, data b, worker code d, prefetch JS e, JSI worker f, video SDK g). No debug panel is rebuilt, so the switches are off.
package com.alibaba.triver.kit.api.utils;

public class e {
    public static boolean i() {
        return false;
    }

    public static boolean b() {
        return false;
    }

    public static boolean c() {
        return false;
    }

    public static boolean d() {
        return false;
    }

    public static boolean e() {
        return false;
    }

    public static boolean f() {
        return false;
    }

    public static boolean g() {
        return false;
    }
}
