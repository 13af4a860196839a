/*
 * Chooses and configures a video or audio encoder for an input MediaFormat, based on a mode and
 * flag bits. create() reads the input MIME type and the mode. It then either configures an Android
 * MediaCodec wrapped in an EncoderSession, or opens a libx264 CodecContext through a Dictionary of
 * options. The stored format holds the video MIME type, GOP and bitrate-per-pixel ratio; it starts
 * from the mode's defaults and setPreset can replace it. setOptions and setAudioBitrate adjust the
 * x264 options and the normal audio path, and all three setters affect only encoders created after
 * they are called.
 */
package com.taobao.taopai.media;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.ff.CodecContext;
import com.taobao.taopai.media.ff.Dictionary;
import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.android.os.SdkLevel;
import com.taobao.tixel.graphics.color.ColorInfo;

import java.io.IOException;

import app.media.Alignment2;
import app.media.LogFacade;

public class EncodeFactory implements CodecFactory {
    /**
     * When this static hook holds an IpChange, every method here forwards its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    // Default configuration for the export
    public static final float DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_BITRATE_SIZE_RATIO = 4.34F;
    /**
     * GOP in frames; createVideoEncoder divides it by its fixed 30 fps, so 60 becomes a 2-second
     * key-frame interval.
     */
    public static final int DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_GOP = 60;

    // Default configuration for the record
    public static final float DEFAULT_RECORD_MEDIA_CODEC_BITRATE_PER_PIXEL = 17.36F;
    /**
     * Stored as the GOP for import and record, so 3 frames at 30 fps gives a 0.1-second key-frame
     * interval before applyFrameRate handles it.
     */
    public static final int DEFAULT_RECORD_VIDEO_MEDIA_CODEC_KEYFRAME_INTERVAL = 3;

    /**
     * Bits combined in the flags argument: MediaCodec instead of libx264 for video, fractional
     * frame-rate keys on Nougat and later, and full color description for the import-mode x264
     * encoder.
     */
    public static final int FLAG_USE_MEDIA_CODEC = 0x01;
    public static final int FLAG_USE_REAL_FRAME_RATE = 0x02;
    public static final int FLAG_USE_COLOR_DESCRIPTION = 0x04;

    public static final int DEFAULT_EXPORT_AUDIO_BITRATE = 128000;

    /**
     * Modes select defaults in createDefaultFormat and paths in create; both treat any value other
     * than import or record as export.
     */
    public static final int MODE_IMPORT = 0;
    public static final int MODE_EXPORT = 1;
    public static final int MODE_RECORD = 2;

    /**
     * Read only by createAudioEncoder; the record-mode audio path always uses
     * DEFAULT_EXPORT_AUDIO_BITRATE instead.
     */
    private int audioBitrate = DEFAULT_EXPORT_AUDIO_BITRATE;

    private final int mode;
    private final int flags;

    /**
     * Holds the video MIME type plus the tixel-g and tixel-bitrate-size-ratio keys that
     * createVideoEncoder reads. The constructor fills it, and setPreset replaces it only with a
     * non-null parse result, so it never becomes null.
     */
    @NonNull
    private MediaFormat format;

    /**
     * Extra x264 option text, parsed into the Dictionary after the fixed entries; null means none.
     */
    private String options;

    public EncodeFactory(int mode, int flags) {
        this.mode = mode;
        this.flags = flags;
        this.format = createDefaultFormat(mode);
    }

