/*
 * Configures a freshly opened camera for BaseCamera. It picks a preview size through CameraUtils
 * from the supported sizes, the current size and the screen size, selects a continuous focus mode
 * when one is offered, sets the display rotation and applies the parameters. Its focus result
 * replaces the base class's autofocus answer, which decides whether startPreview runs the manual
 * focus cycle.
 */
package app.core;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;

public class DefaultCamera extends BaseCamera {
    public static transient volatile IpChange $ipChange;
    private boolean focusSupported = false;

    @Override
    public boolean prepareCamera() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        try {
            Point previewSize = CameraUtils.findBestPreviewSize(this.camera.getParameters().getSupportedPreviewSizes(), this.camera.getParameters().getPreviewSize(), DisplayUtils5.getScreenSize(AppGlobals.getApplication()), 153600, 1024000);
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setPreviewSize(previewSize.x, previewSize.y);
            String.format("find the best previse size = [%d,%d]", new Object[]{Integer.valueOf(previewSize.x), Integer.valueOf(previewSize.y)});
            // A null result means neither continuous mode is offered, and the focus mode is then
            // left as it is.
            String focusMode = CameraUtils.findFirstContained(this.camera.getParameters().getSupportedFocusModes(), "continuous-video", "continuous-picture");
            String.format("set camera focus mode = [%s]", new Object[]{focusMode});
            if (focusMode != null) {
                parameters.setFocusMode(focusMode);
            }
            this.focusSupported = focusMode != null;
            this.camera.setDisplayOrientation(CameraUtils.getCameraRotation());
            // Parameters take effect only here. Any exception on the way makes prepareCamera
            // return false and open report failure.
            this.camera.setParameters(parameters);
            return true;
        } catch (Throwable th) {
            Log.e("prepareCamera", String.valueOf(th.getMessage()));
            return false;
        }
    }

    @Override
    public boolean isAutoFocusSupported() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : this.focusSupported;
    }
}
