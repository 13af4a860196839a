/*
 * Receives each camera preview frame's bytes, the camera, and a mirror flag.
 */
package app.media;

import android.hardware.Camera;

public interface FrameCallback {
    void onFrame(byte[] data, Camera camera, boolean isMirror);
}
