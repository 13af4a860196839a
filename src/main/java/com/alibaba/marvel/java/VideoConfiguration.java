/*
 * Holds final video encoding settings built through the nested Builder. The Builder starts from
 * the DEFAULT_ constants (480 by 864, bps 3000, fps 24, ifi 1, software codec on, H264, VeryFast)
 * and lets callers override each one. Extra metadata is a string map keyed by the short
 * EXTRA_METADATA_ codes, and every new Builder seeds it with the MV entry.
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

import com.alibaba.marvel.Marvel;

import java.util.HashMap;

/**
 * 视频相关配置
 */
@Keep
public final class VideoConfiguration {
    public final int height;
    public final int width;
    public final int bps;
    public final int fps;
    public final int ifi;

    public final EncodeSpeed encodeSpeed;

    public final boolean softwareCodec;
    public final VideoEncodeFormat videoEncodeFormat;
    /**
     * This is the same HashMap object the Builder filled, so puts made on that Builder after
     * build() also appear here, and every configuration built from one Builder shares one map.
     */
    public final HashMap<String ,String> extraMetaData;

    public static final int DEFAULT_VIDEO_WIDTH = 480;
    public static final int DEFAULT_VIDEO_HEIGHT = 864;
    public static final int DEFAULT_VIDEO_BPS = 3000;
    public static final int DEFAULT_VIDEO_FPS = 24;
    public static final int DEFAULT_VIDEO_IFI = 1;
    public static final boolean DEFAULT_USE_SOFTWARE_CODEC = true;

    public static final EncodeSpeed DEFAULT_ENCODE_SPEED = EncodeSpeed.VeryFast;


    public static final String EXTRA_METADATA_PRODUCT = "PD";
    public static final String EXTRA_METADATA_APPVER = "AV";
    public static final String EXTRA_METADATA_OS = "OS";
    public static final String EXTRA_METADATA_EDITTYPE = "ET";   //编辑类型
    public static final String EXTRA_METADATA_TEMPLATEID = "TI"; //模板id 字符串类型
    public static final String EXTRA_METADATA_MUSICID = "MI";    //音乐id
    public static final String EXTRA_METADATA_STICKERID = "SI";  //贴纸Id
    public static final String EXTRA_METADATA_EFFECTID = "EI";   //特效ID
    public static final String EXTRA_METADATA_ORIGINWIDTH = "OW";   //原始视频的宽度
    public static final String EXTRA_METADATA_ORIGINHEIGHT = "OH";   //原始视频的高度
    public static final String EXTRA_METADATA_VIDEOID = "VI";   //视频ID
    public static final String EXTRA_METADATA_MARVELVER = "MV";   //Marvel版本
    /**
     * Copies each field from the builder as it stands at this moment; later builder changes can
     * reach the result only through extraMetaData, which is shared by reference.
     */
    private VideoConfiguration(Builder builder) {
        this.height = builder.height;
        this.width = builder.width;
        this.bps = builder.bps;
        this.fps = builder.fps;
        this.ifi = builder.ifi;
        this.encodeSpeed = builder.encodeSpeed;
        this.softwareCodec = builder.softwareCodec;
        this.videoEncodeFormat = builder.videoEncodeFormat;
        this.extraMetaData = builder.extraMetaData;
    }

    /**
     * Equivalent to new Builder().build(), giving all defaults plus the MV metadata entry.
     */
    public static VideoConfiguration createDefault(){
        return new Builder().build();
    }


    @Keep
    public static class Builder {
        private int height = DEFAULT_VIDEO_HEIGHT;
        private int width = DEFAULT_VIDEO_WIDTH;
        private int bps = DEFAULT_VIDEO_BPS;
        private int fps = DEFAULT_VIDEO_FPS;
        private int ifi = DEFAULT_VIDEO_IFI;
        private EncodeSpeed encodeSpeed = VideoConfiguration.DEFAULT_ENCODE_SPEED;
        private boolean softwareCodec = DEFAULT_USE_SOFTWARE_CODEC;
        private VideoEncodeFormat videoEncodeFormat = VideoEncodeFormat.H264;
        private HashMap<String ,String> extraMetaData = new HashMap<>();

        public Builder(){
            // Stores Marvel.getUniqueId() under the MV key; calling setExtraMetaData with MV later
            // overwrites it, because HashMap.put replaces an existing value.
            extraMetaData.put(EXTRA_METADATA_MARVELVER, Marvel.getUniqueId());
        }

        /**
         * Takes width before height; no value is checked, so zero or negative sizes reach the
         * built configuration unchanged.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }


        public Builder setBps(int bps) {
            this.bps = bps;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setIfi(int ifi) {
            this.ifi = ifi;
            return this;
        }

        public Builder setEncodeSpeed(EncodeSpeed encodeSpeed) {
            this.encodeSpeed = encodeSpeed;
            return this;
        }

        public Builder setUseSoftWareCodec(boolean useSoftWareCodec) {
            this.softwareCodec = useSoftWareCodec;
            return this;
        }

        public Builder setVideoEncodeFormat(VideoEncodeFormat videoEncodeFormat){
            this.videoEncodeFormat = videoEncodeFormat;
            return this;
        }

        /**
         * Adds or replaces one entry; with a duplicate key, only the last value is kept.
         */
        public Builder setExtraMetaData(String key, String value){
            this.extraMetaData.put(key,value);
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new configuration, but all of them share
         * this builder's metadata map.
         */
        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }

        /**
         * Summarises size, bps, fps, ifi and encodeSpeed as semicolon-terminated parts; defaults
         * give size:480*864;bps:3000;fps:24;ifi:1; followed by encodeSpeed: and the speed's string
         * form, while the codec flag, format and metadata are left out.
         */
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            String sizeString = "size:" + width + "*" + height;
            String bpsString = "bps:" + bps;
            String fpsString = "fps:" + fps;
            String ifiString = "ifi:" + ifi;
            String encodeSpeedString = "encodeSpeed:" + encodeSpeed;
            stringBuilder.append(sizeString).append(";")
                    .append(bpsString).append(";")
                    .append(fpsString).append(";")
                    .append(ifiString).append(";")
                    .append(encodeSpeedString).append(";");
            return stringBuilder.toString();
        }
    }
}
