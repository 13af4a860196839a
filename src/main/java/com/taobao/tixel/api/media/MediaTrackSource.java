package com.taobao.tixel.api.media;

/**
 * What a recording clip is made from, as the recorder's model fills it and the codec recorder
 * reads it: the output file and size, the camera texture's size and transform, the audio format,
 * and frameRate, the clip's speed multiplier (video time is scaled by 1/frameRate, the audio
 * resampled by it).
 */
public class MediaTrackSource {

    public String outputPath;

    public int outputWidth;

    public int outputHeight;

    public int textureWidth;

    public int textureHeight;

    public final float[] transformMatrix = new float[9];

    public int channelCount;

    public int sampleRate;

    public float frameRate = 1;
}
