/*
 * Wraps a native media library for encoding, filtering and merging video and audio, and also holds
 * one AudioTrack for playing PCM samples. Static checkSupport loads the two shared libraries and
 * records whether the encoder library failed. The constructor runs checkSupport before asking
 * native code for a handle, and finalize releases that handle. The listener and audio state live
 * in static fields, so every instance shares them. Each method with a Java body first checks the
 * static $ipChange; when it is set, the call goes through ipc$dispatch with a signature string and
 * boxed arguments instead of running the local body.
 */
package com.taobao.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaEncoder {
    /**
     * When non-null, each method with a Java body passes its call to this object and returns its
     * result, skipping the local code.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MediaEncoder";
    /**
     * Set once in the constructor from createNativeHandle and handed back to releaseNativeHanle in
     * finalize.
     */
    private long nativeHandle;


    /**
     * Set only when MediaEncode fails to load, or through the setter. checkSupport never clears
     * it, so a failure stays recorded until setLoadMediaEncodeFailed(false) is called.
     */
    private static boolean loadMediaEncodeFailed;

    /**
     * 检查当前机器的cpu是否支持
     */
    public static boolean checkSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("checkSupport.()Z", new Object[0])).booleanValue();
        }
        // Both libraries are tried even if the first fails, so the result is true only when
        // tbffmpeg and MediaEncode both load. Only a MediaEncode failure sets
        // loadMediaEncodeFailed.
        boolean isSuccess = true;
        try {
            System.loadLibrary("tbffmpeg");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e(TAG,"pay attention don't forget add tpffmpeg.so!",e);
            isSuccess = false;
        }
        try {
            System.loadLibrary("MediaEncode");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            loadMediaEncodeFailed = true;
            Log.e(TAG,"no MediaEncode.so on this cpu strucature@"+Build.CPU_ABI,e);
            isSuccess = false;
        }
        return isSuccess;
    }

    public static boolean isLoadMediaEncodeFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isLoadMediaEncodeFailed.()Z", new Object[0])).booleanValue();
        }
        return loadMediaEncodeFailed;
    }

    public static void setLoadMediaEncodeFailed(boolean loadMediaEncodeFailed) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MediaEncoder.loadMediaEncodeFailed = loadMediaEncodeFailed;
        } else {
            ipChange.ipc$dispatch("setLoadMediaEncodeFailed.(Z)V", new Object[]{new Boolean(loadMediaEncodeFailed)});
        }
    }

    private native long createNativeHandle();

    private native void releaseNativeHanle(long nativeHandle);

    public MediaEncoder() {
        // The libraries must be loaded before createNativeHandle can be linked, so checkSupport
        // runs first. Its result is not checked here, and a failed load surfaces as an
        // UnsatisfiedLinkError from the native call.
        checkSupport();
        nativeHandle = createNativeHandle();
    }

    @Override
    public void finalize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
        } else {
            // Releases the handle this instance owns when the collector finalizes it. The field is
            // not cleared afterwards.
            releaseNativeHanle(nativeHandle);
        }
    }

    public native int Init(String outputPath, long videoBitRate, long audioBitRate, long audioSampleRate, int width, int height, int frameRate, int audioChannels);

    public native int InitWithClip(String outputPath, long videoBitRate, long audioBitRate, long audioSampleRate, int width, int height, int frameRate, int audioChannels, int clipWidth, boolean needClip, int clipHeight);

    public native int InitWithClipAndDegree(String outputPath, long videoBitRate, long audioBitRate, long audioSampleRate, int width, int height, int frameRate, int audioChannels, int degree, boolean needClip, int gop);

    public native int InitWithClipAndDegreeAndResizeAndGop(String outputPath, long videoBitRate, long audioBitRate, long audioSampleRate, int width, int height, int frameRate, int audioChannels, int degree, boolean needClip, int clipX, int clipY, int clipWidth, int clipHeight, int resizeWidth, int gopSize);

    public native int InitWithQuality(String outputPath, long videoBitRate, long audioBitRate, long audioSampleRate, int width, int height, int frameRate, int audioChannels, int quality);

    public native int Finish();

    public native long InputSamples();

    public native int MaxOutBytes();

    public native int EncodeAudioFrame(byte[] frame, long size, long timestamp);

    public native int EncodeVideoFrame(byte[] frame, long timestamp);

    public native int setFirstAudioFrameTimeStamp(long timestamp);

    public native int EncodeAudioFrameWithAACMusic(String musicPath);

    public native int EncodeAudioFrameWithMusicMixed(String musicPath, long startTime);

    public native int AacfileCopyToMp4(String aacPath, String videoPath, String outputPath);

    public native int SetVideoWaterMark(byte[] imageData, int x, int y, int width, int height);

    public native int VideoSeekerAndRotationFilter(String inputFilePath, String outputFilePath, long startTime, long endTime);

    public native int VideoSeekerAndRotationAndClipFilter(String inputFilePath, String outputFilePath, long startTime, long endTime, int width, int height, int rotationDegree, int clipType);

    public native int VideoSeekerAndRotationAndScaleFilter(String inputFilePath, String outputFilePath, long startTime, long endTime, int width, int height);

    public native int TimeBackFilter(String inputFilePath, String outputFilePath);

    public native long OverAgainFilter(String inputFilePath, String outputFilePath, String tempFilePath, long[] startTimes, long[] endTimes);

    public native int CancelTimeBackFilter();

    public native int CancelVideoSeekerAndRotation();

    /**
     * The returned handle is the argument taken by reEncodeMp4FilesStart, reEncodeMp4FilesCancel
     * and reEncodeMp4FilesFinish.
     */
    public native long reEncodeMp4FilesCreateHandle(String[] inputPaths, String[] outputPaths, double rate, int mode);

    public native int reEncodeMp4FilesStart(long handle);

    public native int reEncodeMp4FilesCancel(long handle);

    public native int reEncodeMp4FilesFinish(long handle);

    public native int mergeMp4Files(String[] inputPaths, String outputPath);

    public native int Mp4UpdateVideoSpeed(String inputFilePath, String outputFilePath, long[] startTimes, long[] endTimes, float[] speeds);

    public native int SetRealAudioSampleRate(int sampleRate);

    public interface OnNativeListener {
        void ndkNotify();

        void ndkNotify(int key, int value);
    }

    /**
     * Single static slot shared by all instances. Registering replaces any earlier listener, and
     * unRegisterNativeListener sets it back to null.
     */
    private static OnNativeListener mOnNativeListener;

    /**
     * Passes the key and value to the registered listener, or logs them when there is none. The
     * local path returns 0 in both cases.
     */
    public static int ndkNotify(int what, int arg2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("ndkNotify.(II)I", new Object[]{new Integer(what), new Integer(arg2)})).intValue();
        }
        if (mOnNativeListener != null) {
            mOnNativeListener.ndkNotify(what, arg2);
        } else {
            Log.e("ndkNotify", "ndkNotify key:" + what + ", value: " + arg2);
        }
        return 0;
    }

    public static void ndkNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ndkNotify.()V", new Object[0]);
        } else if (mOnNativeListener != null) {
            mOnNativeListener.ndkNotify();
        } else {
            Log.e("ndkNotify", "ndkNotify listener null");
        }
    }

    public static void registerNativeListener(OnNativeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Delegates with a null context, so only the listener is replaced and nativeSetContext
            // is not called.
            registerNativeListener(listener, null);
        } else {
            ipChange.ipc$dispatch("registerNativeListener.(Lcom/taobao/media/MediaEncoder$OnNativeListener;)V", new Object[]{listener});
        }
    }

    public static void registerNativeListener(OnNativeListener listener, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mOnNativeListener = listener;
            // The listener is stored even when context is null; nativeSetContext runs only for a
            // non-null context.
            if (context != null) {
                nativeSetContext(context);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("registerNativeListener.(Lcom/taobao/media/MediaEncoder$OnNativeListener;Landroid/content/Context;)V", new Object[]{listener, context});
    }

    public static void unRegisterNativeListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mOnNativeListener = null;
        } else {
            ipChange.ipc$dispatch("unRegisterNativeListener.()V", new Object[0]);
        }
    }

    public static native void OnStartPlay(long handle);

    public static native void stepPlay(long handle);

    public static native void destroyPlay(long handle);

    public static native void OnStopPlay(long handle);

    public static native void setPlayFilter(long handle, int filter);

    public static native long initWatermarkRecord(String inputPath, String outputPath, int degree, Bitmap watermark, int x, int y);

    public static native long initFilterRecord(String inputPath, String outputPath, int filter, int width, int height);

    public static native float getProcessPercentage(long handle);

    public static native long initImageFilter(Bitmap bitmap, int width, int height, int degree);

    public static native void stepImage(long handle, int filter);

    public static native long initPlay(String path, int width, int height);

    public static native void nativeSetContext(Context context);

    public static native long initBeautify(String inputPath, int degrees, int toneType, int skinSmoothLevel);


    /**
     * Shared by audioInit and both write methods. It is created once and then reused, and the
     * write methods need it non-null, so audioInit must succeed before any write.
     */
    public static AudioTrack mAudioTrack;

    public static native void ffInit();

    public static int audioInit(int sampleRate, boolean is16Bits, boolean isStereo, int desiredFrames) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("audioInit.(IZZI)I", new Object[]{new Integer(sampleRate), new Boolean(is16Bits), new Boolean(isStereo), new Integer(desiredFrames)})).intValue();
        }
        int channelConfig = isStereo ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat = is16Bits ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
        // Bytes per frame are channels times bytes per sample. For example, stereo 16-bit gives 2
        // * 2 = 4, and mono 8-bit gives 1.
        int frameSize = (isStereo ? 2 : 1) * (is16Bits ? 2 : 1);
        Log.e("Geolo", "Geolo audio: wanted " + (isStereo ? "stereo" : "mono") + " " + (is16Bits ? "16-bit" : "8-bit") + " " + (((float) sampleRate) / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");
        // Raises the request to the platform minimum buffer, counted in whole frames and rounded
        // up. For example, a 3530-byte minimum with 4-byte frames gives (3530 + 3) / 4 = 883
        // frames, so the track buffer is 3532 bytes.
        desiredFrames = Math.max(desiredFrames, ((AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat) + frameSize) - 1) / frameSize);
        // An existing track is reused as it is, even if the new rate or format differs, and the
        // call still returns 0.
        if (mAudioTrack == null) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, frameSize * desiredFrames, AudioTrack.MODE_STREAM);
            // 1 is AudioTrack.STATE_INITIALIZED. In any other state the track is released and
            // cleared so a later call can try again, and -1 is returned.
            if (mAudioTrack.getState() != 1) {
                Log.e("SDL", "Failed during initialization of Audio Track");
                mAudioTrack.release();
                mAudioTrack = null;
                return -1;
            }
            // Starts streaming playback at once, so samples written later play as they arrive.
            mAudioTrack.play();
        }
        Log.e("Geolo", "Geolo audio: got " + (mAudioTrack.getChannelCount() >= 2 ? "stereo" : "mono") + " " + (mAudioTrack.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT ? "16-bit" : "8-bit") + " " + (((float) mAudioTrack.getSampleRate()) / 1000.0f) + "kHz, " + desiredFrames + " frames buffer");
        return 0;
    }

    public static void audioWriteShortBuffer(short[] buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("audioWriteShortBuffer.([S)V", new Object[]{buffer});
            return;
        }
        // write may accept fewer samples than asked, so the loop advances by the count it returns
        // until the whole array is written.
        int i = 0;
        while (i < buffer.length) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else if (result == 0) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            } else {
                // A negative result is an error code; the rest of the buffer is dropped and the
                // method returns.
                Log.e("Geolo", "Geolo audio: error return from write(short)");
                return;
            }
        }
    }

    public static void audioWriteByteBuffer(byte[] buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("audioWriteByteBuffer.([B)V", new Object[]{buffer});
            return;
        }
        // Same loop as audioWriteShortBuffer, but i counts bytes rather than 16-bit samples.
        int i = 0;
        while (i < buffer.length) {
            int result = mAudioTrack.write(buffer, i, buffer.length - i);
            if (result > 0) {
                i += result;
            } else if (result == 0) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            } else {
                Log.e("Geolo", "Geolo audio: error return from write(byte)");
                return;
            }
        }
    }
}
