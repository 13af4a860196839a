/*
 * Holds one listener's per-axis state: the angle in radians, the last event timestamp and the last
 * angle that was reported. advanceAngle keeps the angle inside min..max, wrapping it when loop is
 * on and clamping it when loop is off. notifyIfChanged then calls back once the angle has moved
 * more than the sensitivity away from the last reported value. Builder collects the constructor
 * arguments.
 */
package com.taobao.android.diva.player.feature.sensor;

import com.taobao.android.diva.player.feature.sensor.MotionDetector.Axis;
import com.taobao.android.diva.player.feature.sensor.MotionDetector.AxisAngles;
import com.taobao.android.diva.player.feature.sensor.MotionDetector.OnRotationListener;

/**
 * 监听器节点
 * 
 */
public class ListenerEntry {
    public final MotionDetector.Axis axis;
    /**
     * The constructor receives this in degrees and stores it in radians.
     */
    public final float sensitivity;// rad
    /**
     * min and max are stored as passed; GyroMotionDetector converts them to radians before
     * building the entry.
     */
    public final float min;
    public final float max;
    public final float range;
    public final OnRotationListener listener;
    private float angle = 0.0f;// rad
    /**
     * Zero means there is no reference time yet, so the detector records the next event's time
     * instead of integrating.
     */
    private long timestamp = 0;
    /**
     * Updated only when a callback fires, so many small steps add up until together they exceed
     * the sensitivity.
     */
    private float lastAngle = 0.0f;
    private boolean paused = false;
    private boolean loop = true;

    public ListenerEntry(Axis axis, float sensitivity, float min, float max, OnRotationListener listener, boolean loop) {
        super();
        this.axis = axis;
        this.sensitivity = (float) Math.toRadians(sensitivity);
        this.min = min;
        this.max = max;
        // This is negative when max is below min, and advanceAngle then skips wrapping.
        this.range = max - min;
        this.listener = listener;
        this.loop = loop;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        notifyIfChanged();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void addOffset(float rad) {
        this.angle += (float) Math.toRadians(rad);
    }

    public void advanceAngle(float angle) {
        this.angle += angle;
        if (loop) {
        	// Wraps by whole ranges: with min 0 and max 1 rad, 0.95 + 0.1 = 1.05 becomes 0.05. The
        	// range guard stops an endless loop when min equals max or max is below min.
        	while (this.angle > max && range > 0.0001f) {
                this.angle -= range;
            }
            while (this.angle < min && range > 0.0001f) {
                this.angle += range;
            }
        } else {
        	// Without loop the angle is held at the nearer bound.
        	this.angle = this.angle > max ? max : this.angle;
            this.angle = this.angle < min ? min : this.angle;
        }
        
        notifyIfChanged();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    private void notifyIfChanged() {
        // A sensitivity of 1 degree is about 0.01745 rad, so a single 0.01 rad step does not
        // notify, but a second one does.
        if (Math.abs(angle - lastAngle) > sensitivity && null != listener) {
            float angleX = (float) Math.toDegrees(angle);
            // The angle is converted to degrees and put into all three fields, so the receiver
            // gets the same value whichever axis it reads through getAngle.
            listener.onRotation(AxisAngles.obtain(angleX, angleX, angleX), axis);
            lastAngle = angle;
        }
    }

    /**
     * 构造器
     */
    public static class Builder {
        private MotionDetector.Axis axis;
        private float sensitivity;
        private float min;
        private float max;
        private OnRotationListener listener;
        private boolean loop;

        public Builder setAxis(MotionDetector.Axis axis) {
            this.axis = axis;
            return this;
        }

        public Builder setSensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
            return this;
        }

        public Builder setMin(float min) {
            this.min = min;
            return this;
        }

        public Builder setMax(float max) {
            this.max = max;
            return this;
        }

        public Builder setListener(OnRotationListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Fields left unset keep their defaults: null axis, zero sensitivity and bounds, no
         * listener and loop off.
         */
        public ListenerEntry build() {
            return new ListenerEntry(axis, sensitivity, min, max, listener, loop);
        }
    }
}
