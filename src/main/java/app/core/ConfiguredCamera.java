/*
 * Readies an opened camera for preview on top of BaseCamera, using its camera field. prepareCamera
 * chooses a preview size from the supported sizes, the current size and the screen size, picks a
 * continuous focus mode when one is supported, sets the display rotation, then applies the
 * parameters in one setParameters call. Whether a focus mode was found is kept in
 * continuousFocusSupported, which isAutoFocusSupported returns; it stays false until prepareCamera
 * reaches that step.
 */
package app.core;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

public class ConfiguredCamera extends BaseCamera {

    private Context context;
    private boolean continuousFocusSupported = false;

    public ConfiguredCamera(Context context) {
        super();
        this.context = context;
    }

    @Override
    public boolean prepareCamera() {
        // Any throw here returns false, and open() then reports onFailure.
        try {
            // The two bounds are products, 320*480 = 153600 and 1280*800 = 1024000, passed with
            // the screen size to choose among the supported sizes.
            Point optimalPreviewSize = CameraUtils.findBestPreviewSize(camera.getParameters().getSupportedPreviewSizes(), camera.getParameters().getPreviewSize(), DisplayUtils5.getScreenSize(context), 320 * 480, 1280 * 800);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(optimalPreviewSize.x, optimalPreviewSize.y);
            String.format("find the best previse size = [%d,%d]", optimalPreviewSize.x, optimalPreviewSize.y);
            // The video focus mode is passed before the picture mode; null means neither is
            // supported.
            String supportedFocusMode = CameraUtils.findFirstContained(camera.getParameters().getSupportedFocusModes(), CameraUtils.FOCUS_MODE_CTNFDV_VIDEO, CameraUtils.FOCUS_MODE_CTNFDV_PICTURE);
            String.format("set camera focus mode = [%s]", supportedFocusMode);
            if (null != supportedFocusMode) {
                parameters.setFocusMode(supportedFocusMode);
            }
            continuousFocusSupported = null != supportedFocusMode;
            camera.setDisplayOrientation(CameraUtils.getCameraRotation());
            // Nothing set on parameters takes effect until here; if the camera rejects them, the
            // catch returns false.
            camera.setParameters(parameters);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isAutoFocusSupported() {
        return continuousFocusSupported;
    }
}
