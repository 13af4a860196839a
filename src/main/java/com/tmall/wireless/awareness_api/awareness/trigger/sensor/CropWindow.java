package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import tb.TriggerInfo;

/** Told by a {@link SensorHandler} the trigger whose condition its sensor met (GravitySensorTrigger listens so). */
public interface CropWindow {
    void onSensorTrigger(TriggerInfo triggerInfo);
}
