package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import app.core.UuidRule;

/** Told by a {@link SensorTrigger} the rule whose condition its sensor met. */
public interface SensorTriggerListener {
    void onSensorTrigger(UuidRule rule);
}
