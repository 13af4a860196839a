package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import android.hardware.SensorEvent;

import app.core.UuidRule;

/** A trigger that watches a sensor for the rules added to it and tells its listener when one fires; its host feeds it the sensor's events (written from `CompassTrigger`). */
public interface SensorTrigger {
    void addRule(UuidRule rule);

    void removeRule(String ruleUuid);

    void setListener(SensorTriggerListener listener);

    void onSensorChanged(SensorEvent event);
}
