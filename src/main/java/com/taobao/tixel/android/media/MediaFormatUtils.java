/*
 * Reads typed values from Android MediaFormat objects with fallbacks, and derives display and crop
 * sizes, audio frame sizes and an AVC input-buffer size estimate from them. It also converts
 * colour metadata between platform MediaFormat constants and the library's own integer codes.
 * Every typed getter goes through getInteger, getLong, getString or getFloat, which return the
 * caller's default for a null format, a missing key or a value of another type. Colour handling
 * runs in two stages: applyColorInfoFromCodecConfig fills missing colour keys from the csd-0
 * codec-specific data, and getColorInfo later reads both the library keys and the platform keys to
 * build a ColorInfo. All members are static and no state is kept between calls.
 */
package com.taobao.tixel.android.media;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.tixel.annotations.TriState;
import com.taobao.tixel.graphics.color.ColorInfo;
import com.taobao.tixel.graphics.color.ColorModel;
import com.taobao.tixel.graphics.color.ColorPrimaries;
import com.taobao.tixel.graphics.color.ColorTransferCharacteristics;
import com.taobao.tixel.media.ElementaryStreamSupport;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.media.Alignment2;

public class MediaFormatUtils {

    /**
     * parseMediaFormatQuery reads only the keys in these three arrays, and the array a key sits in
     * decides whether its value is stored as a string, a float or an int; any other key in the
     * message is ignored.
     */
    private static final String[] STRING_QUERY_KEYS = {MediaFormat.KEY_MIME};
    private static final String[] FLOAT_QUERY_KEYS = {"tixel-bitrate-size-ratio"};
    private static final String[] INT_QUERY_KEYS = {"tixel-g", "latency"};

    public static final String MIMETYPE_VIDEO_PREFIX = "video/";
    public static final String MIMETYPE_AUDIO_PREFIX = "audio/";

    public static final String KEY_FRAME_COUNT = "tp-frame-count";
    public static final String KEY_FILE_LENGTH = "tp-file-length";

    public static final String KEY_SAR_WIDTH = "sar-width";
    public static final String KEY_SAR_HEIGHT = "sar-height";

    public static final String KEY_FF_PIXEL_FORMAT = "ff-pixel-format";
    /**
     * The next three keys store the library's own colour codes as integers; getColorInfo and the
     * csd-0 parsers treat the code 2 as "not given" and fall back to the platform keys.
     */
    public static final String KEY_TIXEL_COLOR_MODEL = "ff-colorspace";
    public static final String KEY_TIXEL_COLOR_PRIMARIES = "tixel-color-primaries";
    public static final String KEY_TIXEL_COLOR_TRANSFER_CHARCS = "tixel-color-transfer-charcs";

    /**
     * The value returned when the matching platform colour key is absent, and the fallback of the
     * toPlatform mapping methods.
     */
    public static final int COLOR_STANDARD_UNSPECIFIED = 0;
    public static final int COLOR_RANGE_UNSPECIFIED = 0;
    public static final int COLOR_TRANSFER_UNSPECIFIED = 0;

