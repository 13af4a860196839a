// Stand-in for the crash/performance report uploader's send service (com.alibaba.motu.tbrest, short name b): one instance; a is the app context its launch hook set it up with, null before that; a record sent through it reaches no server here.
package com.alibaba.motu.tbrest;

import android.content.Context;

public class b {
    private static final b INSTANCE = new b();

    public Context a;

    public static b a() {
        return INSTANCE;
    }

    /** Sends one record (app key, time, page, event id, three arguments, extra fields); with no report server here nothing is sent, so it answers false. */
    public boolean a(String appKey, long timestamp, java.util.Map page, int eventId, Object arg1, Object arg2, Object arg3, java.util.Map<String, String> args) {
        return false;
    }
}
