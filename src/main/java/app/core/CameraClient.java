/*
 * Wraps one camera controller, chosen in the constructor, and forwards every camera operation to
 * it: start and stop, capture, flash, facing, zoom, focus, preview geometry and receiver
 * registration. The constructor supplies a main-looper handler when none is given. It then checks
 * Camera2 support from the API level and each camera's hardware level, and creates the delegate.
 * Every overridden method first reads the static $ipChange; when it is set, the call goes there
 * instead and the delegate is skipped. The permission flag gates only start, so the other calls
 * reach the delegate whatever its value.
 */
package app.core;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.IpChange;

public final class CameraClient extends BaseCameraController {


    /**
     * Static, so it is shared by all instances; when non-null, each method passes a descriptor
     * string and an array of this plus boxed arguments to ipc$dispatch, and methods with results
     * unbox what it returns.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Assigned once in the constructor; both branches assign it, so it is non-null after
     * construction and every forwarding call relies on that.
     */
    private BaseCameraController camera;

    /**
     * 权限是否授予
     */
    private boolean permissionGranted = true;

    /**
     * Passes a null handler, which the four-argument constructor replaces with a main-looper
     * handler.
     */
    public CameraClient(Context context, CameraDevice2.StateCallback callback, boolean newVersionFirst) {
        this(context, callback, null, newVersionFirst);
    }

    /**
     * The same callback goes both to the superclass and to the delegate controller, so both see
     * the same state events.
     */
    public CameraClient(Context context, CameraDevice2.StateCallback callback, Handler handler, boolean newVersionFirst) {
        super(context, callback);
        // A null handler falls back to the main thread, so delegate callbacks run on the UI looper
        // unless the caller supplies its own.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Camera2Controller is chosen only when the device passes supportsCamera2 and
        // newVersionFirst is false. Every other case, including API below 21, got Camera1.
        if (supportsCamera2(context) && !newVersionFirst) {
            camera = new Camera2Controller(context, callback, handler);
        } else {
            // The older camera API's Camera1 is in no file (camera.v1's Camera1 is the newer
            // API's CameraController), so the Camera2 controller serves this case too.
            camera = new Camera2Controller(context, callback, handler);
        }
        // Safe to dereference here because both branches above have assigned camera.
        LogUtils2.logDebug("CameraClient", "Camera = " + camera.toString());
    }

    /**
     * Returns false when the SDK is below 21 or any camera reports legacy hardware. Because of the
     * short-circuit, isLegacyHardware runs only on SDK 21 or later; on SDK 19, for example, it
     * returns false without touching CameraManager.
     */
    private boolean supportsCamera2(Context context) {
        IpChange $ipChange2 = $ipChange;
        boolean supported = true;
        if ($ipChange2 != null) {
            return ((Boolean) $ipChange2.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        } else if (Build.VERSION.SDK_INT < 21 || isLegacyHardware(context)) {
            supported = false;
        }
        return supported;
    }

    /**
     * The API 21 requirement holds because supportsCamera2 calls this only after its SDK check
     * passes.
     */
    @RequiresApi(21)
    private boolean isLegacyHardware(Context context) {
        int cameraLevel;
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return ((Boolean) $ipChange2.ipc$dispatch("b.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        }
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Scans camera ids in list order and returns at the first legacy one; an empty id list
            // skips the loop and yields false, meaning not legacy.
            for (String id : cm.getCameraIdList()) {
                CameraCharacteristics cc = cm.getCameraCharacteristics(id);
                // The Integer from get is auto-unboxed, so a null characteristic would throw
                // NullPointerException and land in the catch below.
                cameraLevel = cc.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                LogUtils2.logDebug("CameraClient", "HardwareLevel = " + cameraLevel);
                if (cameraLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            LogUtils2.logError("CameraClient", "unable to read hardware level", t);
            return true;
        }
    }

    @Override
    public void setPermissionGranted(boolean granted) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setPermissionGranted.(Z)V", new Object[]{this, Boolean.valueOf(granted)});
            return;
        }
        // Only stored here; start is the only method that reads it, and nothing is forwarded to
        // the delegate.
        permissionGranted = granted;
    }

    @Override
    public void setDisplayRotation(int rotation) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setDisplayRotation.(I)V", new Object[]{this, Integer.valueOf(rotation)});
            return;
        }
        // Passes the rotation through unchanged; this class does no range check.
        camera.setDisplayRotation(rotation);
    }

