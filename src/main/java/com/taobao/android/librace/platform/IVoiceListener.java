package com.taobao.android.librace.platform;

/**
 * Hears the audio that the Race engine's effects give out (AudioEncoderChannel mixes it into the
 * recording): each block of PCM data with its sample rate and whether it is 16-bit.
 */
public interface IVoiceListener {

    void onVoice(byte[] data, long sampleRate, boolean bits16);
}
