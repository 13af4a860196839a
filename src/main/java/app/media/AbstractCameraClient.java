/*
 * Base class for camera implementations of CameraController. The callback, strategy, facing,
 * flashlight and preview-display methods here throw UnsupportedOperationException, so a subclass
 * must override any of them it needs to serve. The first-frame listener and permission setters do
 * nothing, and being abstract, the class leaves the rest of the interface to subclasses.
 */
package app.media;

import com.taobao.tixel.api.android.camera.CameraController;
import app.core.FirstFrameListener;
import com.taobao.tixel.api.android.camera.IntArrayResolver;
import app.core.VideoStrategy;

public abstract class AbstractCameraClient implements CameraController {

    @Override
    public void setCallback(final Callback listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setVideoStrategy(VideoStrategy strategy) {
        throw new UnsupportedOperationException();
    }

    public void setPictureStrategy(IntArrayResolver strategy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasFlashlight() {
        throw new UnsupportedOperationException();
    }

    public int getFacing() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPreviewDisplayWidth() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPreviewDisplayHeight() {
        throw new UnsupportedOperationException();
    }

    /**
     * The listener is accepted and discarded, so callers get no error and no events.
     */
    public void setFirstFrameListener(FirstFrameListener listener) {
    }

    @Override
    public void setPermissionGranted(boolean granted) {

    }
}
