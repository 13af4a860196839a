/*
 * Contract CameraPreviewManager implements: attach the view, start, stop, resume or release the
 * camera, and receive frames or camera state.
 */
package app.media;

import android.hardware.Camera;
import android.widget.FrameLayout;

public interface PreviewController {
    void attachTo(FrameLayout container);
    void addFrameListener(FrameCallback listener);
    void setPreviewListener(CameraWrapper.PendingTask task);
    android.hardware.Camera getCamera();
    boolean isCameraReady();
    void start();
    void stop();
    void release();
    void refresh();
    void setMirror(boolean val);
    void resume();
}
