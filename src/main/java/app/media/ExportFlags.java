/*
 * Declares named, typed option keys with defaults for capture, import, export and compositing, as
 * constants shared through this interface. Flag-set options pair a default int with two parallel
 * arrays, so the name at index i stands for the bit value at index i.
 */
package app.media;

public interface ExportFlags {
    BoolOption RECORDER_VIDEO_ENCODER_USE_REAL_FRAME_RATE = BoolOption.create("recorderVideoEncoderUseRealFrameRate",
            true);

    BoolOption USE_BASIC_COMPOSITOR_IMPL = BoolOption.create("useBasicCompositorImpl",
            false);

    BoolOption USE_NATIVE_COMPOSITOR_IMPL = BoolOption.create("useNativeCompositorImpl",
            false);

    BoolOption CAPTURE_LEGACY_CAMERA_ONLY = BoolOption.create("capture/legacy-camera-only",
            false);

    BoolOption STABLE_CAMERA_CLIENT = BoolOption.create("capture/stable-camera-client",
            false);

    BoolOption CAPTURE_RECORDING_HINT_BROKEN = BoolOption.create("capture/recording-hint-broken",
            false);

    /**
     * Paired with the bit list below: "media-codec" is bit 1 and "use-color-description" is bit 4.
     */
    String[] DEFAULT_ENCODER_FACTORY_FLAG_NAME_LIST = {"media-codec", "use-color-description"};
    int[] DEFAULT_ENCODER_FACTORY_FLAG_BIT_LIST = {1, 4};

    /**
     * With the lists above, the importer default 4 sets only use-color-description, while the
     * exporter default 0 sets neither flag.
     */
    FlaggedIntOption KEY_O_IMPORTER_DEFAULT_ENCODER_FACTORY_FLAGS = FlaggedIntOption.create("importerDefaultEncoderFactoryFlags", 4, DEFAULT_ENCODER_FACTORY_FLAG_NAME_LIST, DEFAULT_ENCODER_FACTORY_FLAG_BIT_LIST);

    FlaggedIntOption KEY_O_EXPORTER_DEFAULT_ENCODER_FACTORY_FLAGS = FlaggedIntOption.create("exporterDefaultEncoderFactoryFlags", 0, DEFAULT_ENCODER_FACTORY_FLAG_NAME_LIST, DEFAULT_ENCODER_FACTORY_FLAG_BIT_LIST);

    /**
     * Value 2 is the fix-video-timestamp bit in the composition exporter lists below.
     */
    int DEFAULT_EXPORTER_FLAGS = 2;

    // fix-video-timestamp | fix-close-order | noop-finalize | fix-dec-color-desc
    int DEFAULT_IMPORTER_MEDIA_POLICIES =
            2
            | 0x40000000
            | 0x80000000
            | 4
    ;

    /**
     * Names and values are matched by index, so both arrays must keep the same length and order.
     * The importer default combines every bit here except video-encoder-thread (1). Because
     * 0x80000000 is the int sign bit, that default is a negative int and should be read as a bit
     * set, not as a number.
     */
    String[] MEDIA_POLICY_BIT_SET_NAME_LIST = {"video-encoder-thread", "fix-video-timestamp", "fix-close-order", "noop-finalize", "fix-dec-color-desc"};
    int[] MEDIA_POLICY_BIT_SET_VALUE_LIST = {1, 2, 0x40000000, 0x80000000, 4};
    FlaggedIntOption KEY_IMPORTER_MEDIA_POLICIES = FlaggedIntOption.create("importerMediaPolicies", DEFAULT_IMPORTER_MEDIA_POLICIES, MEDIA_POLICY_BIT_SET_NAME_LIST, MEDIA_POLICY_BIT_SET_VALUE_LIST);

    int DEFAULT_IMPORTER_ENCODER_FLAG_SET = 4;

    /**
     * Bit 1 stands for video-encoder-thread and bit 2 for fix-video-timestamp, the same values
     * those names have in the media-policy lists.
     */
    int[] COMPOSITION_EXPORTER_FLAG_BIT_LIST = {
            1,
            2,
    };

    String[] COMPOSITION_EXPORTER_FLAG_NAME_LIST = {
            "video-encoder-thread",
            "fix-video-timestamp",
    };

    FlaggedIntOption EXPORTER_FLAGS = FlaggedIntOption.create("exporterFlags", DEFAULT_EXPORTER_FLAGS,
            COMPOSITION_EXPORTER_FLAG_NAME_LIST, COMPOSITION_EXPORTER_FLAG_BIT_LIST);

    /**
     * StringOption.create always stores a null value, so none of these string options has default
     * text.
     */
    StringOption EXPORTER_VIDEO_MEDIA_CODEC_OPTIONS = StringOption.create("exporter/video/media-codec/options");

    StringOption RECORDER_VIDEO_MEDIA_CODEC_OPTIONS = StringOption.create("recorder/video/media-codec/options");

    StringOption EXPORTER_VIDEO_X264_OPTIONS = StringOption.create("exporter/video/x264/options");

    IntOption EXPORTER_AUDIO_BITRATE = IntOption.create("exporter/audio/bitrate", 128_000);

    StringOption IMPORTER_VIDEO_X264_OPTIONS = StringOption.create("importer/video/x264/options");


    BoolOption KEY_B_ENABLE_GRAPHICS_DEVICE_REPORT = BoolOption.create("enableGraphicsDeviceReport", true);

    BoolOption MEDIA_PLAYER_SEEK_MODE_SUPPORT = BoolOption.create("mediaPlayerSeekModeSupport", true);

    BoolOption RECORDER_MULTI_THREAD_RENDER = BoolOption.create("recorderMultiThreadRender", true);

    BoolOption USE_RACE_RENDER = BoolOption.create("compositor/race-renderer", true);

    BoolOption VIDEO_COMPOSITOR_RESIZABLE_STAGE = BoolOption.create("video-compositor/resizable-stage", true);

    BoolOption TRANSCODER_USER_CANCEL_ALL = BoolOption.create("transcoderUserCancelAll", true);
}
