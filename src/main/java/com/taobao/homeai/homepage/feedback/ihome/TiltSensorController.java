/*
 * Turns accelerometer tilt into an integer push with a direction and passes it to a ForceListener.
 * The constructor looks up the default accelerometer and builds the sensor listener; register
 * starts delivery at the normal rate and unregister stops it. Each reading is scaled by 2.5 along
 * one axis chosen by landscape. Only readings whose scaled value exceeds 10 in size are sent, as
 * half that value truncated, plus a flag for its sign.
 */
package com.taobao.homeai.homepage.feedback.ihome;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.badlogic.gdx.physics.box2d.World;

public class TiltSensorController {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "e";
    private Sensor accelerometer;
    /**
     * Chooses the axis: true reads the negated x value and false reads y. It starts true.
     */
    private boolean landscape = true;
    private ForceListener listener;
    private SensorEventListener sensorListener;
    private SensorManager sensorManager;

    // Static accessors used by the sensor listener below.
    public static boolean isLandscape(TiltSensorController controller) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? ((Boolean) change.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/feedback/ihome/e;)Z", new Object[]{controller})).booleanValue() : controller.landscape;
    }

    public static ForceListener getListener(TiltSensorController controller) {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (ForceListener) change.ipc$dispatch("b.(Lcom/taobao/homeai/homepage/feedback/ihome/e;)Lcom/taobao/homeai/homepage/feedback/ihome/e$a;", new Object[]{controller}) : controller.listener;
    }

    public static String getTag() {
        IpChange change = $ipChange;
        return change instanceof IpChange ? (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]) : TAG;
    }

    interface ForceListener {
        /**
         * force arrives as a magnitude, and negative carries the direction.
         */
        void sendSensorForce(int force, boolean negative);
    }

    /**
     * Building the controller does not start listening; register must be called first.
     */
    public TiltSensorController(Context context, ForceListener forceListener, World world) {
        this.listener = forceListener;
        // System sensor service and its default accelerometer.
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.sensorListener = new SensorEventListener() {
            public transient volatile IpChange $ipChange;

            @Override // android.hardware.SensorEventListener
            public void onSensorChanged(SensorEvent sensorEvent) {
                IpChange change = $ipChange;
                if (change == null || !(change instanceof IpChange)) {
                    float x = sensorEvent.values[0];
                    float y = sensorEvent.values[1];
                    // In landscape with x = -5, force is 12.5, which is above the threshold, so
                    // the listener gets (int)6.25 = 6 with negative false. x = 5 gives -12.5 and
                    // sends 6 with negative true, while any |x| up to 4 sends nothing.
                    float force = TiltSensorController.isLandscape(TiltSensorController.this) ? (-x) * 2.5f : 2.5f * y;
                    TiltSensorController.getTag();
                    String message = "onSensorChanged: xSensor is : " + force;
                    if (Math.abs(force) > 10.0f && TiltSensorController.getListener(TiltSensorController.this) != null) {
                        TiltSensorController.getListener(TiltSensorController.this).sendSensorForce(Math.abs((int) (force * 0.5f)), force < 0.0f);
                        return;
                    }
                    return;
                }
                change.ipc$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", new Object[]{this, sensorEvent});
            }

            @Override // android.hardware.SensorEventListener
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                IpChange change = $ipChange;
                if (change == null || !(change instanceof IpChange)) {
                    // Accuracy changes are ignored unless the hook handles them.
                    return;
                }
                change.ipc$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", new Object[]{this, sensor, new Integer(accuracy)});
            }
        };
    }

    public void register() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Each register needs a matching unregister, and until
            // then events keep reaching the listener.
            this.sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregister() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Detaches the listener from every sensor it was registered on.
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }
}
