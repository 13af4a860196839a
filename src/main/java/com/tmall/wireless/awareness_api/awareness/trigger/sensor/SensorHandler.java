package com.tmall.wireless.awareness_api.awareness.trigger.sensor;

import android.hardware.SensorEvent;
import android.support.v4.util.ArrayMap;

import app.core.UuidRule;

import tb.TriggerInfo;

/**
 * One style of GravitySensorTrigger: the trigger infos of that style, by id, on a
 * {@link SensorTrigger} that watches the sensor's events for them; a rule it fires is handed back
 * to the listener as its trigger info.
 */
public class SensorHandler implements SensorTriggerListener {

    private final SensorTrigger trigger;
    private final ArrayMap<String, TriggerInfo> triggerInfos = new ArrayMap<String, TriggerInfo>();
    private CropWindow listener;

    public SensorHandler(SensorTrigger trigger) {
        this.trigger = trigger;
        trigger.setListener(this);
    }

    public synchronized void addTriggerInfo(TriggerInfo triggerInfo) {
        if (triggerInfo == null || triggerInfo.id == null) {
            return;
        }
        UuidRule rule = new UuidRule();
        rule.ruleUuid = triggerInfo.id;
        rule.ruleParams = triggerInfo.params;
        triggerInfos.put(triggerInfo.id, triggerInfo);
        trigger.addRule(rule);
    }

    public synchronized void removeTriggerInfo(String id) {
        triggerInfos.remove(id);
        trigger.removeRule(id);
    }

    public void setListener(CropWindow listener) {
        this.listener = listener;
    }

    public void onSensorEvent(SensorEvent event) {
        trigger.onSensorChanged(event);
    }

    @Override
    public void onSensorTrigger(UuidRule rule) {
        TriggerInfo triggerInfo;
        synchronized (this) {
            triggerInfo = rule == null ? null : triggerInfos.get(rule.ruleUuid);
        }
        if (triggerInfo != null && listener != null) {
            listener.onSensorTrigger(triggerInfo);
        }
    }
}
