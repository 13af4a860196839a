/*
 * Reads typed values from an Android MediaFormat with caller-supplied fallbacks, and derives
 * display sizes, PCM frame sizes and an H.264 input-buffer estimate from them. Every getter
 * funnels through getIntegerOr, getLongOr or getStringOr, which return the default when the format
 * is null, lacks the key, or stores the value with another type. Display size comes from the crop
 * edges when both are set, and getVideoWidth and getVideoHeight swap the axes for 90 or 270 degree
 * rotation. setRotationFromMetadata fills in the rotation from a MediaMetadataRetriever for video
 * tracks on API levels below M.
 */
package app.core;

import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaSource;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;

public class MediaFormatHelper {

    /**
     * Custom format keys; no method in this class reads or writes them.
     */
    public static final String KEY_FILE_LENGTH = "tp-file-length";

    public static final String KEY_FRAME_COUNT = "tp-frame-count";

    public static final String KEY_SAR_HEIGHT = "sar-height";
    public static final String KEY_SAR_WIDTH = "sar-width";

    /**
     * Required pixel layout.
     */
    public static final String KEY_FF_PIXEL_FORMAT = "ff-pixel-format";

    /**
     * Required colorspace conversion.
     */
    public static final String KEY_FF_COLORSPACE = "ff-colorspace";

    /**
     * Unspecified color range, also used as the default value.
     */
    public static final int COLOR_RANGE_UNSPECIFIED = 0;

    /**
     * Default returned by getColorStandard when the key is absent, just as COLOR_RANGE_UNSPECIFIED
     * is for getColorRange.
     */
    public static final int COLOR_STANDARD_UNSPECIFIED = 0;

    public static final String MIMETYPE_AUDIO_PREFIX = "audio/";
    public static final String MIMETYPE_VIDEO_PREFIX = "video/";

