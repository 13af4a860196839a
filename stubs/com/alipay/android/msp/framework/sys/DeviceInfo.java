// Stand-in for the cashier SDK's device facts (com.alipay.android.msp.framework.sys.DeviceInfo): the model, whether the device is rooted, and the ids the phone lets the app read.
package com.alipay.android.msp.framework.sys;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

public class DeviceInfo {
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfo getInstance(Context context) {
        return new DeviceInfo(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Whether a su binary is on the device. */
    public static boolean getRoot() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    /** Android gives apps no MAC address (6.0 on). */
    public String getMacAddress() {
        return null;
    }

    public String getIMSI() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getIMEI() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
