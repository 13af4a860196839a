/*
 * Keeps one process-wide hub that ties motion and proximity detectors to the Android
 * SensorManager, plus a single replaceable SensorPoller. Each add method wraps the caller's
 * callback in a TypedSensorListener subclass, stores it in a map keyed by that callback, and
 * registers it for every sensor type the wrapper reports. Each remove method looks the wrapper up
 * by the same callback and unregisters it. attach must run before any add call, because
 * registration and unregistration both need the manager it stores. In every method, a non-null
 * $ipChange receives the call through ipc$dispatch and the method's own body is skipped.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 传感器事件分发中心
 *
 */
public class SensorHub {

    /**
     * When set, every method of this class forwards its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final int SAMPLING_PERIOD_FASTEST = SensorManager.SENSOR_DELAY_FASTEST;

    public static final int SAMPLING_PERIOD_GAME = SensorManager.SENSOR_DELAY_GAME;

    public static final int SAMPLING_PERIOD_UI = SensorManager.SENSOR_DELAY_UI;

    public static final int SAMPLING_PERIOD_NORMAL = SensorManager.SENSOR_DELAY_NORMAL;

    /**
     * Keyed by the caller's callback, not by the wrapper, so a remove call with the same callback
     * finds the wrapper; if one object is added through two different add methods, the second add
     * is ignored because its key is already present.
     */
    private final Map<Object, TypedSensorListener> listeners = new HashMap<Object, TypedSensorListener>();

    /**
     * Null until attach and again after detach; getSensors and unregister check for null, but
     * registerAll does not.
     */
    private SensorManager sensorManager;
    private SensorPoller poller;
    /**
     * Stays at the normal delay unless code that writes it is added; every registerListener call
     * in registerAll passes it.
     */
    private int samplingPeriod = SAMPLING_PERIOD_NORMAL;

    /**
     * Private so that Holder's static initializer is the only place an instance is created.
     */
    private SensorHub() {}