    /**
     * Raw coded width before any crop is applied; getDisplayWidth applies the crop.
     */
    public static int getWidth(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, MediaFormat.KEY_WIDTH, defaultValue);
    }

    public static int getHeight(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, MediaFormat.KEY_HEIGHT, defaultValue);
    }

    /**
     * Reads the same "rotation-degrees" key that setRotationFromMetadata writes.
     */
    public static int getRotation(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "rotation-degrees", defaultValue);
    }

    public static int getCropLeft(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "crop-left", defaultValue);
    }

    public static int getCropRight(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "crop-right", defaultValue);
    }

    public static int getCropTop(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "crop-top", defaultValue);
    }

    public static int getCropBottom(@Nullable MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "crop-bottom", defaultValue);
    }

    /**
     * A null format still yields defaultValue, because getIntegerOr checks for null.
     */
    public static int getMaxInputSize(MediaFormat format, int defaultValue) {
        return getIntegerOr(format, MediaFormat.KEY_MAX_INPUT_SIZE, defaultValue);
    }

    /**
     * Falls back to 16-bit PCM when the key is missing or the format is null.
     */
    public static int getPcmEncoding(MediaFormat format) {
        return getPcmEncodingOr(format, AudioFormat.ENCODING_PCM_16BIT);
    }

    public static int getPcmEncodingOr(MediaFormat format, int defaultValue) {
        return getIntegerOr(format, "pcm-encoding", defaultValue);
    }

    public static int getSampleRate(MediaFormat format, int defaultValue) {
        return getIntegerOr(format, MediaFormat.KEY_SAMPLE_RATE, defaultValue);
    }

    /**
     * Zero marks an unknown rate, so callers that divide by it must check for zero first.
     */
    public static int getSampleRateOrZero(MediaFormat format) {
        return getSampleRate(format, 0);
    }

    public static int getChannelCount(MediaFormat format, int defaultValue) {
        return getIntegerOr(format, MediaFormat.KEY_CHANNEL_COUNT, defaultValue);
    }

    public static int getChannelCountOrZero(MediaFormat format) {
        return getChannelCount(format, 0);
    }

    public static int getColorRange(final MediaFormat format) {
        return getIntegerOr(format, "color-range", COLOR_RANGE_UNSPECIFIED);
    }

    public static int getColorStandard(final MediaFormat format) {
        return getIntegerOr(format, "color-standard", COLOR_STANDARD_UNSPECIFIED);
    }

    /**
     * Duration in microseconds. It is read as a long, so a value stored as an Integer raises
     * ClassCastException inside getLongOr, and the default is returned.
     */
    public static long getDurationUs(final MediaFormat format, final long defaultValue) {
        return getLongOr(format, MediaFormat.KEY_DURATION, defaultValue);
    }

    /**
     * Throwable is caught so that a key stored with another type, or mapped to null, returns
     * defaultValue instead of throwing.
     */
    public static int getIntegerOr(@Nullable MediaFormat format, String key, int defaultValue) {
        if (null != format && format.containsKey(key)) {
            try {
                return format.getInteger(key);
            } catch (Throwable ignore) {
            }
        }
        return defaultValue;
    }

    public static long getLongOr(@Nullable MediaFormat format, String key, long defaultValue) {
        if (null != format && format.containsKey(key)) {
            try {
                return format.getLong(key);
            } catch (Throwable ignore) {
            }
        }
        return defaultValue;
    }

    /**
     * A key that is present but mapped to null returns null, not defaultValue.
     */
    public static String getStringOr(@Nullable MediaFormat format, String key, String defaultValue) {
        if (null != format && format.containsKey(key)) {
            try {
                return format.getString(key);
            } catch (Throwable ignore) {
            }
        }
        return defaultValue;
    }

    @Nullable
    public static String getString(@Nullable MediaFormat format, String key) {
        return getStringOr(format, key, null);
    }

    /**
     * Test if the giving mimeType denotes whether a video track.
     */
    public static boolean isVideoMime(String mimeType) {
        // A null mimeType throws NullPointerException. Any type starting with "video/", such as
        // "video/avc", matches.
        return mimeType.startsWith(MIMETYPE_VIDEO_PREFIX);
    }

    /**
     * Test if the giving mimeType denotes whether a audio track.
     */
    public static boolean isAudioMime(String mimeType) {
        return mimeType.startsWith(MIMETYPE_AUDIO_PREFIX);
    }

    public static int getVideoWidth(MediaFormat format) {
        // Axes are swapped for 90 and 270 degrees so the result is the upright width; every other
        // value, including 360 or a negative angle, keeps the stored axes. Example: a 1920x1080
        // stream with rotation 90 reports width 1080.
        switch (MediaFormatHelper.getRotation(format, 0)) {
        case 90:
        case 270:
            return getDisplayHeight(format, 0);
        default:
            return MediaFormatHelper.getDisplayWidth(format, 0);
        }
    }

    public static int getVideoHeight(MediaFormat format) {
        switch (MediaFormatHelper.getRotation(format, 0)) {
        case 90:
        case 270:
            return MediaFormatHelper.getDisplayWidth(format, 0);
        default:
            return MediaFormatHelper.getDisplayHeight(format, 0);
        }
    }

    public static int getDisplayWidth(MediaFormat format, int defaultValue) {
        int width = MediaFormatHelper.getWidth(format, defaultValue);
        int right = MediaFormatHelper.getCropRight(format, 0);
        int left = MediaFormatHelper.getCropLeft(format, 0);
        // The crop is used only when both edges are positive. Example: left=8 and right=1288 give
        // 1280. With left=0 the method falls back to the raw width.
        if (left > 0 && right > 0) {
            return right - left;
        }
        return width;
    }

    public static int getDisplayHeight(MediaFormat format, int defaultValue) {
        int height = MediaFormatHelper.getHeight(format, defaultValue);
        int top = MediaFormatHelper.getCropTop(format, 0);
        int bottom = MediaFormatHelper.getCropBottom(format, 0);
        // Same rule as getDisplayWidth: a top edge of 0 makes the method return the raw height.
        if (top > 0 && bottom > 0) {
            return bottom - top;
        }
        return height;
    }

    /**
     * Unrecognized encodings yield 0, which makes getBytesPerFrame return 0 as well.
     */
    public static int getBytesPerSample(int pcmEncoding) {
        switch(pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * calculate PCM frame size
     */
    public static int getBytesPerFrame(int pcmEncoding, int channelCount) {
        // Example: 16-bit stereo gives 2 * 2 = 4 bytes per frame.
        return getBytesPerSample(pcmEncoding) * channelCount;
    }

    public static int getPcmBytesPerFrame(MediaFormat format) {
        // The channel count is read directly, without a fallback, so a missing key or a null
        // format throws instead of returning a default.
        return getBytesPerFrame(getPcmEncodingOr(format, AudioFormat.ENCODING_PCM_16BIT), format.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }

    /**
     * Returns an estimate of the maximum input buffer size based on the sample dimensions.
     *
     * @param mimeType The mime type of the media.
     * @param width The width of the media.
     * @param height The height of the media.
     * @return An estimate of the maximum input buffer size in bytes, or 0 if the mime type is not supported.
     */
    public static int getMaxInputBufferSize(
        String mimeType, int width, int height, int minCompression, int compressionLimit) {

        // Only "video/avc" gets an estimate. A null mimeType makes the string switch throw
        // NullPointerException.
        switch (mimeType) {
            case "video/avc":
                return estimateAvcMaxInputSize(width, height, minCompression, compressionLimit);
            default:
                return 0;
        }
    }

    private static int estimateAvcMaxInputSize(int width, int height, int minCompression, int compressionLimit) {
        // Pixel count with both dimensions aligned up to 16.
        int maxPixels = Align.alignUp(width, 16) * Align.alignUp(height, 16);

        // Number of 16x16 macroblocks.
        int macroblocks = maxPixels / (16 * 16);

        // Estimate the maximum size from macroblocks
        int byMacroblocks = bufferSizeForMacroblocks(macroblocks);

        // Estimate the maximum size from raw bytes
        int byBytes = bufferSizeForBytes(macroblocks * minCompression);

        // The larger of the two tier estimates is returned. Example: 1920x1080 aligns to
        // 1920x1088, which is 8160 macroblocks, giving 2048 from bufferSizeForMacroblocks. With
        // minCompression 64, that is 522240 bytes, giving 8192 from bufferSizeForBytes, so 8192 is
        // returned.
        return Math.max(
            byMacroblocks,
            byBytes
        );
    }

    /**
     * Maps a macroblock count to an inclusive size tier; every count above 36864 gets 65536.
     */
    private static int bufferSizeForMacroblocks(int macroblocks) {
        if (macroblocks <= 8192) {
            return 2048;
        } else if (macroblocks <= 8704) {
            return 8192;
        } else if (macroblocks <= 22080) {
            return 16384;
        } else if (macroblocks <= 36864) {
            return 32768;
        }
        return 65536;
    }

    private static int bufferSizeForBytes(int bytes) {
        // Byte-count tiers yield 2048, 8192, 16384, 32768 or 65536, with inclusive thresholds.
        return bytes <= 245760 ? 1024 * 2
            : bytes <= 522240 ? 4096 * 2
            : bytes <= 589824 ? 8192 * 2
            : bytes <= 983040 ? 16384 * 2
            : 32768 * 2;
    }

    public static void setRotationFromMetadata(MediaSource source, MediaFormat format) throws IOException {
        String mimetype = format.getString("mime");
        // Acts only below API level M and only for non-empty video mime types; otherwise the
        // format is left as it is.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && !TextUtils.isEmpty(mimetype) && mimetype.startsWith("video/")) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            try {
                MediaInterop.setRetrieverSource(metadataRetriever, source);
                // If the rotation metadata is missing or not a number, parseInt throws and the
                // catch below logs it. In that case rotation-degrees is not written.
                format.setInteger("rotation-degrees", Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
            }
            catch (Exception e) {
                // IllegalArgumentException: If the data source is invalid.
                // NumberFormatException: When the value is missing or not a number.
                LogUtils2.logError("MediaFormat", "", e);
            }
            finally {
                // Errors during release are swallowed so they cannot escape the method after the
                // main work has finished.
                try {
                    metadataRetriever.release();
                }
                catch (final RuntimeException ignore) {

                }
            }
        }
    }
}
