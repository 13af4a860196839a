// Stand-in for the device-id SDK's phone helper (com.ta.utdid2.android.utils.PhoneInfoUtils): the phone's IMEI as the telephony service gives it, null when it gives none.
package com.ta.utdid2.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtils {
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
