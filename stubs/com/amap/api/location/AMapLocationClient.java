// Stand-in for the map location SDK's client (com.amap.api.location.AMapLocationClient, a location service not rebuilt): keeps the API key it is given; startLocation reports the platform's last known location (error 0), or error 12 when the device has none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** No location could be had (no fix, or no permission to read one). */
    public static final int ERROR_NO_LOCATION = 12;

    private static String apiKey;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final AMapLocation location = lastKnown();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /** Stops the fence alerts sent to that intent; this client sets no fences, so there are none to stop. */
    public void removeGeoFenceAlert(android.app.PendingIntent intent) {
    }

    /** The listener is told no more. */
    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation lastKnown() {
        Location best = null;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : lm.getProviders(false)) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                } catch (SecurityException ignored) {
                }
            }
        }
        if (best == null) {
            AMapLocation none = new AMapLocation("none");
            none.setErrorCode(ERROR_NO_LOCATION);
            none.setErrorInfo("no location");
            return none;
        }
        return new AMapLocation(best);
    }
}
