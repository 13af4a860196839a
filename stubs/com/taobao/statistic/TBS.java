// Stand-in for the statistics SDK's event calls (com.taobao.statistic.TBS): each event is written to the log instead of a server.
package com.taobao.statistic;

import android.util.Log;

import java.util.Arrays;

public class TBS {
    private static final String TAG = "TBS";

    /** Custom events. */
    public static class Ext {
        public static void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... kvs) {
            Log.i(TAG, page + " " + eventId + " " + arg1 + " " + arg2 + " " + arg3 + " " + Arrays.toString(kvs));
        }
    }

    /** Control clicks. */
    public static class Adv {
        public static void ctrlClicked(String page, CT type, String control, String... kvs) {
            Log.i(TAG, page + " " + type + "-" + control + " " + Arrays.toString(kvs));
        }
    }

    /** Control clicks as the cart and order pages call them (the short name is theirs). */
    public static class a_2 {
        public static void b(String page, CT type, String control, String... kvs) {
            Adv.ctrlClicked(page, type, control, kvs);
        }
    }
}
