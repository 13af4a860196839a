package com.taobao.taopai.business.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Watches how the device is held and tells the callback the orientation in whole quarter turns
 * (0, 90, 180 or 270 degrees) each time it changes; a flat device tells nothing.
 */
public class ScreenOrientationListener extends OrientationEventListener {

    public interface OrientationCallback {
        void onOrientationChanged(int orientation);
    }

    private final OrientationCallback callback;
    private int orientation = -1;

    public ScreenOrientationListener(Context context, OrientationCallback callback) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int quarter = ((degrees + 45) / 90 % 4) * 90;
        if (quarter != orientation) {
            orientation = quarter;
            callback.onOrientationChanged(quarter);
        }
    }
}
