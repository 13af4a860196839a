/*
 * Combines the latest accelerometer and magnetic readings into pitch and roll and smooths each
 * over a moving window. It then classifies the device as portrait, reverse portrait or one of two
 * landscape sides, and calls the listener only when that class changes. Both sensors deliver
 * through onEvent, and nothing is computed until each has delivered at least once.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class OrientationDetector extends TypedSensorListener {

    /**
     * Holds the last reported listener code, from 1 to 4. Zero means nothing has been reported
     * yet, so the first classification always fires.
     */
    private int lastState;
    private float[] accelerometerValues;
    private float[] magneticValues;
    private float pitch;
    private float roll;
    /**
     * Internal code that computeOrientation reads back for hysteresis. onEvent maps 6 to portrait,
     * 8 to reverse portrait, 1 to landscape left and 3 to landscape right.
     */
    private int orientation;
    private final int windowSize;
    private final float[] pitchHistory;
    private final float[] rollHistory;
    private final OrientationListener listener;

    public OrientationDetector(OrientationListener orientationListener) {
        this(30, orientationListener);
    }

    /**
     * i is the window size and must be at least 1, since smooth writes index i - 1.
     */
    public OrientationDetector(int i, OrientationListener orientationListener) {
        super(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        this.lastState = 0;
        this.pitch = 0.0f;
        this.roll = 0.0f;
        this.orientation = 6;
        this.windowSize = i;
        this.listener = orientationListener;
        this.pitchHistory = new float[i];
        this.rollHistory = new float[i];
    }

    @Override
    public void onEvent(SensorEvent sensorEvent) {
        int orientationState;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.accelerometerValues = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.magneticValues = sensorEvent.values;
        }
        if (this.accelerometerValues != null && this.magneticValues != null) {
            float[] values = new float[9];
            // When no rotation matrix can be built, the sample is skipped and all state is left
            // unchanged.
            if (SensorManager.getRotationMatrix(values, new float[9], this.accelerometerValues, this.magneticValues)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(values, orientation);
                // getOrientation fills azimuth, pitch and roll in radians, and the azimuth is
                // ignored.
                this.pitch = smooth(orientation[1], this.pitchHistory);
                this.roll = smooth(orientation[2], this.rollHistory);
                this.orientation = computeOrientation();
                switch (this.orientation) {
                    case 1:
                        orientationState = 2;
                        break;
                    case 3:
                        orientationState = 4;
                        break;
                    case 6:
                        orientationState = 1;
                        break;
                    case 8:
                        orientationState = 3;
                        break;
                    default:
                        orientationState = 0;
                        break;
                }
                if (orientationState != 0 && this.lastState != orientationState) {
                    this.lastState = orientationState;
                    switch (orientationState) {
                        case 1:
                            this.listener.onPortrait();
                            break;
                        case 2:
                            this.listener.onLandscapeLeft();
                            break;
                        case 3:
                            this.listener.onReversePortrait();
                            break;
                        case 4:
                            this.listener.onLandscapeRight();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Shifts the history left, dropping the oldest value, then appends the new angle rounded to
     * whole degrees and returns the window mean. History starts at zero, so with a window of 30 a
     * first pitch of 60° yields 2°.
     */
    private float smooth(float f, float[] fArr) {
        float round = (float) Math.round(Math.toDegrees((double) f));
        float f2 = 0.0f;
        for (int i = 1; i < this.windowSize; i++) {
            fArr[i - 1] = fArr[i];
            f2 += fArr[i];
        }
        fArr[this.windowSize - 1] = round;
        return (f2 + round) / ((float) this.windowSize);
    }

    /**
     * From a portrait code it stays portrait while roll is within ±30°. Otherwise a pitch of at
     * least 30° in size picks portrait, and failing that the sign of roll picks a landscape side.
     * For example, from landscape a pitch of -20 and a roll of 10 give 3, so the device stays
     * landscape.
     */
    private int computeOrientation() {
        if ((this.orientation == 6 || this.orientation == 8) && this.roll > -30.0f && this.roll < 30.0f) {
            return this.pitch > 0.0f ? 8 : 6;
        } else if (Math.abs(this.pitch) >= 30.0f) {
            return this.pitch > 0.0f ? 8 : 6;
        } else {
            return this.roll > 0.0f ? 3 : 1;
        }
    }

    public interface OrientationListener {
        void onLandscapeLeft();

        void onLandscapeRight();

        void onPortrait();

        void onReversePortrait();
    }
}
