// Stand-in for MediaTek's performance service (com.mediatek.pps.PPS, a chip maker's system service): its native library is absent, so init reports failure and no resource is granted.
package com.mediatek.pps;

import android.content.Context;

public class PPS {

    /** Connects to the chip's performance service: -1, none is present. */
    public static int init(Context context, boolean async) {
        return -1;
    }

    /** Asks for a resource; the handle names it so that it can be released. */
    public static String requireResource(Object resource) {
        return String.valueOf(resource);
    }

    public static void releaseResource(String handle) {
    }

    public static void recycle() {
    }
}
