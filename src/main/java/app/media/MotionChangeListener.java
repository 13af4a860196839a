/*
 * Callback that receives a MotionData reading whenever motion is reported.
 */
package app.media;

public interface MotionChangeListener {
    void onMotionChange(MotionData motionData);
}