    public static SensorHub getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SensorHub) ipChange.ipc$dispatch("a.()Ltb/etk;", new Object[]{});
        }
        else {
            // Holder is loaded on first use, and class initialization runs once, so every caller
            // gets the same instance.
            return Holder.getInstance();
        }
    }

    public void attach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{ this, context });
        }
        else {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    /**
     * Only drops the manager reference: the map is not emptied and nothing is unregistered, so a
     * remove call after detach removes the map entry without an unregisterListener call.
     */
    public void detach() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{ this });
        }
        else {
            sensorManager = null;
        }
    }

    public void addShakeListener(ShakeDetector2.OnShakeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etm$a;)V", new Object[]{ this, listener });
        }
        else {
            // The one-argument constructor applies the defaults of 12 for the threshold and 1500
            // ms for the timeout.
            putListener(new ShakeDetector2(listener), listener);
        }
    }

    /**
     * The entry is stored before registration is attempted, so a key stays in the map even when
     * registration is skipped; a later add of the same callback is then a no-op until it is
     * removed.
     */
    private void putListener(TypedSensorListener l, Object listenerKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etl;Ljava/lang/Object;)V", new Object[]{ this, l, listenerKey });
        }
        else {
            if (!listeners.containsKey(listenerKey)) {
                listeners.put(listenerKey, l);
                startListening(l);
            }
        }
    }

    private void startListening(TypedSensorListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etl;)V", new Object[]{ this, l });
        }
        else {
            // For a shake detector this asks for TYPE_ACCELEROMETER and gets back a one-element
            // list holding the default accelerometer, or null if the device has none.
            Iterable<Sensor> sensors = getSensors(l.getSensorTypes());
            // Registration is all or nothing: if any required type has no default sensor, none of
            // them is registered.
            if (hasAllSensors(sensors)) {
                registerAll(l, sensors);
            }
        }
    }

    /**
     * Returns one entry per requested type, in the same order, with null for a type the device
     * lacks. With no manager the list is empty, and hasAllSensors reports an empty list as
     * complete.
     */
    private Iterable<Sensor> getSensors(int... types) {
        IpChange ipChange = $ipChange;
        Iterable<Sensor> sensors;
        if (ipChange != null) {
            sensors = (Iterable<Sensor>) ipChange.ipc$dispatch("a.([I)Ljava/lang/Iterable;", new Object[]{ this, types });
        }
        else {
            ArrayList<Sensor> list = new ArrayList<Sensor>();
            sensors = list;
            if (sensorManager != null) {
                for (int type : types) {
                    list.add(sensorManager.getDefaultSensor(type));
                }
            }
        }
        return sensors;
    }

    private boolean hasAllSensors(Iterable<Sensor> sensors) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            boolean z = true;
            for (Sensor sensor : sensors) {
                // Accumulates with AND, so one null makes the result false; an empty iterable
                // yields true.
                z &= (sensor != null);
            }
            return z;
        }
        else {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Iterable;)Z", new Object[]{ this, sensors })).booleanValue();
        }
    }

    private void registerAll(TypedSensorListener l, Iterable<Sensor> sensors) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etl;Ljava/lang/Iterable;)V", new Object[]{ this, l, sensors });
        }
        else {
            // The same listener object is registered once per sensor, so a single
            // unregisterListener(l) in unregister removes all of its registrations.
            for (Sensor sensor : sensors) {
                sensorManager.registerListener(l, sensor, samplingPeriod);
            }
        }
    }

    public void removeShakeListener(ShakeDetector2.OnShakeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/etm$a;)V", new Object[]{ this, listener });
        }
        else {
            removeListener(listener);
        }
    }

    private void removeListener(Object listenerKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{ this, listenerKey });
        }
        else {
            // Map.remove returns null for an unknown or already removed key, and unregister
            // ignores null, so removing twice does nothing.
            unregister(listeners.remove(listenerKey));
        }
    }

    private void unregister(TypedSensorListener l) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/etl;)V", new Object[]{ this, l });
        }
        else {
            if (l != null && sensorManager != null) {
                sensorManager.unregisterListener(l);
            }
        }
    }

    public void addThresholdListener(float threshold, ThresholdProximityDetector.ThresholdListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FLtb/etg$a;)V", new Object[]{ this, threshold, listener });
        }
        else {
            putListener(new ThresholdProximityDetector(threshold, listener), listener);
        }
    }

    public void removeThresholdListener(ThresholdProximityDetector.ThresholdListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etg$a;)V", new Object[]{ this, listener });
        }
        else {
            removeListener(listener);
        }
    }

    public void addFlipListener(FlipGestureDetector.FlipListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etf$a;)V", new Object[]{ this, listener });
        }
        else {
            putListener(new FlipGestureDetector(listener), listener);
        }
    }

    public void removeFlipListener(FlipGestureDetector.FlipListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/etf$a;)V", new Object[]{ this, listener });
        }
        else {
            removeListener(listener);
        }
    }

    public void addOrientationListener(OrientationDetector.OrientationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/eti$a;)V", new Object[]{ this, listener });
        }
        else {
            putListener(new OrientationDetector(listener), listener);
        }
    }

    public void removeOrientationListener(OrientationDetector.OrientationListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/eti$a;)V", new Object[]{ this, listener });
        }
        else {
            removeListener(listener);
        }
    }

    public void addProximityListener(ProximityDetector.ProximityListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etj$a;)V", new Object[]{ this, listener });
        }
        else {
            putListener(new ProximityDetector(listener), listener);
        }
    }

    public void removeProximityListener(ProximityDetector.ProximityListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ltb/etj$a;)V", new Object[]{ this, listener });
        }
        else {
            removeListener(listener);
        }
    }

    public void startPoller(SensorPoller.PollerCallback pollerCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/etn$a;)V", new Object[]{ this, pollerCallback });
        }
        else {
            // A null callback is ignored and leaves any running poller in place.
            if (pollerCallback != null) {
                if (poller != null) {
                    // The old poller is stopped before it is replaced, so at most one poller
                    // started here is running at a time.
                    poller.stop();
                }
                poller = new SensorPoller(pollerCallback);
                poller.start();
            }
        }
    }

    public void stopPoller() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{ this });
        }
        else {
            if (poller != null) {
                poller.stop();
            }
            // Also cleared when no poller existed, so repeated calls just leave the field null.
            poller = null;
        }
    }

    public static class Holder {

        public static transient volatile IpChange $ipChange;

        private static final SensorHub instance;

        public static SensorHub getInstance() {
            return instance;
        }

        static {
            instance = new SensorHub();
        }
    }
}
