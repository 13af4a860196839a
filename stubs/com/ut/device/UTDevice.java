// Stand-in for the analytics device-id SDK (com.ut.device): keeps the delay before it collects device data, and gives the device's id.
package com.ut.device;

import android.content.Context;
import android.provider.Settings;

public class UTDevice {

    private static long collectDelayTime;

    public static void setCollectDelayTime(long millis) {
        collectDelayTime = millis;
    }

    public static String getUtdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
