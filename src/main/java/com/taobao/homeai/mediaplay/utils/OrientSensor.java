/*
 * Turns raw device angles into debounced Portrait, Landscape and reverse orientation events for
 * one OrientationListener. setListener builds two OrientationEventListeners and registers a
 * RotationObserver. enable() starts angle tracking only when system auto-rotate is on, and the
 * observer starts or stops tracking when that setting changes while enabled. Every angle reading
 * goes through postOrientation, which queues a 10002 message 300 ms ahead, keeps at most one
 * queued, and cancels it if readings return to the delivered orientation; handleMessage then
 * records and delivers the value. suppressFor blocks new changes for a while, and release() undoes
 * setListener.
 */
package com.taobao.homeai.mediaplay.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class OrientSensor implements Handler.Callback {

    /** Reports landscape and reverse landscape orientations. */
    class LandscapeOrientationListener extends OrientationEventListener {
        public static transient volatile IpChange $ipChange;

        LandscapeOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        public void onOrientationChanged(int angle) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onOrientationChanged.(I)V", new Object[]{this, new Integer(angle)});
                return;
            }
            // Angles 71–109 give ReverseLanscape and 251–289 give Landscape; all others, including
            // -1 for an unknown angle, give Uninit. Example: 90 maps to ReverseLanscape, 180 to
            // Uninit.
            OrientationEnum e = OrientationEnum.Uninit;
            if (angle < 110 && angle > 70) {
                e = OrientationEnum.ReverseLanscape;
            } else if (angle < 290 && angle > 250) {
                e = OrientationEnum.Landscape;
            }
            // Both listeners see every reading and each posts its own result, so a portrait angle
            // arrives as a real value from one and Uninit from the other, and postOrientation
            // drops the Uninit. Angles in the gaps between ranges, such as 45, produce nothing, so
            // the last orientation holds.
            OrientSensor.applyOrientation(OrientSensor.this, e);
        }
    }

    /** Reports portrait and reverse portrait orientations. */
    class PortraitOrientationListener extends OrientationEventListener {
        public static transient volatile IpChange $ipChange;

        PortraitOrientationListener(Context context, int rate) {
            super(context, rate);
        }

        public void onOrientationChanged(int angle) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onOrientationChanged.(I)V", new Object[]{this, new Integer(angle)});
                return;
            }
            OrientationEnum e = OrientationEnum.Uninit;
            // Angles 0–19 or above 340 give Portrait, and 161–199 give ReversePortrait. -1 (unknown)
            // and every other angle stay Uninit and are ignored downstream.
            if (angle >= 20 && angle <= 340) {
                if (angle < 200 && angle > 160) {
                    e = OrientationEnum.ReversePortrait;
                }
            } else if (angle >= 0) {
                e = OrientationEnum.Portrait;
            }
            OrientSensor.applyOrientation(OrientSensor.this, e);
        }
    }

    /** Watches the system auto-rotate setting. */
    public class RotationObserver extends ContentObserver {
        public static transient volatile IpChange $ipChange;
        /**
         * Initialised when setListener creates the observer, from the application context the
         * OrientSensor constructor stored.
         */
        public ContentResolver resolver = OrientSensor.getContext(OrientSensor.this).getContentResolver();

        /**
         * setListener passes the sensor's own handler, so onChange runs on that handler's thread.
         */
        public RotationObserver(Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onChange.(Z)V", new Object[]{this, new Boolean(selfChange)});
                return;
            }
            super.onChange(selfChange);
            if (OrientSensor.getContext(OrientSensor.this) == null) {
                return;
            }
            // Setting changes act only between enable() and disable(); enable() re-reads the
            // setting itself.
            if (OrientSensor.isEnabled(OrientSensor.this)) {
                if (OrientSensor.this.isAutoRotateOn()) {
                    OrientSensor.resumeListening(OrientSensor.this);
                } else {
                    OrientSensor.pauseListening(OrientSensor.this);
                    // This Portrait request still goes through postOrientation, so it is delivered
                    // after 300 ms, is not queued while suppressed, and when Portrait is already
                    // the delivered value it only cancels a queued change.
                    OrientSensor.applyOrientation(OrientSensor.this, OrientationEnum.Portrait);
                }
            }
        }

        public void register() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                // Watches only the exact accelerometer_rotation URI since notifyForDescendants is
                // false; a value of 1 there means auto-rotate is on, as isAutoRotateOn reads it.
                this.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this);
            }
        }

        public void unregister() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
            } else {
                this.resolver.unregisterContentObserver(this);
            }
        }

        /**
         * Picks the matching super$ helper by the hash of methodName. Any other string throws
         * InstantReloadException.
         */
        public static Object ipc$super(RotationObserver observer, String methodName, Object... args) throws InstantReloadException {
            switch (methodName.hashCode()) {
                case -1222901218:
                    observer.super$onChange(((Boolean) args[0]).booleanValue());
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/mediaplay/utils/OrientSensor$b"));
            }
        }

        private void super$onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    }

    public static transient volatile IpChange $ipChange;
    /**
     * orientation is the last value delivered to the listener. pendingOrientation is the last
     * value queued for delivery, or the delivered value once a return to it cancelled the queued
     * one.
     */
    private OrientationEnum orientation = OrientationEnum.Uninit;
    private OrientationEnum pendingOrientation = OrientationEnum.Uninit;
    /**
     * Nothing here changes it; while it is true, repeats are still filtered by the separate
     * orientation comparison in postOrientation.
     */
    private boolean allowRepeat = true;
    /**
     * Set by suppressFor and cleared by message 10001. While true, no new orientation is queued,
     * yet a 10002 already queued still fires, and a reading equal to the delivered orientation
     * still cancels it.
     */
    private boolean suppressed = false;

    public interface OrientationListener {
        void onOrientation(OrientationEnum orientationEnum);
    }

    /**
     * Uninit is the starting value and the listeners' no-match result; postOrientation never
     * queues it, so it is never delivered.
     */
    public enum OrientationEnum {
        Portrait,
        Landscape,
        ReversePortrait,
        ReverseLanscape,
        Uninit;

        public static transient volatile IpChange $ipChange;
    }

    private boolean enabled = false;
    private OrientationEventListener landscapeListener;
    private OrientationListener listener;
    private boolean listening = false;
    private Context context;
    private OrientationEventListener portraitListener;
    private RotationObserver rotationObserver;
    /**
     * new Handler(this) binds to the Looper of the thread constructing the OrientSensor, so it
     * must be built on a thread that has one, and all queued messages run there.
     */
    private Handler handler = new Handler(this);

    /**
     * These static helpers let the inner classes reach private state and methods; each forwards
     * straight to the given instance.
     */
    public static Context getContext(OrientSensor orientSensor) {
        return orientSensor.context;
    }

    public static void applyOrientation(OrientSensor orientSensor, OrientationEnum orientationEnum) {
        orientSensor.postOrientation(orientationEnum);
    }

    public static boolean isEnabled(OrientSensor orientSensor) {
        return orientSensor.enabled;
    }

    public static void resumeListening(OrientSensor orientSensor) {
        orientSensor.startListening();
    }

    public static void pauseListening(OrientSensor orientSensor) {
        orientSensor.stopListening();
    }

    public OrientSensor(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    // 10001 ends a suppression period, 10002 delivers a pending orientation
    public boolean handleMessage(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, message})).booleanValue();
        }
        int i = message.what;
        if (i == 10001) {
            this.suppressed = false;
            return false;
        } else if (i != 10002) {
            return false;
        } else {
            // Without a listener, as after release(), a 10002 still queued is consumed without
            // changing orientation.
            if (this.listener != null) {
                // orientation is updated before the callback, so a postOrientation triggered from
                // inside it already compares against the new value; pendingOrientation already
                // equals it.
                this.orientation = (OrientationEnum) message.obj;
                this.listener.onOrientation((OrientationEnum) message.obj);
            }
            return false;
        }
    }

    public boolean isAutoRotateOn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        boolean autoRotateOn = false;
        if (this.context == null) {
            return false;
        }
        try {
            // A value of 1 means on; any other value, a missing setting or a null context yields
            // false.
            if (Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation") == 1) {
                autoRotateOn = true;
            }
            return autoRotateOn;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops orientation changes for millis milliseconds; they are discarded, not queued. Each call
     * posts its own 10001, so the earliest one still pending ends suppression.
     */
    public void suppressFor(int millis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(millis)});
            return;
        }
        this.suppressed = true;
        Handler handler = this.handler;
        // Handler treats a negative delay as zero, so millis of 0 or less ends suppression as soon
        // as the queue reaches this message.
        handler.sendEmptyMessageDelayed(10001, (long) millis);
    }

    public void setListener(OrientationListener orientationListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/mediaplay/utils/OrientSensor$a;)V", new Object[]{this, orientationListener});
            return;
        }
        // Call before enable(), because startListening only enables listeners built here; angle
        // tracking itself does not start here.
        this.listener = orientationListener;
        // Rate 3 equals SensorManager.SENSOR_DELAY_NORMAL.
        this.landscapeListener = new LandscapeOrientationListener(this.context, 3);
        this.portraitListener = new PortraitOrientationListener(this.context, 3);
        this.rotationObserver = new RotationObserver(this.handler);
        this.rotationObserver.register();
    }

    /**
     * Example: with Portrait delivered, a Landscape reading queues Landscape and sets pending;
     * later Landscape readings match pending and change nothing, so the 300 ms timer runs from the
     * first one. A Portrait reading before it fires takes the last branch, removes the message and
     * sets pending back to Portrait; otherwise Landscape is delivered at 300 ms.
     */
    private void postOrientation(OrientationEnum orientationEnum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/mediaplay/utils/OrientSensor$OrientationEnum;)V", new Object[]{this, orientationEnum});
        } else if (this.listener != null && orientationEnum != OrientationEnum.Uninit && !this.suppressed && ((this.allowRepeat || orientationEnum != this.orientation) && orientationEnum != this.orientation && this.pendingOrientation != orientationEnum)) {
            // Removing first keeps at most one 10002 queued, so a newer orientation replaces an
            // older undelivered one.
            this.handler.removeMessages(10002);
            Handler handler = this.handler;
            handler.sendMessageDelayed(Message.obtain(handler, 10002, orientationEnum), 300);
            this.pendingOrientation = orientationEnum;
        } else if (orientationEnum != OrientationEnum.Uninit && orientationEnum == this.orientation && this.pendingOrientation != orientationEnum) {
            this.handler.removeMessages(10002);
            this.pendingOrientation = orientationEnum;
        }
    }

    public void disable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        Log.e("OrientSensor", "disable");
        // The RotationObserver stays registered; its onChange sees enabled false and does nothing.
        this.enabled = false;
        stopListening();
    }

    public void enable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        this.enabled = true;
        // With auto-rotate off only the flag is set; the RotationObserver starts tracking later if
        // the setting is turned on.
        if (isAutoRotateOn()) {
            startListening();
        }
    }

    private void stopListening() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Only the angle listeners stop; a 10002 already queued is not removed and can still be
        // delivered.
        if (this.listening) {
            OrientationEventListener portraitListener = this.portraitListener;
            if (portraitListener != null) {
                portraitListener.disable();
            }
            OrientationEventListener landscapeListener = this.landscapeListener;
            if (landscapeListener != null) {
                landscapeListener.disable();
            }
            this.listening = false;
        }
    }

    private void startListening() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (!this.listening) {
            OrientationEventListener portraitListener = this.portraitListener;
            if (portraitListener != null) {
                portraitListener.enable();
            }
            OrientationEventListener landscapeListener = this.landscapeListener;
            if (landscapeListener != null) {
                landscapeListener.enable();
            }
            this.listening = true;
        }
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Unregisters the observer before stopping, so a setting change can no longer restart the
        // angle listeners.
        RotationObserver observer = this.rotationObserver;
        if (observer != null) {
            observer.unregister();
            this.rotationObserver = null;
        }
        stopListening();
        this.landscapeListener = null;
        this.portraitListener = null;
        this.listener = null;
        // orientation keeps its value, so after a new setListener that same value is not delivered
        // again until a different one has been; enabled and suppressed are also kept.
        this.pendingOrientation = OrientationEnum.Uninit;
    }
}
