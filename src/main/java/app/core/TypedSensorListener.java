/*
 * Serves as the base for the detectors SensorHub registers. It holds the sensor types a detector
 * needs, passes only incoming events whose sensor matches one of those types on to onEvent, and
 * gives the same types to SensorHub through getSensorTypes so it knows which sensors to look up.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Base class for sensor event listeners
 */
public abstract class TypedSensorListener implements SensorEventListener {

    public static transient volatile IpChange $ipChange;

    /**
     * The varargs array is kept as passed, not copied, and getSensorTypes returns that same array,
     * so a change made through it also changes the filter.
     */
    private final int[] sensorTypes;

    public TypedSensorListener(int... sensorTypes) {
        this.sensorTypes = sensorTypes;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", new Object[]{ this, event });
        }
        else {
            // A listener can be registered for several sensors; this check limits onEvent to its
            // declared types, and an empty type list matches nothing.
            if (matchesType(event)) {
                onEvent(event);
            }
        }
    }

    /**
     * Does nothing by default; subclasses such as ShakeDetector2 override it to handle the events
     * that passed the filter.
     */
    public void onEvent(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/hardware/SensorEvent;)V", new Object[]{ this, event });
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", new Object[]{ this, sensor, new Integer(i) });
        }
    }

    private boolean matchesType(SensorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            for (int type : sensorTypes) {
                if (event.sensor.getType() == type) {
                    return true;
                }
            }
            return false;
        }
        else {
            return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/hardware/SensorEvent;)Z", new Object[]{ this, event })).booleanValue();
        }
    }

    public int[] getSensorTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("a.()[I", new Object[]{ this });
        }
        else {
            return sensorTypes;
        }
    }
}
