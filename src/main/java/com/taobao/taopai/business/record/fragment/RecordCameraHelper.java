/*
 * Helpers for the camera recording screen: each static method is independent, and they share no
 * state. Two methods post local broadcasts that tell listeners a camera open failed (with a
 * permission flag) or that record permissions changed. The rest check whether a frame fits a
 * chosen ratio mode, check or recover a media path, launch the image picker with a capped
 * selection count, pick JPEG and preview sizes for high-resolution photos and reconfigure the
 * stream, crop a bitmap to a ratio, and report whether an editor holds paster items.
 */
package com.taobao.taopai.business.record.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.AspectRatioUtils;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;
import com.taobao.taopai.media.TrackedReference;
import com.taobao.tixel.android.camera.OutputSizeTable;
import com.taobao.tixel.android.camera.StreamConfiguration;
import com.taobao.tixel.api.android.camera.CameraController;

import java.util.ArrayList;
import java.util.List;

import app.core.RecorderConfig;
import app.media.EditorViewModel;
import app.media.ImagePickerLauncher;
import app.media.Logger7;
import app.media.MediaFiles2;
import app.media.OverlayTrackController;

/**
 * 视频拍摄页面工具类<br>
 */
public class RecordCameraHelper {

    /** 录制权限变化广播 */
    public static final String BROADCAST_ACTION_RECORD_PERMISSION_CHANGE = "RECORD_PERMISSION_CHANGE";
    /** 相机打开错误 */
    public static final String BROADCAST_ACTION_OPEN_CAMERA_ERROR = "CameraController.BROADCAST_ACTION_OPEN_CAMERA_ERROR";
    /** 相机错误的错误类型 */
    public static final String TYPE_OPEN_CAMERA_ERROR_TYPE = "CameraController.TYPE_OPEN_CAMERA_ERROR_TYPE";

