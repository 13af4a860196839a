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

    /**
     * Runs on the opening thread right after camera is assigned.
     */
    @Override
    public boolean configureCamera() {
        // Any throw here returns false, and start() then reports onOpenFailed.
        try {
            // Bounds are 153600 to 1024000 pixels, and the screen size sets the target ratio.
            Point optimalPreviewSize = CameraUtils.getOptimalPreviewSize(camera.getParameters().getSupportedPreviewSizes(), camera.getParameters().getPreviewSize(), CameraUtils.getScreenSize(context), 320 * 480, 1280 * 800);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(optimalPreviewSize.x, optimalPreviewSize.y);
            String.format("find the best previse size = [%d,%d]", optimalPreviewSize.x, optimalPreviewSize.y);
            String supportedFocusMode = CameraUtils.findSupportedValue(camera.getParameters().getSupportedFocusModes(), CameraUtils.FOCUS_MODE_CTNFDV_VIDEO, CameraUtils.FOCUS_MODE_CTNFDV_PICTURE);
            String.format("set camera focus mode = [%s]", supportedFocusMode);
            if (null != supportedFocusMode) {
                parameters.setFocusMode(supportedFocusMode);
            }
            // Decides whether BaseCamera runs its 2 s manual autofocus loop.
            continuousFocusSupported = null != supportedFocusMode;
            camera.setDisplayOrientation(CameraUtils.getDisplayRotation());
            camera.setParameters(parameters);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isFocusSupported() {
        return continuousFocusSupported;
    }
}