    public static int getWidth(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_WIDTH, defaultValue);
    }

    public static int getHeight(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_HEIGHT, defaultValue);
    }

    public static int getRotation(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_ROTATION, defaultValue);
    }

    public static int getCropLeft(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, "crop-left", defaultValue);
    }

    public static int getCropRight(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, "crop-right", defaultValue);
    }

    public static int getCropTop(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, "crop-top", defaultValue);
    }

    public static int getCropBottom(@Nullable MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, "crop-bottom", defaultValue);
    }

    public static String getMime(@Nullable MediaFormat mediaFormat, String defaultValue) {
        return getString(mediaFormat, MediaFormat.KEY_MIME, defaultValue);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_MAX_INPUT_SIZE, defaultValue);
    }

    /**
     * With no explicit default, a format without a PCM encoding is treated as 16-bit PCM.
     */
    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return getPcmEncoding(mediaFormat, AudioFormat.ENCODING_PCM_16BIT);
    }

    public static int getPcmEncoding(MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_PCM_ENCODING, defaultValue);
    }

    public static int getChannelMask(MediaFormat mediaFormat) {
        return getChannelMask(mediaFormat, 0);
    }

    public static int getChannelMask(MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_CHANNEL_MASK, defaultValue);
    }

    public static int getSampleRate(MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_SAMPLE_RATE, defaultValue);
    }

    public static int getSampleRate(MediaFormat mediaFormat) {
        return getSampleRate(mediaFormat, 0);
    }

    public static int getChannelCount(MediaFormat mediaFormat, int defaultValue) {
        return getInteger(mediaFormat, MediaFormat.KEY_CHANNEL_COUNT, defaultValue);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        return getChannelCount(mediaFormat, 0);
    }

    public static int getColorRange(MediaFormat mediaFormat) {
        return getInteger(mediaFormat, MediaFormat.KEY_COLOR_RANGE, COLOR_RANGE_UNSPECIFIED);
    }

    public static int getColorTransfer(MediaFormat mediaFormat) {
        return getInteger(mediaFormat, MediaFormat.KEY_COLOR_TRANSFER, COLOR_TRANSFER_UNSPECIFIED);
    }

    public static int getColorStandard(MediaFormat mediaFormat) {
        return getInteger(mediaFormat, MediaFormat.KEY_COLOR_STANDARD, COLOR_STANDARD_UNSPECIFIED);
    }

    public static long getDurationUs(MediaFormat mediaFormat, long defaultValue) {
        return getLong(mediaFormat, MediaFormat.KEY_DURATION, defaultValue);
    }

    /**
     * Returns defaultValue in three cases: a null format, a key that is absent, and a getter that
     * throws, for example with ClassCastException when the key holds a long or a string. All
     * exceptions are swallowed, so callers cannot tell a missing key from a mistyped one.
     */
    public static int getInteger(@Nullable MediaFormat mediaFormat, String name, int defaultValue) {
        if (null == mediaFormat) {
            return defaultValue;
        }

        if (mediaFormat.containsKey(name)) {
            try {
                return mediaFormat.getInteger(name);
            } catch (Throwable ex) {
                // NOP.
            }
        }
        return defaultValue;
    }

    /**
     * Same fallback rules as getInteger, but for long values such as the duration in microseconds.
     */
    public static long getLong(@Nullable MediaFormat mediaFormat, String name, long defaultValue) {
        if (null == mediaFormat) {
            return defaultValue;
        }

        if (mediaFormat.containsKey(name)) {
            try {
                return mediaFormat.getLong(name);
            } catch (Throwable ex) {
                // NOP.
            }
        }
        return defaultValue;
    }

    /**
     * Same fallback rules as getInteger; defaultValue may be null, which getOptionalString relies
     * on.
     */
    public static String getString(@Nullable MediaFormat mediaFormat, String name, String defaultValue) {

        if (null == mediaFormat) {
            return defaultValue;
        }

        if (mediaFormat.containsKey(name)) {
            try {
                return mediaFormat.getString(name);
            } catch (Throwable ex) {
                // NOP.
            }
        }
        return defaultValue;
    }

    @Nullable
    public static String getOptionalString(@Nullable MediaFormat mediaFormat, String name) {
        return getString(mediaFormat, name, null);
    }

    /**
     * Same fallback rules as getInteger, for float values.
     */
    public static float getFloat(@Nullable MediaFormat mediaFormat, String name, float defaultValue) {

        if (null == mediaFormat) {
            return defaultValue;
        }

        if (mediaFormat.containsKey(name)) {
            try {
                return mediaFormat.getFloat(name);
            } catch (Throwable ex) {
                // NOP.
            }
        }
        return defaultValue;
    }

    /**
     * Case-sensitive prefix test, so "video/avc" matches and "Video/avc" does not; mime must not
     * be null.
     */
    public static boolean isVideoMime(String mime) {
        return mime.startsWith(MIMETYPE_VIDEO_PREFIX);
    }

    public static boolean isAudioMime(String mime) {
        return mime.startsWith(MIMETYPE_AUDIO_PREFIX);
    }

    /**
     * Rotations of 90 and 270 swap the axes: a 1920x1080 stream with rotation 90 has display width
     * 1080. Any other value, including 180, keeps the unrotated axes. The crop rectangle is
     * applied before the swap.
     */
    public static int getDisplayWidth(MediaFormat format) {
        int rotation = getRotation(format, 0);
        if (rotation == 90 || rotation == 270) {
            return getCroppedHeight(format, 0);
        } else {
            return getCroppedWidth(format, 0);
        }
    }

    public static int getDisplayHeight(MediaFormat format) {
        int rotation = getRotation(format, 0);
        if (rotation == 90 || rotation == 270) {
            return getCroppedWidth(format, 0);
        } else {
            return getCroppedHeight(format, 0);
        }
    }

    /**
     * The crop is used only when both crop-left and crop-right are positive; a left edge of 0
     * counts as no crop and the plain width is returned. Example: width 1920, crop-left 8,
     * crop-right 1288 gives 1280.
     */
    public static int getCroppedWidth(MediaFormat format, int defaultValue) {
        int width = getWidth(format, defaultValue);
        int cropRight = getCropRight(format, 0);
        int cropLeft = getCropLeft(format, 0);
        if (cropLeft > 0 && cropRight > 0) {
            return cropRight - cropLeft;
        }
        return width;
    }

    /**
     * Same rule as getCroppedWidth on the vertical axis: both crop-top and crop-bottom must be
     * positive, otherwise the plain height is returned.
     */
    public static int getCroppedHeight(MediaFormat format, int defaultValue) {
        int height = getHeight(format, defaultValue);
        int cropTop = getCropTop(format, 0);
        int cropBottom = getCropBottom(format, 0);

        if (cropTop > 0 && cropBottom > 0) {
            return cropBottom - cropTop;
        }
        return height;
    }

    /**
     * Bytes per audio frame across all channels: 16-bit stereo gives 2 * 2 = 4. An encoding that
     * getBytesPerSample does not know gives 0.
     */
    public static int getFrameSize(int encoding, int channelCount) {
        return getBytesPerSample(encoding) * channelCount;
    }

    /**
     * Unlike the other getters, the channel count is read with no fallback, so format must be
     * non-null and contain KEY_CHANNEL_COUNT or the platform getter throws.
     */
    public static int getAudioFrameSize(MediaFormat format) {

        int encoding = getPcmEncoding(format, AudioFormat.ENCODING_PCM_16BIT);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        return getFrameSize(encoding, channels);
    }

    /**
     * Only AVC gets an estimate; every other mime returns 0. mime must not be null because the
     * switch dereferences it.
     */
    public static int getVideoMaxInputSize(String mime, int width, int height, int minCompressionRatio, int minBitsPerPixelDigitX2) {

        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                return estimateMaxInputSize(width, height, minCompressionRatio, minBitsPerPixelDigitX2);
        }
        return 0;
    }

    /**
     * Takes the larger of two tiered sizes, one chosen from the macroblock count and one from that
     * count times minCompressionRatio. Example: 1280x720 is 80 * 45 = 3600 macroblocks, giving
     * 2048 from the pixel tiers; with ratio 100 the sample count is 360000, which falls in the
     * 8192 tier, so the result is 8192.
     */
    public static int estimateMaxInputSize(int width, int height, int minCompressionRatio, int minBitsPerPixelDigitX2) {
        int step = 16;
        // number of 16x16 macroblocks after aligning both dimensions
        int numMBs = Alignment2.alignUp(width, step) * Alignment2.alignUp(height, step) / (step * step);

        int maxInputSizeForPixels = getMaxInputSizeForPixels(numMBs);
        int maxInputSizeForSamples = getMaxInputSizeForSamples(numMBs * minCompressionRatio);

        return Math.max(maxInputSizeForPixels, maxInputSizeForSamples);
    }

    /**
     * AAC, MPEG audio and raw PCM are accepted; anything else, and null, returns false.
     */
    public static boolean isSupportedAudioCodec(@NonNull String mime) {
        if (null == mime) {
            return false;
        }
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
            case MediaFormat.MIMETYPE_AUDIO_RAW:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each library colour key defaults to 2 when absent, and a value of 2 is then replaced from
     * the platform keys. Primaries and model both derive from KEY_COLOR_STANDARD, and transfer
     * derives from KEY_COLOR_TRANSFER. Range always comes from the platform key, mapped by
     * toTriState to 1, -1 or 0. A format with no colour keys at all therefore yields range 0 and 2
     * for the other three fields.
     */
    @NonNull
    public static ColorInfo getColorInfo(@NonNull MediaFormat mediaFormat) {

        int colorModel = MediaFormatUtils.getInteger(mediaFormat, KEY_TIXEL_COLOR_MODEL, 2);
        int colorTransfer = MediaFormatUtils.getInteger(mediaFormat, KEY_TIXEL_COLOR_TRANSFER_CHARCS, 2);
        int colorPrimaries = MediaFormatUtils.getInteger(mediaFormat, KEY_TIXEL_COLOR_PRIMARIES, 2);

        int colorStandard = MediaFormatUtils.getColorStandard(mediaFormat);

        if (2 == colorPrimaries) {
            colorPrimaries = MediaFormatUtils.toTixelColorPrimaries(colorStandard);
        }

        if (2 == colorModel) {
            colorModel = MediaFormatUtils.toTixelColorModel(colorStandard);
        }

        if (2 == colorTransfer) {
            colorTransfer = MediaFormatUtils.toTixelColorTransfer(getColorTransfer(mediaFormat));
        }

        int colorRange = MediaFormatUtils.toTriState(getColorRange(mediaFormat));

        return new ColorInfo(colorRange, colorModel, colorPrimaries, colorTransfer);
    }

    /**
     * Dispatches on mime to the AVC or HEVC csd-0 parser; other mimes leave the format unchanged.
     * The mime is read with a null default and switched on directly, so the format must carry
     * KEY_MIME.
     */
    public static void applyColorInfoFromCodecConfig(@NonNull MediaFormat mediaFormat) throws Exception {

        String mime = MediaFormatUtils.getMime(mediaFormat, null);
        switch (mime) {
            case MediaFormat.MIMETYPE_VIDEO_AVC:
                applyAvcColorInfo(mediaFormat);
                break;
            case "video/hevc":
                applyHevcColorInfo(mediaFormat);
                break;
            default:
                break;
        }
    }

    /**
     * Reads range, model, primaries and transfer from the parsed csd-0 record and writes each one
     * only when the format lacks the key. Keys that are already present are never overwritten, so
     * values set earlier or by the extractor take precedence.
     */
    public static void applyAvcColorInfo(MediaFormat mediaFormat) throws IOException {

        // colour info is read from the codec-specific data in csd-0
        ByteBuffer configurationRecord = ElementaryStreamSupport.parseBuffer(1, mediaFormat.getByteBuffer("csd-0"));

        // Integer.MAX_VALUE is the "absent" default here because 0 is a valid flag value; any
        // non-zero flag means full range, 0 means limited.
        int fullRangeFlag = ElementaryStreamSupport.getU8Property(configurationRecord, 1, 1, Integer.MAX_VALUE);

        if (Integer.MAX_VALUE != fullRangeFlag) { // fullRangeFlag exists

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_RANGE)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, (0 != fullRangeFlag) ? MediaFormat.COLOR_RANGE_FULL : MediaFormat.COLOR_RANGE_LIMITED);
            }
        }

        // 2 is the default for model, primaries and transfer, matching the "not given" code that
        // getColorInfo checks, so an absent property writes nothing.
        int colorModel = ElementaryStreamSupport.getU8Property(configurationRecord, 1, 2, 2);

        if (2 != colorModel) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_MODEL)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_MODEL, colorModel);
            }
        }

        // Primaries fill both the library key and, through toPlatformColorStandard, the platform
        // colour standard. Each key is checked on its own, so one can be filled while the other is
        // kept.
        int colorPrimaries = ElementaryStreamSupport.getU8Property(configurationRecord, 1, 4, 2);

        if (2 != colorPrimaries) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_PRIMARIES)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_PRIMARIES, colorPrimaries);
            }

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, toPlatformColorStandard(colorPrimaries));
            }
        }

        // Transfer characteristics likewise fill both the library key and, through
        // toPlatformColorTransfer, the platform transfer key.
        int colorTf = ElementaryStreamSupport.getU8Property(configurationRecord, 1, 3, 2);

        if (2 != colorTf) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_TRANSFER_CHARCS)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_TRANSFER_CHARCS, colorTf);
            }

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER, toPlatformColorTransfer(colorTf));
            }
        }
    }

    /**
     * Mirrors applyAvcColorInfo step for step, passing 2 instead of 1 as the first argument to the
     * ElementaryStreamSupport calls; the same never-overwrite rule and the same defaults apply.
     */
    public static void applyHevcColorInfo(MediaFormat mediaFormat) throws IOException {

        // colour info is read from the codec-specific data in csd-0
        ByteBuffer configurationRecord = ElementaryStreamSupport.parseBuffer(2, mediaFormat.getByteBuffer("csd-0"));

        // As in the AVC path, Integer.MAX_VALUE marks a missing flag so that a stored 0 still
        // yields limited range.
        int fullRangeFlag = ElementaryStreamSupport.getU8Property(configurationRecord, 2, 1, Integer.MAX_VALUE);

        if (Integer.MAX_VALUE != fullRangeFlag) { // fullRangeFlag exists

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_RANGE)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_RANGE, (0 != fullRangeFlag) ? MediaFormat.COLOR_RANGE_FULL : MediaFormat.COLOR_RANGE_LIMITED);
            }
        }

        int colorModel = ElementaryStreamSupport.getU8Property(configurationRecord, 2, 2, 2);

        if (2 != colorModel) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_MODEL)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_MODEL, colorModel);
            }
        }

        int colorPrimaries = ElementaryStreamSupport.getU8Property(configurationRecord, 2, 4, 2);

        if (2 != colorPrimaries) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_PRIMARIES)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_PRIMARIES, colorPrimaries);
            }

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, toPlatformColorStandard(colorPrimaries));
            }
        }

        int colorTf = ElementaryStreamSupport.getU8Property(configurationRecord, 2, 3, 2);

        if (2 != colorTf) {
            if (!mediaFormat.containsKey(KEY_TIXEL_COLOR_TRANSFER_CHARCS)) {
                mediaFormat.setInteger(KEY_TIXEL_COLOR_TRANSFER_CHARCS, colorTf);
            }

            if (!mediaFormat.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER, toPlatformColorTransfer(colorTf));
            }
        }
    }

    /**
     * @param to may be changed
     * @param from not changed
     */
    public static void copyColorFields(MediaFormat to, MediaFormat from) {
        // The three platform colour keys and the three library colour keys. A field is copied only
        // when "to" lacks it and "from" has it, so existing values in "to" win. Each one is read
        // with getInteger, so a non-integer value in "from" throws.
        String[] fields = {MediaFormat.KEY_COLOR_RANGE, MediaFormat.KEY_COLOR_STANDARD, MediaFormat.KEY_COLOR_TRANSFER,
                KEY_TIXEL_COLOR_MODEL, KEY_TIXEL_COLOR_PRIMARIES, KEY_TIXEL_COLOR_TRANSFER_CHARCS};

        for (String field : fields) {
            if (!to.containsKey(field)) {
                if (from.containsKey(field)) {
                    to.setInteger(field, from.getInteger(field));
                }
            }
        }
    }

    /**
     * Returns null only for a null message. Otherwise it returns a format that holds just the
     * known keys found in the message, which may be none.
     */
    @Nullable
    public static MediaFormat parseMediaFormatQuery(@Nullable String message) {
        if (null == message) {
            return null;
        }
        // The leading '?' makes Uri parse the whole message as a query string, so
        // "mime=video/avc&latency=1" yields the parameters mime and latency.
        Uri parsedUriQuery = Uri.parse(new StringBuilder()
                .append('?')
                .append(message)
                .toString());
        if (null == parsedUriQuery) {
            return null;
        }
        MediaFormat result = new MediaFormat();
        for (String key : STRING_QUERY_KEYS) {
            String value = parsedUriQuery.getQueryParameter(key);
            if (null != value) {
                result.setString(key, value);
            }
        }
        // A value that does not parse as an int is skipped rather than failing the whole parse:
        // "latency=abc" leaves latency unset while the other keys are still read.
        for (String key : INT_QUERY_KEYS) {
            String valueString = parsedUriQuery.getQueryParameter(key);
            if (null != valueString) {
                int value;
                try {
                    value = Integer.parseInt(valueString);
                } catch (Throwable ex) {
                    continue;
                }
                result.setInteger(key, value);
            }
        }
        // Float keys follow the same skip-on-error rule, so "tixel-bitrate-size-ratio=0.5" stores
        // 0.5f and an unparsable value stores nothing.
        for (String key : FLOAT_QUERY_KEYS) {
            String valueString = parsedUriQuery.getQueryParameter(key);
            if (null != valueString) {
                float value;
                try {
                    value = Float.parseFloat(valueString);

                } catch (Throwable ex) {
                    continue;
                }
                result.setFloat(key, value);
            }
        }

        return result;
    }

    /**
     * Unknown encodings return 0, which makes getFrameSize return 0 as well.
     */
    public static int getBytesPerSample(int encoding) {
        switch (encoding) {
            case AudioFormat.ENCODING_PCM_16BIT:
                return 2;
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Both library codes 1 and 6 map to SDR video, so a round trip through toTixelColorTransfer
     * turns 6 into 1. Unmapped codes give COLOR_TRANSFER_UNSPECIFIED.
     */
    public static int toPlatformColorTransfer(@ColorTransferCharacteristics int tixelColorTransfer) {
        switch (tixelColorTransfer) {
            case 1:
            case 6:
                return MediaFormat.COLOR_TRANSFER_SDR_VIDEO;
            case 8:
                return MediaFormat.COLOR_TRANSFER_LINEAR;
            case 16:
                return MediaFormat.COLOR_TRANSFER_ST2084;
            case 18:
                return MediaFormat.COLOR_TRANSFER_HLG;
            default:
                return COLOR_TRANSFER_UNSPECIFIED;
        }
    }

    /**
     * The inverse of toPlatformColorTransfer for the four platform transfers; any other value,
     * including unspecified, gives 2, which getColorInfo keeps as its final value.
     */
    @ColorTransferCharacteristics
    public static int toTixelColorTransfer(int platformColorTransfer) {
        switch (platformColorTransfer) {
            case MediaFormat.COLOR_TRANSFER_LINEAR:
                return 8;
            case MediaFormat.COLOR_TRANSFER_SDR_VIDEO:
                return 1;
            case MediaFormat.COLOR_TRANSFER_ST2084:
                return 16;
            case MediaFormat.COLOR_TRANSFER_HLG:
                return 18;
            default:
                return 2;
        }
    }

    /**
     * Maps library primaries codes 1, 9, 5 and 6 to the matching platform standards; any other
     * code gives COLOR_STANDARD_UNSPECIFIED.
     */
    public static int toPlatformColorStandard(@ColorPrimaries int tixelColorPrimaries) {
        switch (tixelColorPrimaries) {
            case 1:
                return MediaFormat.COLOR_STANDARD_BT709;
            case 9:
                return MediaFormat.COLOR_STANDARD_BT2020;
            case 5:
                return MediaFormat.COLOR_STANDARD_BT601_PAL;
            case 6:
                return MediaFormat.COLOR_STANDARD_BT601_NTSC;
            default:
                return COLOR_STANDARD_UNSPECIFIED;
        }
    }

    /**
     * Exact inverse of toPlatformColorStandard for the four mapped standards; any other standard
     * gives 2.
     */
    @ColorPrimaries
    public static int toTixelColorPrimaries(int platformColorStandard) {
        switch (platformColorStandard) {
            case MediaFormat.COLOR_STANDARD_BT709:
                return 1;
            case MediaFormat.COLOR_STANDARD_BT601_PAL:
                return 5;
            case MediaFormat.COLOR_STANDARD_BT601_NTSC:
                return 6;
            case MediaFormat.COLOR_STANDARD_BT2020:
                return 9;
            default:
                return 2;
        }
    }

    /**
     * Uses the same table as toTixelColorPrimaries, so model and primaries derived from one
     * platform standard always carry the same code.
     */
    @ColorModel
    public static int toTixelColorModel(int platformColorStandard) {
        switch (platformColorStandard) {
            case MediaFormat.COLOR_STANDARD_BT709:
                return 1;
            case MediaFormat.COLOR_STANDARD_BT601_PAL:
                return 5;
            case MediaFormat.COLOR_STANDARD_BT601_NTSC:
                return 6;
            case MediaFormat.COLOR_STANDARD_BT2020:
                return 9;
            default:
                return 2;
        }
    }

    /**
     * Full range gives 1, limited gives -1, and unspecified or any other value gives 0.
     */
    @TriState
    public static int toTriState(int mediaFormatColorRange) {
        switch (mediaFormatColorRange) {
            case MediaFormat.COLOR_RANGE_FULL:
                return 1;
            case MediaFormat.COLOR_RANGE_LIMITED:
                return -1;
            default:
                return 0;
        }
    }

    /**
     * Receives the macroblock count from estimateMaxInputSize and maps it to one of five fixed
     * sizes; counts of 8192 or less give 2048, and counts above 36864 give 65536.
     */
    private static int getMaxInputSizeForPixels(int pixels) {
        if (pixels <= 8192) {
            return 2048;
        } else if (pixels <= 8704) {
            return 8192;
        } else if (pixels <= 22080) {
            return 16384;
        } else if (pixels <= 36864) {
            return 32768;
        } else {
            return 65536;
        }
    }

    /**
     * Receives macroblocks multiplied by minCompressionRatio and maps the product to the same five
     * sizes; values of 245760 or less give 2048, and values above 983040 give 65536.
     */
    private static int getMaxInputSizeForSamples(int samples) {
        if (samples <= 245760) {
            return 2048;
        } else if (samples <= 522240) {
            return 8192;
        } else if (samples <= 589824) {
            return 16384;
        } else if (samples <= 983040) {
            return 32768;
        } else {
            return 65536;
        }
    }

}
