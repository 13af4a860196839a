/*
 * Static bridge from Java parameter objects to native media routines. Each call that takes a
 * callback flattens its parameter object into a string map and passes it, with the callback, to a
 * native method. The bitrate and in-memory waveform calls pass primitives straight through and
 * return the native result. Every public method first checks $ipChange and, if one is installed,
 * forwards the call there instead. A null parameter object throws NullPointerException at toMap,
 * before any native call.
 */
package com.alibaba.marvel.toolbox;

import android.support.annotation.Keep;

import com.alibaba.marvel.java.OnFrameCallback;
import com.alibaba.marvel.java.OnNativeDataCallback;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class ToolBox {
    public static transient volatile IpChange $ipChange;

    /**
     * Nothing is returned; the callback goes to native code unchanged. toMap builds a new map on
     * each call, so the same FrameParam can be passed again.
     */
    public static void generateVideoFrame(FrameParam param, OnFrameCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("generateVideoFrame.(Lcom/alibaba/marvel/toolbox/FrameParam;Lcom/alibaba/marvel/java/OnFrameCallback;)V", new Object[]{param, callback});
            return;
        }
        cGenerateVideoFrame(param.toMap(), callback);
    }

    /**
     * Uses the same request map as generateVideoFrame, passed to a different native routine.
     */
    public static void generateProjectFrame(FrameParam param, OnFrameCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("generateProjectFrame.(Lcom/alibaba/marvel/toolbox/FrameParam;Lcom/alibaba/marvel/java/OnFrameCallback;)V", new Object[]{param, callback});
            return;
        }
        cGenerateProjectFrame(param.toMap(), callback);
    }

    /**
     * Nothing is returned; the caller-owned map is passed to native code along with path.
     */
    public static void getResourceInfo(String path, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getResourceInfo.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{path, map});
            return;
        }
        cGetResourceInfo(path, map);
    }

    /**
     * These are the bounds used by the three-argument overload; the native routine receives them
     * as minBitrate and maxBitrate.
     */
    private static final int MinBitrate = 3500;
    private static final int MaxBitrate = 8000;

    /**
     * Delegates to the five-argument overload with 3500 and 8000 as bounds, so changing those
     * constants affects every caller of this form.
     */
    public static int getRecommendBitrate(int width, int height, int fps) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getRecommendBitrate.(III)I", new Object[]{new Integer(width), new Integer(height), new Integer(fps)})).intValue();
        }
        return getRecommendBitrate(width, height, fps, MinBitrate, MaxBitrate);
    }

    /**
     * The $ipChange check runs again even when this is reached from the three-argument form. The
     * result is whatever int the native routine returns.
     */
    public static int getRecommendBitrate(int width, int height, int fps, int minBitrate, int maxBitrate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getRecommendBitrate.(IIIII)I", new Object[]{new Integer(width), new Integer(height), new Integer(fps), new Integer(minBitrate), new Integer(maxBitrate)})).intValue();
        }
        return cGetRecommendBitrate(width, height, fps, minBitrate, maxBitrate);
    }

    /**
     * The output path and audio settings travel inside the map, and the callback is handed to
     * native code unchanged.
     */
    public static void separateAudio(SeparateParam param, OnNativeDataCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("separateAudio.(Lcom/alibaba/marvel/toolbox/SeparateParam;Lcom/alibaba/marvel/java/OnNativeDataCallback;)V", new Object[]{param, callback});
            return;
        }
        cSeparateAudio(param.toMap(), callback);
    }

    /**
     * Passes the path and rate as a string map; the result is delivered through the callback.
     */
    public static void generateAudioWaveform(AudioWaveformParam param, OnNativeDataCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("generateAudioWaveform.(Lcom/alibaba/marvel/toolbox/AudioWaveformParam;Lcom/alibaba/marvel/java/OnNativeDataCallback;)V", new Object[]{param, callback});
            return;
        }
        cGenerateAudioWaveform(param.toMap(), callback);
    }

    /**
     * Synchronous overload for raw bytes already in memory. The native routine returns the float
     * array directly, with no map or callback.
     */
    public static float[] generateAudioWaveform(byte[] data, int channelCount, int bytesPerSample, int windowSize, int interval) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("generateAudioWaveform.([BIIII)[F", new Object[]{data, new Integer(channelCount), new Integer(bytesPerSample), new Integer(windowSize), new Integer(interval)});
        }
        return cGenerateAudioWaveformSync(data, channelCount, bytesPerSample, windowSize, interval);
    }

    private static native void cGenerateVideoFrame(Map<String, String> param, OnFrameCallback callback);

    private static native void cGenerateProjectFrame(Map<String, String> param, OnFrameCallback callback);

    private static native void cGetResourceInfo(String path, Map<String, String> map);

    private static native int cGetRecommendBitrate(int width, int height, int fps, int minBitrate, int maxBitrate);

    private static native void cSeparateAudio(Map<String, String> param, OnNativeDataCallback callback);

    private static native void cGenerateAudioWaveform(Map<String, String> param, OnNativeDataCallback callback);

    private static native float[] cGenerateAudioWaveformSync(byte[] data, int channelCount, int bytesPerSample, int windowSize, int interval);
}
