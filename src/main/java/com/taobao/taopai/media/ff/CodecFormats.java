/*
 * Translates the native encoder's integer codes into names and Android MediaFormat descriptions:
 * channel counts to layout codes, layout and sample-format codes to names, and an X264Encoder's
 * size, codec and extra data into raw or encoded video formats. The methods are static and hold no
 * state.
 */
package com.taobao.taopai.media.ff;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class CodecFormats {

    /**
     * Counts 1 and 2 give the codes that layoutName calls mono and stereo; any other count gives
     * 0.
     */
    public static long channelsToLayout(int channels) {
        switch (channels) {
            case 1: return 4;
            case 2: return 3;
        }
        return 0;
    }

    /**
     * Any code other than 3 or 4 falls to 1.
     */
    public static int toAlignment(int sampleFormat) {
        switch (sampleFormat) {
            case 3:
                return 0;
            case 4:
                return 3;
            default: return 1;
        }
    }

    /**
     * Every code but 1 gives an empty string rather than null.
     */
    public static String sampleFormatName(int format) {
        switch (format) {
            case 1: return "s16";
        }
        return "";
    }

    public static String[] sampleFormatNames(int[] formats) {
        String[] names = new String[formats.length];
        for (int i = 0; i < formats.length; ++i) {
            names[i] = sampleFormatName(formats[i]);
        }
        return names;
    }

    public static String layoutName(long layout) {
        if (3 == layout) return "stereo";
        if (4 == layout) return "mono";
        return "";
    }

    public static String[] layoutNames(long[] layouts) {
        String[] names = new String[layouts.length];
        for (int i = 0; i < layouts.length; ++i) {
            names[i] = layoutName(layouts[i]);
        }
        return names;
    }

    /**
     * Any code other than 3, 2 or 4 gives -1, so check for it before using the result as an index.
     */
    public static int toSampleFormatIndex(int sampleFormat) {
        switch (sampleFormat) {
            case 3:
                return 0;
            case 2:
                return 1;
            case 4:
                return 3;
            default: return -1;
        }
    }

    public static MediaFormat toRawVideoFormat(X264Encoder encoder) {
        MediaFormat mf = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_RAW, encoder.getWidth(), encoder.getHeight());
        int pixelFormat = encoder.getPixelFormat();
        int colorFormat = 0;
        // Only pixel format 25 gets a color format; others leave 0, though the native value is
        // still stored under the custom key.
        switch (pixelFormat) {
            case 25:
                colorFormat = 35;
                break;
        }
        mf.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mf.setInteger("ff-pixel-format", pixelFormat);
        return mf;
    }

    /**
     * Unlisted IDs give null, which toCodecFormat passes on as the MIME type without a check.
     */
    public static String codecMimeType(int codecId) {
        switch (codecId) {
            case 28: // AV_CODEC_ID_H264:
                return MediaFormat.MIMETYPE_VIDEO_AVC;
            case 174: // AV_CODEC_ID_HEVC:
                return MediaFormat.MIMETYPE_VIDEO_HEVC;
            case 86018: // AV_CODEC_ID_AAC
                return MediaFormat.MIMETYPE_AUDIO_AAC;
        }
        return null;
    }

    public static MediaFormat toCodecFormat(X264Encoder encoder) {
        int width = encoder.getWidth();
        int height = encoder.getHeight();
        int codecId = encoder.getCodecId();
        MediaFormat format = MediaFormat.createVideoFormat(codecMimeType(codecId), width, height);
        ByteBuffer sps = encoder.getExtraData();
        // For H.264, csd-0 holds the whole extra data and csd-1 is a zero-length slice of it;
        // other codecs get no codec-specific data.
        switch (codecId) {
            case 28: // AV_CODEC_ID_H264:
                format.setByteBuffer("csd-0", sps);
                ByteBuffer pps = sps.slice();
                pps.limit(0);
                format.setByteBuffer("csd-1", pps);
                break;
        }
        return format;
    }

}
