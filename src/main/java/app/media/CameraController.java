/*
 * Wraps one preview driver chosen at construction and forwards each public call to it, so callers
 * never deal with the driver type directly. The choice depends on a remote config flag, which
 * defaults to true if the lookup throws. CameraPreviewManager is used only when the flag is true
 * and the SDK level is above 19. In every other case CameraPreviewView is used.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;

import com.taobao.orange.OrangeConfig;

/**
 *  Android版本适配器
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraController {
    private Context context;
    private float zoom = 0;
    private PreviewController driver;

    public CameraController(Context context) {
        this.context = context;
        boolean useGRender = true;
        try {
            // Boolean.valueOf returns false for any value other than "true" (case ignored), so a
            // malformed config value turns the GRender path off.
            useGRender = Boolean.valueOf(OrangeConfig.getInstance().getConfig("scan_camera_sdk", "useGRender", "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("CameraManager", "use GRender:" + useGRender);
        if (useGRender && Build.VERSION.SDK_INT > 19) {
            driver = new CameraPreviewManager(context);
        } else {
            driver = new CameraPreviewView(context);
        }
    }



    public void setListener(CameraWrapper.PendingTask listener) {
        driver.setPreviewListener(listener);
    }

    public void start() {
        driver.refresh();
    }

    public void setTorchEnabled(boolean enabled) {
        driver.setMirror(enabled);
    }

    public void setPreview(FrameLayout viewGroup) {
        driver.attachTo(viewGroup);
    }

    public void stop() {
        driver.stop();
    }

    public void setPreviewCallback(FrameCallback previewCallback) {
         driver.addFrameListener(previewCallback);
    }

    public Camera getCamera(){
        return driver.getCamera();
    }

    public boolean isTorchOn() {
        return driver.isCameraReady();
    }

    public void release() {
        driver.release();
    }

    /**
     * Pause and stop both call the driver's stop, while reset and release both call the driver's
     * release.
     */
    public void pause() {
        driver.stop();
    }

    public void reset() {
        resetDriver();
    }

    private void resetDriver() {
        driver.release();
    }

}
