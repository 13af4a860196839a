package com.alibaba.marvel.java;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.support.annotation.Keep;

/**
 * 音频相关配置: the exported audio's bit rate (kbps, as the video's), sample rate, channels, and
 * the source and sample encoding it is taken as, built as VideoConfiguration is.
 */
@Keep
public final class AudioConfiguration {

    public enum ChannelType {
        CHANNEL_IN_STEREO(AudioFormat.CHANNEL_IN_STEREO);

        private final int value;

        ChannelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static final int DEFAULT_AUDIO_BPS = 128;
    public static final int DEFAULT_AUDIO_FREQUENCY = 44100;

    public final int bps;
    public final int frequency;
    public final int channel;
    public final int source;
    public final int encoding;
    public final EncodeSpeed encodeSpeed;

    private AudioConfiguration(Builder builder) {
        this.bps = builder.bps;
        this.frequency = builder.frequency;
        this.channel = builder.channel.getValue();
        this.source = MediaRecorder.AudioSource.MIC;
        this.encoding = AudioFormat.ENCODING_PCM_16BIT;
        this.encodeSpeed = VideoConfiguration.DEFAULT_ENCODE_SPEED;
    }

    /** 128 kbps, 44.1 kHz, stereo. */
    public static AudioConfiguration createDefault() {
        return new Builder().build();
    }

    @Keep
    public static class Builder {
        private int bps = DEFAULT_AUDIO_BPS;
        private int frequency = DEFAULT_AUDIO_FREQUENCY;
        private ChannelType channel = ChannelType.CHANNEL_IN_STEREO;

        public Builder setBps(int bps) {
            this.bps = bps;
            return this;
        }

        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setChannel(ChannelType channel) {
            this.channel = channel;
            return this;
        }

        public AudioConfiguration build() {
            return new AudioConfiguration(this);
        }
    }
}
