/*
 * Holds a read-only snapshot of one camera's static info and its supported and current parameters,
 * stored as int codes and {width,height} arrays. It is built in two steps. The CameraInfo
 * constructor fills only facing and orientation, and leaves every list empty, every count zero and
 * every flag false. The second constructor takes that object plus Camera.Parameters, copies facing
 * and orientation from it, and converts each supported list and current setting through
 * CameraParamConverter. All fields are final, so new parameters need a new object.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;

import java.util.List;

public class CameraCapabilities extends CameraConstants
{
    /**
     * Support flags are copied straight from Camera.Parameters, and the info-only constructor sets
     * them all false.
     */
    public final boolean autoExposureLockSupported;
    public final boolean autoWhiteBalanceLockSupported;
    public final boolean smoothZoomSupported;
    public final boolean videoSnapshotSupported;
    public final boolean videoStabilizationSupported;
    public final boolean zoomSupported;

    // facing 是指摄像头的位置，是后置还是前置
    public final int facing;

    // 方向
    public final int orientation;

    // preview 预览
    // 支持的预览格式列表
    public final int[] previewFormats;
    // 支持的预览帧率列表
    public final int[] previewFrameRates;
    // 支持的预览帧率范围列表
    public final int[][] previewFpsRanges;
    // 支持的预览尺寸列表
    public final int[][] previewSizes;
    // 支持的视频尺寸列表
    public final int[][] videoSizes;

    // picture 图片
    // 支持的图片格式列表
    public final int[] pictureFormats;
    // 支持的图片尺寸列表
    public final int[][] pictureSizes;

    /**
     * One slot per previewSizes entry. The parameters constructor only allocates them, so flags
     * stay 0 and ranges stay null, and both are empty in the info-only object.
     */
    public final int[] previewSizeFlags;
    public final int[][] previewSizeRanges;

    /**
     * These lists hold converter codes, not the platform strings. Names the converter tables do
     * not know are dropped, so a list can be shorter than what the driver reports.
     */
    public final int[] antibandingModes;
    public final int[] colorEffects;
    public final int[] focusModes;
    public final int[] flashModes;
    public final int[] sceneModes;
    public final int[] whiteBalanceModes;

    /**
     * previewFormat and pictureFormat are the raw platform format ints, unlike the mode codes.
     */
    public final int previewFormat;
    public final int previewFrameRate;
    /**
     * previewFpsRange is the entry of previewFpsRanges equal to the current range, or null when
     * none matches. previewSize and pictureSize are the matching entry of their list (the same
     * array reference) or a new {width,height} array.
     */
    public final int[] previewFpsRange;
    public final int[] previewSize;
    public final int pictureFormat;
    public final int[] pictureSize;

    /**
     * antibanding and focusMode are converter codes, and an unknown or null name becomes 0.
     */
    public final int antibanding;
    public final int focusMode;

    public final int maxExposureCompensation;
    public final int minExposureCompensation;

    public final int maxNumDetectedFaces;
    public final int maxNumFocusAreas;
    public final int maxNumMeteringAreas;


    /**
     * True for any info-only object. It is also true when the driver listed no preview formats or
     * reading them threw.
     */
    public boolean hasNoPreviewFormats()
    {
        return previewFormats.length == 0;
    }

    /**
     * 不连接到摄像头就获取的基本信息
     * */
    public CameraCapabilities(Camera.CameraInfo info)
    {
        // facing 取值：前置摄像头或者后置摄像头
        this.facing = CameraParamConverter.convertFacing(info.facing);
        this.orientation = info.orientation;

        // Every list gets a shared zero-length constant instead of null, so callers can read
        // .length before any parameters are known.
        this.previewFormats = CameraParamConverter.EMPTY_INTS;
        this.previewFrameRates = CameraParamConverter.EMPTY_INTS;
        this.previewFpsRanges = CameraParamConverter.EMPTY_INT_ARRAYS;
        this.previewSizes = CameraParamConverter.EMPTY_INT_ARRAYS;
        this.videoSizes = CameraParamConverter.EMPTY_INT_ARRAYS;
        this.pictureFormats = CameraParamConverter.EMPTY_INTS;
        this.pictureSizes = CameraParamConverter.EMPTY_INT_ARRAYS;
        this.previewSizeFlags = CameraParamConverter.EMPTY_INTS;
        this.previewSizeRanges = CameraParamConverter.EMPTY_INT_ARRAYS;

        this.antibandingModes = CameraParamConverter.EMPTY_INTS;
        this.focusModes = CameraParamConverter.EMPTY_INTS;
        this.flashModes = CameraParamConverter.EMPTY_INTS;
        this.sceneModes = CameraParamConverter.EMPTY_INTS;
        this.colorEffects = CameraParamConverter.EMPTY_INTS;
        this.whiteBalanceModes = CameraParamConverter.EMPTY_INTS;

        // Current settings stay empty or 0 until an object is built from Parameters.
        this.previewSize = CameraParamConverter.EMPTY_INTS;
        this.previewFormat = 0;
        this.previewFrameRate = 0;
        this.previewFpsRange = CameraParamConverter.EMPTY_INTS;
        this.pictureSize = CameraParamConverter.EMPTY_INTS;
        this.pictureFormat = 0;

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
    }

    /**
     * 从参数中获取到到一系列摄像头参数
     * */
    public CameraCapabilities(CameraCapabilities facing, Camera.Parameters params) throws Exception
    {
        // facing 取值：前置摄像头或者后置摄像头
        this.facing = facing.facing;
        // Facing and orientation come from the first argument, so it must already hold converted
        // values such as those set by the CameraInfo constructor.
        this.orientation = facing.orientation;

        // getSupportedVideoSizes and the other getters can return null, and each converter below
        // turns a null list into a zero-length array.
        List<int[]> previewFpsRange = params.getSupportedPreviewFpsRange();

        List<Integer> previewFrameRates = params.getSupportedPreviewFrameRates();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> videoSizes = params.getSupportedVideoSizes();

        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();

        List<String> antiBandings = params.getSupportedAntibanding();
        List<String> colorEffects = params.getSupportedColorEffects();
        List<String> flashModes = params.getSupportedFlashModes();
        List<String> focusModes = params.getSupportedFocusModes();
        List<String> sceneModes = params.getSupportedSceneModes();
        List<String> whiteBalance = params.getSupportedWhiteBalance();

        // Format lists go through getters that catch any exception and return an empty array
        // instead.
        this.previewFormats = CameraParamConverter.getPreviewFormats(params);
        this.previewFrameRates = CameraParamConverter.toIntArray(previewFrameRates);
        this.previewFpsRanges = CameraParamConverter.toFpsRangeArray(previewFpsRange);

        this.previewSizes = CameraParamConverter.toSizeArray(previewSizes);
        this.videoSizes = CameraParamConverter.toSizeArray(videoSizes);

        this.pictureFormats = CameraParamConverter.getPictureFormats(params);
        this.pictureSizes = CameraParamConverter.toSizeArray(pictureSizes);

        // Both are sized to previewSizes so that index i in all three arrays refers to the same
        // size.
        this.previewSizeFlags = new int[this.previewSizes.length];
        this.previewSizeRanges = new int[this.previewSizes.length][];

        this.antibandingModes = CameraParamConverter.toAntibandingValues(antiBandings);
        this.focusModes = CameraParamConverter.toFocusModeValues(focusModes);
        this.flashModes = CameraParamConverter.toFlashModeValues(flashModes);
        this.sceneModes = CameraParamConverter.toSceneModeValues(sceneModes);
        this.colorEffects = CameraParamConverter.toColorEffectValues(colorEffects);
        this.whiteBalanceModes = CameraParamConverter.toWhiteBalanceValues(whiteBalance);

        this.previewFormat = params.getPreviewFormat();
        this.previewFrameRate = params.getPreviewFrameRate();

        // The platform fills the two-element array with the current min and max. findMatchingRange
        // compares by value, so a current {15000,30000} returns the listed {15000,30000} array,
        // and no match gives null.
        int[] currentFpsRange = new int[2];
        params.getPreviewFpsRange(currentFpsRange);
        this.previewFpsRange = CameraParamConverter.findMatchingRange(this.previewFpsRanges, currentFpsRange);
        // When the current size is not in the list, a fresh array is returned and previewSizes is
        // left unchanged.
        this.previewSize = CameraParamConverter.findOrAddSize(params.getPreviewSize(), this.previewSizes);

        // A null or unknown name yields 0, which for antibanding is also the off code.
        this.antibanding = CameraParamConverter.antibandingValue(params.getAntibanding());
        this.focusMode = CameraParamConverter.focusModeValue(params.getFocusMode());

        this.pictureFormat = params.getPictureFormat();
        this.pictureSize = CameraParamConverter.findOrAddSize(params.getPictureSize(), this.pictureSizes);

        this.autoExposureLockSupported = params.isAutoExposureLockSupported();
        this.autoWhiteBalanceLockSupported = params.isAutoWhiteBalanceLockSupported();
        this.smoothZoomSupported = params.isSmoothZoomSupported();
        this.videoSnapshotSupported = params.isVideoSnapshotSupported();
        this.videoStabilizationSupported = params.isVideoStabilizationSupported();
        this.zoomSupported = params.isZoomSupported();

        // Limits are copied as reported, while the info-only object leaves them 0.
        this.minExposureCompensation = params.getMinExposureCompensation();
        this.maxExposureCompensation = params.getMaxExposureCompensation();
        this.maxNumDetectedFaces = params.getMaxNumDetectedFaces();
        this.maxNumFocusAreas = params.getMaxNumFocusAreas();
        this.maxNumMeteringAreas = params.getMaxNumMeteringAreas();
    }
}
