/*
 * Defines a Wi-Fi P2P detector whose scan and stop do nothing; it only reports its type as
 * WIFI_P2P and a default period of zero.
 */
package com.garroto.sentry.detector;

import android.content.Context;
import android.os.Handler;

import app.core.SceneCallback;

public class WifiP2pDetector extends Detector {

    public WifiP2pDetector(Context context, SceneCallback callback, Handler handler) {
        super(context, callback, handler);
    }

    @Override
    public void scan() {
    }

    @Override
    public void stop() {
    }

    @Override
    public DetectorType getType() {
        return DetectorType.WIFI_P2P;
    }

    @Override
    public long getDefaultPeriod() {
        return 0L;
    }
}