    @Override
    public void start() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("start.()V", new Object[]{this});
        } else if (permissionGranted) {
            camera.start();
        }
    }

    @Override
    public void stop() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        // Forwarded unconditionally, even if start was skipped for lack of permission.
        camera.stop();
    }

    @Override
    public void takePicture() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("takePicture.()V", new Object[]{this});
            return;
        }
        // The capture result reaches receivers registered through addPictureReceiver, not this
        // method's caller.
        camera.takePicture();
    }

    @Override
    public void addOutputTarget(SurfaceHolder holder) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("addOutputTarget.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }
        // The holder is handed straight to the delegate; this class keeps no reference to it.
        camera.addOutputTarget(holder);
    }

    @Override
    public void setFlashlight(boolean value) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setFlashlight.(Z)V", new Object[]{this, Boolean.valueOf(value)});
            return;
        }
        camera.setFlashlight(value);
    }

    @Override
    public boolean hasFlashlight() {
        IpChange $ipChange2 = $ipChange;
        // The dispatched result is cast to Boolean, so the dispatcher must return a Boolean for
        // this to unbox.
        return $ipChange2 != null ? ((Boolean) $ipChange2.ipc$dispatch("hasFlashlight.()Z", new Object[]{this})).booleanValue() : camera.hasFlashlight();
    }

    @Override
    public void setFacing(int facing) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setFacing.(I)V", new Object[]{this, Integer.valueOf(facing)});
            return;
        }
        // Facing values pass through uninterpreted; getFacing reads them back from the delegate.
        camera.setFacing(facing);
    }

    @Override
    public int getFacing() {
        IpChange $ipChange2 = $ipChange;
        // Cast to Number rather than Integer, so any boxed numeric result converts through
        // intValue.
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getFacing.()I", new Object[]{this})).intValue() : camera.getFacing();
    }

    @Override
    public void zoom(boolean zoomIn) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("zoom.(Z)V", new Object[]{this, Boolean.valueOf(zoomIn)});
        } else {
            // Each call forwards one zoom step direction; step size is left to the delegate.
            camera.zoom(zoomIn);
        }
    }

    @Override
    public void autoFocus(float x, float y, float radius, CameraDevice2.FocusCallback2 callback) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("autoFocus.(FFFLtb/eda$a;)V", new Object[]{this, Float.valueOf(x), Float.valueOf(y), Float.valueOf(radius), callback});
        } else {
            // Coordinates and radius go to the delegate unchanged; the callback is invoked by the
            // delegate, not here.
            camera.autoFocus(x, y, radius, callback);
        }
    }

    @Override
    public boolean hasFrontFacingCamera() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Boolean) $ipChange2.ipc$dispatch("hasFrontFacingCamera.()Z", new Object[]{this})).booleanValue() : camera.hasFrontFacingCamera();
    }

    @Override
    public boolean isAutoFocusActive() {
        IpChange $ipChange2 = $ipChange;
        // Reflects the delegate's focus state, so it pairs with autoFocus calls forwarded above.
        return $ipChange2 != null ? ((Boolean) $ipChange2.ipc$dispatch("isAutoFocusActive.()Z", new Object[]{this})).booleanValue() : camera.isAutoFocusActive();
    }

    @Override
    public float[] getPreviewDisplayMatrix() {
        IpChange $ipChange2 = $ipChange;
        // Returns whatever array the delegate returns; nothing here copies it.
        return $ipChange2 != null ? (float[]) $ipChange2.ipc$dispatch("getPreviewDisplayMatrix.()[F", new Object[]{this}) : camera.getPreviewDisplayMatrix();
    }

    @Override
    public boolean isPreviewDataMirrored() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Boolean) $ipChange2.ipc$dispatch("isPreviewDataMirrored.()Z", new Object[]{this})).booleanValue() : camera.isPreviewDataMirrored();
    }

    @Override
    public int getPreviewBufferWidth() {
        IpChange $ipChange2 = $ipChange;
        // This and the other buffer and display getters query the delegate on each call; this
        // class caches none of these values.
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getPreviewBufferWidth.()I", new Object[]{this})).intValue() : camera.getPreviewBufferWidth();
    }

    @Override
    public int getPreviewBufferHeight() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getPreviewBufferHeight.()I", new Object[]{this})).intValue() : camera.getPreviewBufferHeight();
    }

    @Override
    public int getPreviewDisplayRotation() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getPreviewDisplayRotation.()I", new Object[]{this})).intValue() : camera.getPreviewDisplayRotation();
    }

    @Override
    public int getPreviewDisplayWidth() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getPreviewDisplayWidth.()I", new Object[]{this})).intValue() : camera.getPreviewDisplayWidth();
    }

    @Override
    public int getPreviewDisplayHeight() {
        IpChange $ipChange2 = $ipChange;
        return $ipChange2 != null ? ((Number) $ipChange2.ipc$dispatch("getPreviewDisplayHeight.()I", new Object[]{this})).intValue() : camera.getPreviewDisplayHeight();
    }

    @Override
    public void setVideoStrategy(VideoStrategy strategy) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setVideoStrategy.(Ltb/edd;)V", new Object[]{this, strategy});
        } else {
            // The strategy is stored only by the delegate.
            camera.setVideoStrategy(strategy);
        }
    }

    @Override
    public void addCameraPreviewReceiver(PreviewReceiver previewReceiver) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("addCameraPreviewReceiver.(Ltb/edc;)V", new Object[]{this, previewReceiver});
        } else {
            // Receivers are registered on the delegate, which then owns the list; this class has
            // no way to remove them.
            camera.addCameraPreviewReceiver(previewReceiver);
        }
    }

    @Override
    public void addPictureReceiver(PictureReceiver pictureReceiver) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("addPictureReceiver.(Ltb/edb;)V", new Object[]{this, pictureReceiver});
        } else {
            // Receives the output of takePicture from the delegate.
            camera.addPictureReceiver(pictureReceiver);
        }
    }
}
