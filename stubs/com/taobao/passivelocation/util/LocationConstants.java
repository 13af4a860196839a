// Stand-in for com.taobao.passivelocation.util.LocationConstants, a class that the first commit uses and holds in no file of its package, written from its callers: the passive location module's shared values, its application context and the time Taobao started gathering.
package com.taobao.passivelocation.util;

import android.content.Context;

public class LocationConstants {
    /** The application context the module reads its preferences with; set by whoever starts it. */
    public static Context sApplicationContext;

    /** When the location observers were registered (milliseconds). */
    public static long sTaobaoStartTime;
}
