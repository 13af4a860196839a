/*
 * Holds one Camera1 device's capabilities and current parameter values in final fields and exposes
 * them through the CameraCharacteristicSet lookups getBoolean, getInt and getObject. The
 * constructor that takes only CameraInfo fills every capability with empty arrays, zeros or false.
 * The other constructor copies the identity fields from such an object and reads everything else
 * from a Camera.Parameters snapshot. isDefault tells the two apart by whether the flattened
 * parameter string was captured. Both constructors end by building an OutputSizeTable over the
 * same size, format, zoom and frame-rate arrays.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.android.camera.CameraCharacteristicSet;
import com.taobao.tixel.android.camera.OutputSizeTable;

import java.util.List;

import app.media.ArrayUtil;
import app.media.Camera1StreamConfiguration;

public class CameraCharacteristics2 extends FlashModes implements CameraCharacteristicSet {
    public static transient volatile IpChange $ipChange;
    /**
     * Platform camera index; the snapshot constructor copies it from the base object unchanged.
     */
    public final int cameraId;

    /**
     * Parameter string from Camera.Parameters.flatten(). It is null for the CameraInfo-only
     * object, which isDefault relies on.
     */
    public final String flattened;

    /**
     * Facing after CameraParams.toggleBinary is applied to CameraInfo.facing; getInt(3) returns
     * this value.
     */
    public final int facing;

    /**
     * Sensor mounting angle from CameraInfo.orientation.
     */
    public final int sensorOrientation;

    public final boolean canDisableShutterSound;

    public final int[] previewFormats;

    public final int[] previewFrameRates;

    /**
     * Supported fps ranges, one int pair per entry as the platform reports them.
     */
    public final int[][] previewFpsRanges;

    /**
     * Supported preview sizes from CameraParams.sizesToArrays; previewSizeFlags and
     * previewSizeLists are sized to its length.
     */
    public final int[][] previewSizes;

    public final int[][] videoSizes;

    public final int[] zoomRatios;

    /**
     * Never null, because the CameraInfo-only constructor assigns the shared empty array.
     */
    @NonNull
    public final int[][] pictureSizes;

    @NonNull
    public final int[][] thumbnailSizes;

    /**
     * Parallel to previewSizes with one slot per size; it is created filled with zeros.
     */
    public final int[] previewSizeFlags;

    /**
     * Parallel to previewSizes; its inner arrays start null.
     */
    public final int[][] previewSizeLists;

    /**
     * Supported mode lists below are converted from platform strings to ints by the CameraParams
     * parsers.
     */
    public final int[] antibandingModes;

    public final int[] colorEffects;

    public final int[] focusModes;

    /**
     * getBoolean(1) checks this array.
     */
    public final int[] flashModes;

    public final int[] sceneModes;

    public final int[] whiteBalanceModes;

    /**
     * Position of the current preview size within previewSizes as found by CameraParams.findSize;
     * it is empty in the CameraInfo-only object.
     */
    @NonNull
    public final int[] previewSizeIndex;

    public final int previewFormat;

    public final int previewFrameRate;

    /**
     * Current fps range as looked up in previewFpsRanges by CameraParams.findArray.
     */
    public final int[] currentFpsRange;

    @NonNull
    public final int[] pictureSizeIndex;

    public final int pictureFormat;

    public final int jpegQuality;

    public final int jpegThumbnailQuality;

    @NonNull
    public final int[] jpegThumbnailSizeIndex;

    /**
     * Current antibanding mode converted to an int; focusMode below is converted the same way.
     */
    public final int antibanding;

    public final int focusMode;

    public final boolean autoExposureLockSupported;

    public final boolean autoWhiteBalanceLockSupported;

    public final boolean smoothZoomSupported;

    public final boolean videoSnapshotSupported;

    public final boolean videoStabilizationSupported;

    public final boolean zoomSupported;

    public final int maxExposureCompensation;

    public final int minExposureCompensation;

    public final int maxNumDetectedFaces;

    /**
     * Bound checked by CameraCaptureSession2.setFocusArea, which sets focus areas only when it is
     * above 0. The bound is 0 in the CameraInfo-only object.
     */
    public final int maxNumFocusAreas;

    /**
     * Same role for metering areas in setFocusArea.
     */
    public final int maxNumMeteringAreas;

    /**
     * Size and format table that getObject(5) returns.
     */
    public final OutputSizeTable characteristics;

    /**
     * True only for the CameraInfo-only object, because only that constructor leaves flattened
     * null.
     */
    public boolean isDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        } else {
            return this.flattened == null;
        }
    }

    /**
     * Base object built from CameraInfo alone. The identity fields come from the info, and every
     * capability is empty, zero or false, so getBoolean(1) returns false for it.
     */
    public CameraCharacteristics2(int cameraId, Camera.CameraInfo cameraInfo) {
        this.cameraId = cameraId;

        this.flattened = null;

        // The snapshot constructor copies this converted value, so toggleBinary runs only once per
        // camera.
        this.facing = CameraParams.toggleBinary(cameraInfo.facing);
        this.sensorOrientation = cameraInfo.orientation;
        this.canDisableShutterSound = cameraInfo.canDisableShutterSound;

        this.previewFormats = CameraParams.EMPTY_INT_ARRAY;
        this.previewFrameRates = CameraParams.EMPTY_INT_ARRAY;
        this.previewFpsRanges = CameraParams.EMPTY_INTV_ARRAY;
        this.previewSizes = CameraParams.EMPTY_INTV_ARRAY;
        this.videoSizes = CameraParams.EMPTY_INTV_ARRAY;
        this.zoomRatios = CameraParams.EMPTY_INT_ARRAY;
        this.pictureSizes = CameraParams.EMPTY_INTV_ARRAY;
        this.thumbnailSizes = CameraParams.EMPTY_INTV_ARRAY;
        this.previewSizeFlags = CameraParams.EMPTY_INT_ARRAY;
        this.previewSizeLists = CameraParams.EMPTY_INTV_ARRAY;
        this.antibandingModes = CameraParams.EMPTY_INT_ARRAY;
        this.colorEffects = CameraParams.EMPTY_INT_ARRAY;
        this.focusModes = CameraParams.EMPTY_INT_ARRAY;
        this.flashModes = CameraParams.EMPTY_INT_ARRAY;
        this.sceneModes = CameraParams.EMPTY_INT_ARRAY;
        this.whiteBalanceModes = CameraParams.EMPTY_INT_ARRAY;
        this.previewSizeIndex = CameraParams.EMPTY_INT_ARRAY;
        this.previewFormat = 0;
        this.previewFrameRate = 0;
        this.currentFpsRange = CameraParams.EMPTY_INT_ARRAY;
        this.pictureSizeIndex = CameraParams.EMPTY_INT_ARRAY;
        this.pictureFormat = 0;
        this.jpegQuality = 0;
        this.jpegThumbnailQuality = 0;
        this.jpegThumbnailSizeIndex = CameraParams.EMPTY_INT_ARRAY;
        this.antibanding = 0;
        this.focusMode = 0;
        this.autoExposureLockSupported = false;
        this.autoWhiteBalanceLockSupported = false;
        this.smoothZoomSupported = false;
        this.videoSnapshotSupported = false;
        this.videoStabilizationSupported = false;
        this.zoomSupported = false;
        this.maxExposureCompensation = 0;
        this.minExposureCompensation = 0;
        this.maxNumDetectedFaces = 0;
        this.maxNumFocusAreas = 0;
        this.maxNumMeteringAreas = 0;

        // Built over the empty arrays assigned above.
        this.characteristics = new Camera1StreamConfiguration(this.previewSizes, this.previewFormats, this.pictureSizes, this.zoomRatios, this.videoSizes, this.previewFrameRates, this.previewFpsRanges);
    }

    /**
     * Identity fields come from source, and the rest come from the snapshot's supported lists and
     * current values. Any exception from the platform calls or the CameraParams conversions
     * propagates to the caller.
     */
    public CameraCharacteristics2(CameraCharacteristics2 source, Camera.Parameters snapshot)
            throws Exception {
        this.cameraId = source.cameraId;

        this.flattened = snapshot.flatten();

        this.facing = source.facing;
        this.sensorOrientation = source.sensorOrientation;
        this.canDisableShutterSound = source.canDisableShutterSound;

        List<int[]> fpsRanges = snapshot.getSupportedPreviewFpsRange();
        List<Integer> previewFrameRates = snapshot.getSupportedPreviewFrameRates();
        List<Camera.Size> previewSizes = snapshot.getSupportedPreviewSizes();
        List<Camera.Size> videoSizes = snapshot.getSupportedVideoSizes();
        List<Camera.Size> pictureSizes = snapshot.getSupportedPictureSizes();
        List<Camera.Size> thumbnailSizes = snapshot.getSupportedJpegThumbnailSizes();
        snapshot.getSupportedPictureFormats();
        List<String> antibandingModes = snapshot.getSupportedAntibanding();
        List<String> colorEffects = snapshot.getSupportedColorEffects();
        List<String> flashModes = snapshot.getSupportedFlashModes();
        List<String> focusModes = snapshot.getSupportedFocusModes();
        List<String> sceneModes = snapshot.getSupportedSceneModes();
        List<String> whiteBalanceModes = snapshot.getSupportedWhiteBalance();

        this.previewFormats = CameraParams.getPreviewFormats(snapshot);
        this.previewFrameRates = CameraParams.toIntArray(previewFrameRates);
        this.previewFpsRanges = CameraParams.toIntArrays(fpsRanges);
        this.previewSizes = CameraParams.sizesToArrays(previewSizes);
        this.videoSizes = CameraParams.sizesToArrays(videoSizes);
        this.zoomRatios = CameraParams.toIntArray(snapshot.getZoomRatios());
        this.pictureSizes = CameraParams.sizesToArrays(pictureSizes);
        this.thumbnailSizes = CameraParams.sizesToArrays(thumbnailSizes);
        // Created after previewSizes is assigned, since each of these arrays needs one slot per
        // preview size.
        this.previewSizeFlags = new int[this.previewSizes.length];
        this.previewSizeLists = new int[this.previewSizes.length][];

        this.antibandingModes = CameraParams.parseAntibandingModes(antibandingModes);
        this.focusModes = CameraParams.parseFocusModes(focusModes);

        this.flashModes = CameraParams.parseFlashModes(flashModes);
        this.sceneModes = CameraParams.parseSceneModes(sceneModes);
        this.colorEffects = CameraParams.parseColorEffects(colorEffects);
        this.whiteBalanceModes = CameraParams.parseWhiteBalanceModes(whiteBalanceModes);

        this.previewFormat = snapshot.getPreviewFormat();
        this.previewFrameRate = snapshot.getPreviewFrameRate();

        // getPreviewFpsRange fills the caller's two-element array with the minimum and maximum.
        int[] previewFpsRange = new int[2];
        snapshot.getPreviewFpsRange(previewFpsRange);

        // previewFpsRanges is assigned above this line, so the lookup sees the converted list.
        this.currentFpsRange = CameraParams.findArray(this.previewFpsRanges, previewFpsRange);

        // findSize matches against the converted previewSizes array, so it must run after that
        // field is set; the picture and thumbnail lookups below follow the same order.
        this.previewSizeIndex = CameraParams.findSize(snapshot.getPreviewSize(), this.previewSizes);
        this.antibanding = CameraParams.antibandingValue(snapshot.getAntibanding());
        this.focusMode = CameraParams.focusModeValue(snapshot.getFocusMode());

        this.pictureFormat = snapshot.getPictureFormat();
        this.pictureSizeIndex = CameraParams.findSize(snapshot.getPictureSize(), this.pictureSizes);

        this.jpegQuality = snapshot.getJpegQuality();
        this.jpegThumbnailQuality = snapshot.getJpegThumbnailQuality();
        this.jpegThumbnailSizeIndex = CameraParams.findSize(snapshot.getJpegThumbnailSize(), this.thumbnailSizes);

        this.autoExposureLockSupported = snapshot.isAutoExposureLockSupported();
        this.autoWhiteBalanceLockSupported = snapshot.isAutoWhiteBalanceLockSupported();
        this.smoothZoomSupported = snapshot.isSmoothZoomSupported();
        this.videoSnapshotSupported = snapshot.isVideoSnapshotSupported();
        this.videoStabilizationSupported = snapshot.isVideoStabilizationSupported();
        this.zoomSupported = snapshot.isZoomSupported();

        this.minExposureCompensation = snapshot.getMinExposureCompensation();
        this.maxExposureCompensation = snapshot.getMaxExposureCompensation();

        this.maxNumDetectedFaces = snapshot.getMaxNumDetectedFaces();
        this.maxNumFocusAreas = snapshot.getMaxNumFocusAreas();
        this.maxNumMeteringAreas = snapshot.getMaxNumMeteringAreas();

        // Same table construction as in the base constructor, now over the snapshot's arrays.
        this.characteristics = new Camera1StreamConfiguration(this.previewSizes, this.previewFormats, this.pictureSizes, this.zoomRatios, this.videoSizes, this.previewFrameRates, this.previewFpsRanges);
    }

    /**
     * Only key 1 is recognised, and it returns true when flashModes holds any of the values 2, 3,
     * 4 or 5. Every other key returns false.
     */
    @Override
    public boolean getBoolean(int features) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{
                    this, new Integer(features)
            });
        }
        switch (features) {
            case 1:
                return ArrayUtil.containsAny(this.flashModes, 2, 3, 4, 5);
        }
        return false;
    }

    /**
     * Key 3 returns facing and key 2 returns the constant 1. Every other key returns 0.
     */
    @Override
    public int getInt(int feature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(I)I", new Object[]{
                    this, new Integer(feature)
            })).intValue();
        }
        switch (feature) {
            case 3:
                return this.facing;
            case 2:
                return 1;
        }
        return 0;
    }

    /**
     * Key 5 returns the OutputSizeTable cast to the caller's T without a check, so a wrong T fails
     * where the caller uses the result. Every other key returns null.
     */
    @Override
    public <T> T getObject(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (T) ipChange.ipc$dispatch("c.(I)Ljava/lang/Object;", new Object[]{
                    this, new Integer(type)
            });
        }
        switch (type) {
            case 5:
                return (T) this.characteristics;
        }
        return null;
    }

    /**
     * Always throws, because no method name is matched. It raises InstantReloadException with the
     * name and its hash code, then rethrows it unchecked through rethrow$.
     */
    public static Object ipc$super(CameraCharacteristics2 target, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/camera/v1/f"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat any Throwable as unchecked; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
