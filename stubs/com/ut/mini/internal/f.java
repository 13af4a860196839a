// Stand-in for the user-tracking service's session holder (com.ut.mini.internal.f, short name as the code uses it): the tracking session's id, made once a process from the time it starts.
package com.ut.mini.internal;

public class f {
    private static final f INSTANCE = new f();

    private final String utsid = Long.toHexString(System.currentTimeMillis());

    public static f getInstance() {
        return INSTANCE;
    }

    public String getUtsid() {
        return utsid;
    }
}
