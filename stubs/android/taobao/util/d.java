// Stand-in for the WindVane SDK's phone helper (android.taobao.util.d): the device's IMEI and IMSI, read from the telephony service.
package android.taobao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class d {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String a(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String b(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }
}
