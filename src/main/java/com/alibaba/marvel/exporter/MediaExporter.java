/*
 * Sets up a media export. A Builder gathers video and audio settings, an output path and a scale
 * type, and fills in defaults for anything missing. It then writes each setting into the base
 * Exporter as a named parameter, once, at build time. Before the encoder choice is written, the
 * requested format and codec mode are checked against a remotely configured model whitelist. Any
 * rejected combination falls back to software H.264.
 */
package com.alibaba.marvel.exporter;

import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.marvel.Exporter;
import com.alibaba.marvel.java.AudioConfiguration;
import com.alibaba.marvel.java.VideoConfiguration;
import com.alibaba.marvel.java.VideoEncodeFormat;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

@Keep
@SuppressWarnings("WeakerAccess")
public class MediaExporter extends Exporter {

    private static final String TAG = "MediaExporter";

    private VideoConfiguration videoConfig;
    private AudioConfiguration audioConfig;
    private String outputPath;
    private int scaleType;

    /**
     * Fields stay null until set and build() resolves the defaults, so the setters may be called
     * in any order or not at all.
     */
    @Keep
    public static class Builder {
        private VideoConfiguration bVideoConfig;
        private AudioConfiguration bAudioConfig;
        private String bOutputPath;
        private int scaleType = 0;

        public Builder setVideoConfig(VideoConfiguration videoConfig) {
            bVideoConfig = videoConfig;
            return this;
        }

        public Builder setAudioConfig(AudioConfiguration audioConfig) {
            bAudioConfig = audioConfig;
            return this;
        }

        public Builder setOutputPath(String outputPath) {
            bOutputPath = outputPath;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public MediaExporter build() {
            MediaExporter exporter = new MediaExporter();

            exporter.videoConfig = bVideoConfig == null ? VideoConfiguration.createDefault() : bVideoConfig;
            exporter.audioConfig = bAudioConfig == null ? AudioConfiguration.createDefault() : bAudioConfig;

            if (!TextUtils.isEmpty(bOutputPath)) {
                exporter.outputPath = bOutputPath;
            } else {
                // With a null or empty path, the file goes into a vivi folder on external storage
                // and is named by the current time in milliseconds, as in .../vivi/<millis>.mp4.
                exporter.outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vivi/" + System.currentTimeMillis() + ".mp4";
            }
            exporter.scaleType = scaleType;
            // Must come last because it reads every field set above. It is also the only place the
            // params are written, so an exporter made with the public constructor alone carries
            // none of them.
            exporter.updateParam();
            return exporter;
        }
    }

    public MediaExporter() {
        super(Type.Media);
    }

    private static final boolean TEST_LOCAL_PHONE_LIST = false;
    private static final String TEST_WHITELIST_PHONES = "[\"pbet00\",\"vivo x21a\",\"pbem00\",\"pcnm00\",\"pcrm00\",\"vivo x9plus\",\"pbbm30\",\"oppo r11s\",\"pckm00\",\"v1838a\",\"vivo nex a\",\"pchm30\",\"v1911a\",\"redmi k30\",\"sm-g6200\",\"pbbt30\",\"paam00\",\"redmi k30 5g\",\"oppo r11t\",\"rmx1991\",\"sm-a9100\",\"de106\",\"v1814a\",\"redmi k30 5g speed\",\"in2020\",\"mp1718\",\"mix 2s\",\"oppo r11s plust\",\"mi 8\",\"nx563j\",\"m2002j9e\",\"pdpm00\",\"redmi k30 pro\",\"v1941a\",\"mi 5x\",\"vivo nex a\",\"vivo z1\",\"vivo x9\",\"oppo r9s\"]";

    /**
     * H.264 counts as supported only with the software codec. H.265 counts only with the hardware
     * codec and a whitelisted model, and every other format is rejected. For example, Build.MODEL
     * "MI 8" lowercases to "mi 8" and passes only if the whitelist holds exactly that entry.
     */
    public static boolean isVideoEncodeFormatSupported(VideoEncodeFormat videoEncodeFormat, boolean softwareCodec) {
        switch (videoEncodeFormat) {
            case H264:
                return softwareCodec;
            case H265:
                if (softwareCodec) {
                    return false;
                }

                String[] whitelist = getHevcWhitelistPhoneList();
                if (whitelist != null) {
                    String phoneModel = Build.MODEL.toLowerCase();
                    for (String model : whitelist) {
                        if (model.equals(phoneModel)) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Reads hevc_whitelist from the marvel_android namespace, strips every quote and square
     * bracket, and splits on commas, so ["mi 8","mix 2s"] becomes {"mi 8", "mix 2s"}. Entries are
     * not trimmed. The result is null when no value is configured.
     */
    public static String[] getHevcWhitelistPhoneList() {
        String whitelist = OrangeConfig.getInstance().getConfig("marvel_android", "hevc_whitelist", null);
        if (whitelist != null) {
            String[] split = whitelist.replaceAll("\"|\\[|]", "").split(",");
            return split;
        }
        return null;
    }

    /**
     * Copies the resolved configuration into the base Exporter's parameters under fixed keys;
     * encode speeds are stored as numeric values and extra metadata keys are added verbatim.
     */
    private void updateParam() {
        setParam("VideoWidth", videoConfig.width);
        setParam("VideoHeight", videoConfig.height);
        setParam("VideoIfi", videoConfig.ifi);
        setParam("VideoBps", videoConfig.bps);
        setParam("VideoFps", videoConfig.fps);

        setParam("AudioBps", audioConfig.bps);
        setParam("AudioChannel", audioConfig.channel);
        setParam("AudioFrequency", audioConfig.frequency);
        setParam("AudioSource", audioConfig.source);
        setParam("AudioEncoding", audioConfig.encoding);

        setParam("outputPath", outputPath);
        setParam("scaleType", scaleType);

        setParam("VideoEncodeSpeed", videoConfig.encodeSpeed.getValue());
        setParam("AudioEncodeSpeed", audioConfig.encodeSpeed.getValue());

        for (Map.Entry<String, String> entry : videoConfig.extraMetaData.entrySet()) {
            setParam(entry.getKey(), entry.getValue());
        }

        // Rejected pairs are replaced rather than passed on, so both H.265 with the software codec
        // and H.264 with the hardware codec end up as software H.264.
        boolean supported = isVideoEncodeFormatSupported(videoConfig.videoEncodeFormat, videoConfig.softwareCodec);
        if (supported) {
            setParam("VideoEncodeSoftwareCodec", videoConfig.softwareCodec ? 1L : 0L);
            setParam("video_format", videoConfig.videoEncodeFormat.getValue());
        } else {
            // default
            setParam("VideoEncodeSoftwareCodec", 1L);
            setParam("video_format", VideoEncodeFormat.H264.getValue());

        }
    }
}
