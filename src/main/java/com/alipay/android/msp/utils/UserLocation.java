package com.alipay.android.msp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's location the cashier sends with its requests: locationInit takes the last fix the
 * system knows (network, then GPS) when the app may read it; getLocationInfo gives it as
 * "longitude;latitude", or "" when there is none.
 */
public class UserLocation {
    private static volatile Location location;

    public static void locationInit(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (last != null) {
                location = last;
            }
        } catch (SecurityException e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    public static String getLocationInfo() {
        Location last = location;
        return last == null ? "" : last.getLongitude() + ";" + last.getLatitude();
    }
}