    public void setOptions(@Nullable String options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, options});
        } else {
            this.options = options;
        }
    }

    /**
     * Replaces the whole stored format, so keys the preset omits are not merged from the defaults.
     * For any missing key, createVideoEncoder passes video/avc and the export GOP and ratio
     * constants as fallbacks, whatever the mode.
     */
    public void setPreset(@Nullable String options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, options});
            return;
        }
        // A null parse result leaves the previous format in place.
        MediaFormat newFormat = MediaFormatUtils.parseMediaFormatQuery(options);
        if (null != newFormat) {
            format = newFormat;
        }
    }

    public void setAudioBitrate(int bitrate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(bitrate)});
        } else {
            audioBitrate = bitrate;
        }
    }

    /**
     * Writes frame rate and key-frame interval into format, either as floats or as rounded
     * integers. With the record defaults (interval 0.1, rate 30), the float path writes 0.1 and
     * 30.0. The integer path rounds 0.1 to 0, raises it to 1 and writes 30.
     */
    private void applyFrameRate(MediaFormat format, float iFrameInterval, float frameRate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;FF)V", new Object[]{this, format, new Float(iFrameInterval), new Float(frameRate)});
            return;
        }
        // Float values are written only when FLAG_USE_REAL_FRAME_RATE is set and the device runs
        // Android Nougat or later.
        final boolean realFrameRate = (0 != (FLAG_USE_REAL_FRAME_RATE & flags)) && SdkLevel.isAndroidNougatOrLater();
        if (realFrameRate) {
            format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setFloat(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        } else {
            // Adding 0.5 before the cast rounds non-negative values to nearest, e.g. 2.0 stays 2
            // and 1.6 becomes 2; results of 0 or less are raised to 1.
            int interval = (int) (iFrameInterval + 0.5F);
            if (interval <= 0)
                interval = 1;
            format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) (frameRate + 0.5F));
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, interval);
        }
    }

    // software H.264 encoder using the color metadata of the input format
    private CodecContext createX264Context(MediaFormat inputFormat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CodecContext) ipChange.ipc$dispatch("b.(Landroid/media/MediaFormat;)Lcom/taobao/taopai/media/ff/CodecContext;", new Object[]{this, inputFormat});
        }
        // Dimensions come from the input format; this path does not consult the stored preset
        // format at all.
        final int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        final int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        X264Encoder encoder = new X264Encoder("libx264");
        Dictionary opts = new Dictionary();
        // Width and height pass through Alignment2.alignUp with 2 before becoming video_size.
        opts.setSize("video_size", Alignment2.alignUp(width, 2), Alignment2.alignUp(height, 2));
        // A 1/1,000,000 time base expresses timestamps in microseconds, the unit MediaCodec
        // presentation times use.
        opts.setRational("time_base", 1, 1_000_000);
        opts.setInt("pixel_format", 25L);
        opts.setString("flags", "global_header");
        // Only range, primaries and an optional colorspace string are copied; this path ignores
        // FLAG_USE_COLOR_DESCRIPTION.
        applyColorMetadata(opts, inputFormat);

        // Encoder threads follow the core count but are capped at 6: 8 cores give 6, 4 cores give
        // 4.
        int threads = Runtime.getRuntime().availableProcessors();
        threads = Math.min(threads, 6);
        opts.setInt("threads", threads);

        // User options are parsed after every fixed entry, including threads, so they are the last
        // values added to the dictionary.
        if (null != options) {
            opts.parse(options);
        }
        // A nonzero open result closes the encoder and returns null, so create() can return null
        // on this path. The dictionary is closed on both outcomes.
        int ret = encoder.open(opts);
        if (ret != 0) {
            LogFacade.error("EncodeFactory", "failed to create encoder: %s rv=%d", "libx264", ret);
            encoder.close();
            encoder = null;
        }
        opts.close();
        return encoder;
    }

    // software H.264 encoder, optionally using the full color description of the input format
    private CodecContext createX264ContextWithColor(MediaFormat inputFormat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CodecContext) ipChange.ipc$dispatch("c.(Landroid/media/MediaFormat;)Lcom/taobao/taopai/media/ff/CodecContext;", new Object[]{this, inputFormat});
        }
        final int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        final int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        X264Encoder encoder = new X264Encoder("libx264");
        Dictionary opts = new Dictionary();
        opts.setSize("video_size", Alignment2.alignUp(width, 2), Alignment2.alignUp(height, 2));
        opts.setRational("time_base", 1, 1_000_000);
        opts.setInt("pixel_format", 25L);
        opts.setString("flags", "global_header");

        // With FLAG_USE_COLOR_DESCRIPTION, the ColorInfo from the input supplies numeric
        // colorspace, color_primaries and color_trc values. Without it, the same string mapping as
        // createX264Context is used.
        if (0 != (flags & FLAG_USE_COLOR_DESCRIPTION)) {
            ColorInfo colorInfo = MediaFormatUtils.getColorInfo(inputFormat);
            applyColorInfo(opts, colorInfo);
        } else {
            applyColorMetadata(opts, inputFormat);
        }
        // Unlike createX264Context, this variant sets no threads entry before the user options are
        // parsed.
        if (null != options) {
            opts.parse(options);
        }
        // Failure handling matches createX264Context: log, close, and return null.
        int ret = encoder.open(opts);
        if (ret != 0) {
            LogFacade.error("EncodeFactory", "failed to create encoder: %s rv=%d", "libx264", ret);
            encoder.close();
            encoder = null;
        }
        opts.close();
        return encoder;
    }

    /**
     * Builds a Surface-input MediaCodec encoder. With export defaults at 1280x720, it gets bitrate
     * 3,999,744, frame rate 30 and key-frame interval 60 / 30 = 2 seconds.
     */
    private EncoderSession createVideoEncoder(MediaFormat inputFormat) throws IOException {
        if ($ipChange instanceof IpChange) {
            return (EncoderSession) $ipChange.ipc$dispatch("d.(Landroid/media/MediaFormat;)Lcom/taobao/taopai/media/ad;", new Object[]{this, inputFormat});
        }
        // MIME type, GOP and ratio come from the stored format, with video/avc and the export
        // constants as fallbacks; only width and height come from inputFormat.
        final String mime = MediaFormatUtils.getString(format, MediaFormat.KEY_MIME, "video/avc");
        final MediaCodec encoder = MediaCodec.createEncoderByType(mime);
        try {
            final MediaCodecInfo codecInfo = encoder.getCodecInfo();

            final float bitrateSizeRatio = MediaFormatUtils.getFloat(format,
                    "tixel-bitrate-size-ratio",
                    DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_BITRATE_SIZE_RATIO);

            final int keyFrameIntervalGop = MediaFormatUtils.getInteger(format,
                    "tixel-g",
                    DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_GOP);

            final int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
            final int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);

            // The product is computed in float and truncated toward zero by the cast.
            final int bitrate = (int) (bitrateSizeRatio * width * height);
            // Fixed at 30 whatever the input; it feeds the key-frame interval, the profile and
            // level lookup, and the max input size estimate.
            final int frameRate = 30;
            // The base configuration format is built from the selected codec's info, the MIME type
            // and the input size.
            final MediaFormat configurationFormat = CodecUtils.createAlignedVideoFormat(codecInfo, mime, width, height);

            // COLOR_FormatSurface means frames are fed through an input Surface rather than
            // through byte buffers.
            configurationFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            configurationFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            applyFrameRate(configurationFormat, (float) keyFrameIntervalGop / frameRate, frameRate);
            // KEY_LATENCY is counted in frames; 0 asks for none.
            configurationFormat.setInteger(MediaFormat.KEY_LATENCY, 0);
            // Profile and level are set last, once size, bitrate and frame rate are already in the
            // format that findAvcProfileLevel receives.
            applyProfileLevel(configurationFormat, codecInfo, mime, width, height, frameRate, bitrate);

            // Configured with no Surface or crypto; the caller receives the codec through
            // EncoderSession, not yet started.
            encoder.configure(configurationFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            return new EncoderSession(encoder, configurationFormat);
        } catch (RuntimeException e) {
            encoder.release();
            throw e;
        }
    }

    /**
     * AAC encoder for non-record modes, using the configurable audioBitrate and 16-bit PCM input.
     */
    private EncoderSession createAudioEncoder(MediaFormat inputFormat) throws IOException {
        if ($ipChange instanceof IpChange) {
            return (EncoderSession) $ipChange.ipc$dispatch("e.(Landroid/media/MediaFormat;)Lcom/taobao/taopai/media/ad;", new Object[]{this, inputFormat});
        }
        int sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // A zero sample rate becomes 48000 and a zero channel count becomes 1; e.g. 0 Hz with 2
        // channels is configured as 48000 Hz with 2 channels.
        if (0 == sampleRate) {
            sampleRate = 48000;
        }
        if (0 == channelCount) {
            channelCount = 1;
        }
        final MediaCodec encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        final MediaFormat configurationFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);

        configurationFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
        configurationFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);

        encoder.configure(configurationFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        return new EncoderSession(encoder, configurationFormat);
    }

    /**
     * Record-mode AAC encoder: sample rate and channel count are used as read, with no zero
     * fallback, and the bitrate is always 128000, so setAudioBitrate has no effect here.
     */
    private EncoderSession createAudioEncoderLimited(MediaFormat inputFormat) throws IOException {
        if ($ipChange instanceof IpChange) {
            return (EncoderSession) $ipChange.ipc$dispatch("f.(Landroid/media/MediaFormat;)Lcom/taobao/taopai/media/ad;", new Object[]{this, inputFormat});
        }
        int sampleRate = inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        final MediaCodec encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        final MediaFormat configurationFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);

        configurationFormat.setInteger(MediaFormat.KEY_BIT_RATE, DEFAULT_EXPORT_AUDIO_BITRATE);
        configurationFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        // Caps each input buffer at 5120 bytes, which is 1280 frames of 16-bit stereo.
        configurationFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 5120);

        encoder.configure(configurationFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        return new EncoderSession(encoder, configurationFormat);
    }

    /**
     * Dispatches on the input MIME type and the mode. It returns an EncoderSession on MediaCodec
     * paths and a CodecContext or null on x264 paths. MIME types that are neither video nor audio
     * throw IllegalArgumentException.
     */
    @Override
    public Object create(MediaFormat inputFormat) throws IOException {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;)Ljava/lang/Object;", new Object[]{this, inputFormat});
        }
        String mime = inputFormat.getString(MediaFormat.KEY_MIME);
        if (MediaFormatUtils.isVideoMime(mime)) {
            switch (mode) {
                case MODE_EXPORT:
                default:
                    // 0 < (flags & bit) is true exactly when the MediaCodec bit is set.
                    if (0 < (flags & FLAG_USE_MEDIA_CODEC)) {
                        return createVideoEncoder(inputFormat);
                    } else {
                        return createX264Context(inputFormat);
                    }
                // Recording always uses MediaCodec for video, whatever the flags.
                case MODE_RECORD:
                    return createVideoEncoder(inputFormat);
                // Import differs from export only on the software path, where the
                // color-description variant is used.
                case MODE_IMPORT:
                    if (0 < (flags & FLAG_USE_MEDIA_CODEC)) {
                        return createVideoEncoder(inputFormat);
                    } else {
                        return createX264ContextWithColor(inputFormat);
                    }
            }
        } else if (MediaFormatUtils.isAudioMime(mime)) {
            // Record mode gets the fixed-parameter audio encoder; every other mode gets the
            // configurable one.
            if (MODE_RECORD != mode) {
                return createAudioEncoder(inputFormat);
            } else {
                return createAudioEncoderLimited(inputFormat);
            }
        }

        // Reached when the MIME type is neither video nor audio.
        throw new IllegalArgumentException("mime: " + mime);
    }

    /**
     * Adds KEY_PROFILE and KEY_LEVEL when CodecUtils finds a profile/level for this codec.
     * Otherwise it logs a warning and leaves the format without them.
     */
    private void applyProfileLevel(
            MediaFormat format,
            MediaCodecInfo codecInfo,
            String mime, int width, int height, int frameRate, int bitrate) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;Landroid/media/MediaCodecInfo;Ljava/lang/String;IIII)V", new Object[]{this, format, codecInfo, mime, new Integer(width), new Integer(height), new Integer(frameRate), new Integer(bitrate)});
            return;
        }
        final MediaCodecInfo.CodecProfileLevel profileLevel = CodecUtils.findAvcProfileLevel(codecInfo, mime, format);
        if (null == profileLevel) {
            // We failed to get or guess the profile/level
            LogFacade.warn("EncodeFactory", "no profile/level found for %s", mime);
            return;
        }

        // The estimate uses the fixed 30 fps and the bitrate computed by createVideoEncoder.
        final int maxInputSize = MediaFormatUtils.getVideoMaxInputSize(mime, width, height, frameRate, bitrate);

        format.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
        // The estimate's buckets are AVC level constants (AVCLevel4 to AVCLevel52): the level set
        // is the lower of the one the size and rate need and the codec's highest.
        format.setInteger(MediaFormat.KEY_LEVEL, Math.min(maxInputSize, profileLevel.level));
    }

    /**
     * Maps the input's color range and color standard to FFmpeg option strings; values outside the
     * listed cases leave that option unset.
     */
    private void applyColorMetadata(Dictionary opts, MediaFormat inputFormat) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ff/Dictionary;Landroid/media/MediaFormat;)V", new Object[]{this, opts, inputFormat});
            return;
        }
        // Full range maps to jpeg and limited range to mpeg.
        switch (MediaFormatUtils.getColorRange(inputFormat)) {
            case MediaFormat.COLOR_RANGE_FULL:
                opts.setString("color_range", "jpeg");
                break;

            case MediaFormat.COLOR_RANGE_LIMITED:
                opts.setString("color_range", "mpeg");
                break;
        }

        // BT.601 PAL maps to the bt470bg primaries name; other standards, such as BT.601 NTSC, add
        // nothing.
        switch (MediaFormatUtils.getColorStandard(inputFormat)) {
            case MediaFormat.COLOR_STANDARD_BT709:
                opts.setString("color_primaries", "bt709");
                break;

            case MediaFormat.COLOR_STANDARD_BT601_PAL:
                opts.setString("color_primaries", "bt470bg");
                break;

            case MediaFormat.COLOR_STANDARD_BT2020:
                opts.setString("color_primaries", "bt2020");
                break;
        }

        {
            // An ff-colorspace string, when present, is passed through unchanged as colorspace.
            String colorspace = MediaFormatUtils.getOptionalString(inputFormat, "ff-colorspace");
            if (null != colorspace) {
                opts.setString("colorspace", colorspace);
            }
        }
    }

    /**
     * Copies a ColorInfo into x264 options. Range is written only for fullRange -1 (mpeg) or 1
     * (jpeg); any other value, such as 0, leaves it unset. Colorspace, primaries and transfer are
     * always written as integers.
     */
    private void applyColorInfo(Dictionary opts, ColorInfo colorInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ff/Dictionary;Lcom/taobao/tixel/graphics/color/a;)V", new Object[]{this, opts, colorInfo});
            return;
        }
        final String range;
        switch (colorInfo.fullRange) {
            default:
                range = null;
                break;
            case -1:
                range = "mpeg";
                break;
            case 1:
                range = "jpeg";
                break;
        }

        if (null != range) {
            opts.setString("color_range", range);
        }
        opts.setInt("colorspace", colorInfo.colorModel);
        opts.setInt("color_primaries", colorInfo.colorPrimaries);
        opts.setInt("color_trc", colorInfo.colorTransfer);
    }

    /**
     * Built before any preset, so it only seeds the stored format; being static, its dispatch
     * passes only the mode. Record or import stores video/avc, tixel-g 3 and ratio 17.36, while
     * export stores 60 and 4.34.
     */
    private static MediaFormat createDefaultFormat(int mode) {
        final IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaFormat) ipChange.ipc$dispatch("b.(I)Landroid/media/MediaFormat;", new Object[]{new Integer(mode)});
        }
        final MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "video/avc");
        int keyFrameIntervalGop;
        float bitrateSizeRatio;
        if (MODE_IMPORT == mode || MODE_RECORD == mode) {
            keyFrameIntervalGop = DEFAULT_RECORD_VIDEO_MEDIA_CODEC_KEYFRAME_INTERVAL;
            bitrateSizeRatio = DEFAULT_RECORD_MEDIA_CODEC_BITRATE_PER_PIXEL;
        } else {
            keyFrameIntervalGop = DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_GOP;
            bitrateSizeRatio = DEFAULT_EXPORT_VIDEO_MEDIA_CODEC_BITRATE_SIZE_RATIO;
        }
        // These custom keys are the ones createVideoEncoder reads back from the stored format.
        format.setInteger("tixel-g", keyFrameIntervalGop);
        format.setFloat("tixel-bitrate-size-ratio", bitrateSizeRatio);
        return format;
    }
}
