// Stand-in for com.huawei.hianalytics.c.c, a class that the first commit uses and holds in no file of its package, written from its callers: the analytics SDK's reads of the device's ids (UDID a, SN access b, IMEI c, SN e); a device that is not a Huawei phone, so each gives an empty value.
package com.huawei.hianalytics.c;

import android.content.Context;

public class c {
    public static String a() {
        return "";
    }

    public static String b() {
        return "";
    }

    public static String c(Context context) {
        return "";
    }

    public static String e(Context context) {
        return "";
    }
}
