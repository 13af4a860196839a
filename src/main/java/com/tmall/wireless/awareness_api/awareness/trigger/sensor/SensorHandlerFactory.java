package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import android.content.Context;

import app.core.CompassTrigger;

/**
 * Makes GravitySensorTrigger's handler for a trigger's "style": 1 watches the phone turned
 * clockwise and 2 counter-clockwise (CompassTrigger's modes); other styles have none.
 */
public class SensorHandlerFactory {
    public static final int STYLE_CLOCKWISE = 1;
    public static final int STYLE_COUNTER_CLOCKWISE = 2;

    public static SensorHandler create(Context context, int style) {
        if (style == STYLE_CLOCKWISE || style == STYLE_COUNTER_CLOCKWISE) {
            return new SensorHandler(new CompassTrigger(context, style));
        }
        return null;
    }
}