    /**
     * The error type is 1 when the exception message contains "permission" and 0 otherwise,
     * including a null or empty message; the intent goes through LocalBroadcastManager, so only
     * receivers in this process get it.
     */
    public static void sendOpenCameraErrorBroadcast(Context context, Exception e) {
        Intent intent = new Intent(BROADCAST_ACTION_OPEN_CAMERA_ERROR);
        String error = e.getMessage();
        int type = 0;
        if (!TextUtils.isEmpty(error) && error.contains("permission")) {
            type = 1;
        }
        intent.putExtra(TYPE_OPEN_CAMERA_ERROR_TYPE, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendPermissionChangeBroadcast(Context context) {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.sendBroadcast(new Intent(BROADCAST_ACTION_RECORD_PERMISSION_CHANGE));
    }

    /**
     * Returns true when the frame's oriented size does not fit the target ratio of mode mRatio: 1
     * is 9:16, 2 is 1:1, 4 is 16:9 and 8 is 3:4. Any other mode keeps a target of 0, which is then
     * passed to AspectRatioUtils.isRatioMatch.
     */
    public static boolean isRatioMismatch(TrackedReference<?> frame, int mRatio) {
        int width;
        int height;

        // 方向值为 5~8 时宽高互换
        if (frame.getIndex() == 5 || frame.getIndex() == 6 ||
            frame.getIndex() == 7 || frame.getIndex() == 8) {
            width = frame.getHeight();
            height = frame.getWidth();
        } else {
            width = frame.getWidth();
            height = frame.getHeight();
        }

        float sizeRatio = 0f;
        switch (mRatio) {

        case 1:
            sizeRatio = 9f / 16f;
            break;
        case 2:
            sizeRatio = 1f;
            break;
        case 4:
            sizeRatio = 16f / 9f;
            break;
        case 8:
            sizeRatio = 3f / 4f;
            break;
        }
        return !AspectRatioUtils.isRatioMatch(new int[] {width, height}, sizeRatio);
    }

    /**
     * An empty or null path is never usable. A readable file is usable as is; otherwise the result
     * of MediaFiles2.renameFirstMatch on the cache directory decides.
     */
    public static boolean isPathUsable(String path, String cacheDir) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (MediaFiles2.isReadableFile(path)) {
            return true;
        }

        return MediaFiles2.renameFirstMatch(cacheDir, path);
    }

    /**
     * The picker limit defaults to 1, takes the URI's photo_max query value when it parses as an
     * int, and is capped at 9, so photo_max=20 gives 9. An empty or non-numeric value keeps 1.
     */
    public static void applyPhotoMaxParam(Uri uri, TaopaiParams params) {
        int photo_max = 1;
        if (null != uri) {
            String photomax = Uri.decode(uri.getQueryParameter("photo_max"));
            try {
                if (null != photomax && !photomax.equals("")) {
                    photo_max = Integer.parseInt(photomax);
                }
            } catch (Throwable e) {
                e.toString();
            }
        }
        // The cap is applied before the pose check, so an active pose always ends at 1 whatever
        // the query says.
        photo_max = Math.min(photo_max, 9);
        if (params.isPoseActive()) {
            // 动捕只能支持单选。
            photo_max = 1;
        }
        ImagePickerLauncher.launch(params, photo_max);
    }

    /**
     * Runs only with a controller, highResPhoto requested and no forced close from config; any
     * exception is logged and swallowed, leaving the stream as far as it was set.
     */
    public static void configureCameraStreams(CameraController mCameraController, TaopaiParams params) {
        try {
            if (null == mCameraController || !params.highResPhoto || TaopaiOrangeConfig.isForceCloseHighResPhoto()) {
                return;
            }

            final StreamConfiguration streamConfiguration = mCameraController.getActiveStreamConfiguration();
            if (null == streamConfiguration) {
                return;
            }

            final OutputSizeTable chars = mCameraController.getActiveCameraCharacteristicSet().getObject(5);

            // Preview candidates come from SurfaceTexture output sizes, JPEG candidates from
            // high-resolution sizes first and then standard JPEG sizes, merged into one list.
            int[][] outputSizes = chars.getSizesForClass(SurfaceTexture.class);
            final List<int[]> jpegSizes = new ArrayList<>();
            int[][] sizes = chars.getHighResolutionOutputSizes(ImageFormat.JPEG);
            if (sizes != null) {
                for (int[] size : sizes) {
                    jpegSizes.add(new int[] {size[0], size[1]});
                }
            }
            sizes = chars.getSizesForFormat(ImageFormat.JPEG);
            if (sizes != null) {
                for (int[] size : sizes) {
                    jpegSizes.add(new int[] {size[0], size[1]});
                }
            }

            int[][] jpegSizesArray = jpegSizes.toArray(new int[jpegSizes.size()][2]);

            // The requested picture size is used unless both of its sides are 0 or less; then the
            // recorder default applies. The match target ratio is that size's own width/height.
            int[] picSize = !isPictureSizeUnset(params) ? params.cameraPictureSize : RecorderConfig.DEFAULT_CAMERA_PICTURE_SIZE;

            int[] selectedJpegSize = AspectRatioUtils.findClosestSize(jpegSizesArray, picSize,
                (float)picSize[0] / picSize[1]);

            streamConfiguration.setPictureSize(selectedJpegSize);
            // Picture and preview sizes are set on the configuration, and nothing takes effect
            // until reconfigure() is called.
            streamConfiguration.setSizeSync(false);

            int[] videoSize = !isVideoSizeUnset(params) ? params.cameraVideoSize : RecorderConfig.DEFAULT_CAMERA_VIDEO_SIZE;
            // 预览尺寸按所选图片尺寸的宽高比匹配
            int[] mCompatSize = AspectRatioUtils.findClosestSize(outputSizes, videoSize,
                (float)selectedJpegSize[0] / selectedJpegSize[1]);
            streamConfiguration.setPreviewSize(mCompatSize);

            streamConfiguration.reconfigure();

        } catch (Exception e) {
            Logger7.logError("SocialRecordVideoHelper", "", e);
        }
    }

    /**
     * The crop keeps the full width and sets the height from the mode: 4 gives width*9/16, 8 gives
     * width*4/3, 2 gives a square and 1 keeps the given height. For example, width 1080 in mode 4
     * gives 607.
     */
    public static Bitmap cropBitmapToRatio(int width, int height, int mRatio, Bitmap bitmap) {
        Rect windowArea = new Rect();// 截取区域
        windowArea.left = 0;
        windowArea.top = 0;
        windowArea.right = width;
        switch (mRatio) {

        case 4:
            windowArea.bottom = (int)(windowArea.right * 9f / 16f);
            break;
        case 8:
            windowArea.bottom = (int)(windowArea.right * 4f / 3f);
            break;
        case 2:
            windowArea.bottom = width;
            break;

        case 1:
            windowArea.bottom = height;
            break;
        }

        // The height is clamped to the source bitmap so that createBitmap stays inside its bounds.
        int bitmapHeight = bitmap.getHeight();
        if (windowArea.bottom > bitmapHeight) {
            windowArea.bottom = bitmapHeight;
        }

        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, windowArea.right, windowArea.bottom, null, false);

        // createBitmap may hand back the source itself, which must not be recycled then
        if (bitmap != null && bitmap != bitmap1) {
            bitmap.recycle();
        }
        return bitmap1;
    }

    /**
     * True only when the external module lists at least one "type_paster" item; a null list counts
     * as none.
     */
    public static boolean hasPasterElement(EditorViewModel vm) {
        List<OverlayTrackController.TrackItem> trackItemList = vm.getExternalModule().listItems("type_paster");
        return trackItemList != null && !trackItemList.isEmpty();
    }

    /**
     * A size counts as unset only when both sides are 0 or less, so {0, 720} is still treated as
     * set.
     */
    private static boolean isVideoSizeUnset(TaopaiParams params) {
        return params.cameraVideoSize[0] <= 0 && params.cameraVideoSize[1] <= 0;
    }

    private static boolean isPictureSizeUnset(TaopaiParams params) {
        return params.cameraPictureSize[0] <= 0 && params.cameraPictureSize[1] <= 0;
    }

}
