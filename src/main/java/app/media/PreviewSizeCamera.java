/*
 * Applies settings to a camera opened by BaseCamera2. It picks a preview size with CameraUtils,
 * prefers a continuous focus mode, sets the display orientation and writes the parameters back in
 * one setParameters call. The focus outcome is stored, so isFocusSupported tells BaseCamera2
 * whether to run its timed autofocus loop.
 */
package app.media;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppGlobals;

import app.core.DisplayUtils5;

public class PreviewSizeCamera extends BaseCamera2 {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays false until configure finds a continuous focus mode, which keeps the timed autofocus
     * loop on by default.
     */
    private boolean focusSupported = false;

    public PreviewSizeCamera() {
    }

    @Override
    public boolean configure() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        try {
            // The choice takes the supported sizes, the current preview size, the screen size and
            // the two numeric bounds given here. The result goes into a parameters copy that is
            // applied only at the end.
            Point bestSize = CameraUtils.chooseBestPreviewSize(this.camera.getParameters().getSupportedPreviewSizes(),
                    this.camera.getParameters().getPreviewSize(),
                    DisplayUtils5.getScreenSize(AppGlobals.getApplication()), 153600, 1024000);
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setPreviewSize(bestSize.x, bestSize.y);
            String.format("find the best previse size = [%d,%d]", new Object[]{Integer.valueOf(bestSize.x),
                    Integer.valueOf(bestSize.y)});
            // Takes the first supported of the two continuous modes, or null when neither is
            // listed. With null, the focus mode stays as it was.
            String s = CameraUtils.findFirstSupported(this.camera.getParameters().getSupportedFocusModes(),
                    "continuous-video", "continuous-picture");
            String.format("set camera focus mode = [%s]", new Object[]{s});
            if (s != null) {
                parameters.setFocusMode(s);
            }
            this.focusSupported = s != null;
            this.camera.setDisplayOrientation(CameraUtils.getDisplayOrientation());
            this.camera.setParameters(parameters);
            return true;
        } catch (Throwable t) {
            Log.e("prepareCamera", String.valueOf(t.getMessage()));
            return false;
        }
    }

    @Override
    public boolean isFocusSupported() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        } else {
            return this.focusSupported;
        }
    }

    public static Object ipc$super(PreviewSizeCamera camera, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "tb/eoh"));
    }
}
