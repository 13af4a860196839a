// Stand-in for the push channel SDK's log (com.taobao.accs.utl.ALog): writes to Android's log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** A plain line, under its short name (a). */
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** An error with its exception, under its short name (b); the extra arguments are not shown. */
    public static void b(String tag, String msg, Throwable e, Object... args) {
        Log.e(tag, msg, e);
    }
}
