// Stand-in for the location SDK's client (com.taobao.location.client.TBLocationClient): asks the active location service's engine (tb.LocationManager2, in this process) for a fix and answers on the caller's looper, or hands its current fix at once.
package com.taobao.location.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.location.aidl.ITBLocationCallback;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;

import tb.LocationManager2;

public class TBLocationClient {

    private static TBLocationClient instance;

    private TBLocationClient() {
    }

    public static synchronized TBLocationClient getInstance(Context context) {
        if (instance == null) {
            instance = new TBLocationClient();
        }
        return instance;
    }

    /** The current fix, without waiting for a request's answer (null when there is none). */
    public static TBLocationDTO a() {
        return LocationManager2.getInstance().getCurrentLocation();
    }

    public void requestLocationUpdate(TBLocationOption option, final TBLocationCallback callback, Looper looper) {
        final Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        LocationManager2.getInstance().requestLocation(option, new ITBLocationCallback() {
            @Override
            public void onLocationChanged(final TBLocationDTO location) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocationChanged(location);
                    }
                });
            }
        });
    }
}
