/*
 * Exposes camera status and control to the UI as thin calls on one DelegatingProvider given at
 * construction. Each getter reads the provider's value at call time, and nothing is cached here.
 * The four CAMERA_STATE strings are declared for callers and are not read in this class, and
 * refresh does nothing.
 */
package app.media;

import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.tixel.api.android.camera.CameraController;

public class CameraViewModel implements Refreshable {
    public static final String CAMERA_STATE_CONFIGURE = "camera_state_configure";
    public static final String CAMERA_STATE_PREVIEWSTART = "camera_state_previewStart";
    public static final String CAMERA_STATE_OPEN = "camera_state_open";
    public static final String CAMERA_STATE_STOP = "camera_state_stop";
    /**
     * Never reassigned after construction; a null provider makes every method except refresh throw
     * NullPointerException.
     */
    private DelegatingProvider provider;

    public CameraViewModel(DelegatingProvider recorder) {
        this.provider = recorder;
    }

    public void start() {
        provider.pause();
    }

    public boolean isReady() {
        return provider.isReady();
    }

    public int getCameraId() {
        return provider.getIndex();
    }

    public boolean isPreviewing() {
        return provider.isPlaying();
    }

    public boolean isRecording() {
        return provider.isEnabled();
    }

    public void setPreviewPaused(boolean looping) {
        provider.setLooping(looping);
    }

    /** The camera can be switched only where the device has a front camera too. */
    public boolean canSwitchCamera() {
        // Also throws NullPointerException while the provider returns no camera controller.
        return provider.getCamera().hasFrontFacingCamera();
    }

    public String getCameraState() {
        return provider.getTitle();
    }

    public CameraController getCamera() {
        return provider.getCamera();
    }

    /**
     * There is nothing to recompute, since every value is read live from the provider.
     */
    @Override
    public void refresh() {
    }
}
