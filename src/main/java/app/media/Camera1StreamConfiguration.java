package app.media;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.taobao.tixel.android.camera.OutputSizeTable;

/**
 * The output sizes an android.hardware.Camera reports, as read from its parameters: previews go to
 * surface textures and holders, videos to recorders and codecs, pictures out as JPEG; the preview
 * formats take the preview sizes.
 */
public class Camera1StreamConfiguration implements OutputSizeTable {
    private final int[][] previewSizes;
    private final int[] previewFormats;
    private final int[][] pictureSizes;
    private final int[] zoomRatios;
    private final int[][] videoSizes;
    private final int[] previewFrameRates;
    private final int[][] previewFpsRanges;

    public Camera1StreamConfiguration(int[][] previewSizes, int[] previewFormats, int[][] pictureSizes,
                                      int[] zoomRatios, int[][] videoSizes, int[] previewFrameRates,
                                      int[][] previewFpsRanges) {
        this.previewSizes = previewSizes;
        this.previewFormats = previewFormats;
        this.pictureSizes = pictureSizes;
        this.zoomRatios = zoomRatios;
        this.videoSizes = videoSizes;
        this.previewFrameRates = previewFrameRates;
        this.previewFpsRanges = previewFpsRanges;
    }

    @Override
    public int[][] getSizesForClass(Class<?> outputClass) {
        if (outputClass == SurfaceTexture.class || outputClass == SurfaceHolder.class) {
            return previewSizes;
        }
        if (outputClass == MediaRecorder.class || outputClass == MediaCodec.class) {
            // a camera that reports no video sizes records at its preview sizes
            return videoSizes != null ? videoSizes : previewSizes;
        }
        return null;
    }

    /** The older camera API lists no high-resolution sizes. */
    @Override
    public int[][] getHighResolutionOutputSizes(int format) {
        return null;
    }

    @Override
    public int[][] getSizesForFormat(int format) {
        if (format == ImageFormat.JPEG) {
            return pictureSizes;
        }
        if (previewFormats != null) {
            for (int previewFormat : previewFormats) {
                if (previewFormat == format) {
                    return previewSizes;
                }
            }
        }
        return null;
    }
}
