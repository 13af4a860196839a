package app.media;

import android.hardware.camera2.CaptureRequest;

import java.util.concurrent.Callable;

/**
 * Makes the request of a still capture when the capture sequence reaches it (CameraCaptureManager
 * calls it as a Callable).
 */
public interface CaptureBuilder extends Callable<CaptureRequest.Builder> {

    CaptureRequest.Builder build() throws Exception;

    @Override
    default CaptureRequest.Builder call() throws Exception {
        return build();
    }
}
