/*
 * Wraps a native media decoder in Java. The constructor loads the tbffmpeg and MediaEncode
 * libraries through checkSupport, then obtains a native handle, which finalize releases when the
 * object is garbage-collected. The native methods open a URL with a pixel format, decode video
 * frames and audio PCM into caller-supplied arrays, seek, and report size, frame rate, duration
 * and progress; all of that work happens in native code. A static flag records a failed
 * MediaEncode load, and other code can read or override it. checkSupport, the flag accessors and
 * finalize first check $ipChange and, when it is set, forward the call to ipc$dispatch and return
 * its result instead of running their own body.
 */
package com.taobao.media;

import android.os.Build;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class MediaDecoder {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MediaDecoder";

    /**
     * Handle returned by createNativeHandle in the constructor; in this class it is passed only to
     * releaseNativeHanle in finalize.
     */
    private long nativeHandle;
    /**
     * Static, so a single failed load marks the flag for every instance.
     */
    private static boolean loadMediaDecodeFailed = false;

    /**
     * Pixel format ids 0 to 6; the fields are public static but not final, so any code can change
     * them.
     */
    public static class TBMediaVideoFormat{
        public static transient volatile IpChange $ipChange;

        public static int TBMedia_FMT_YUV420P 	= 0;	///< planar YUV 4:2:0, 12bpp, (1 Cr & Cb sample per 2x2 Y samples)
        public static int TBMedia_FMT_NV12		= 1;	///< planar YUV 4:2:0, 12bpp, (1 UV samples per 2x2 Y samples)
        public static int TBMedia_FMT_NV21		= 2;	///< planar YUV 4:2:0, 12bpp, (1 VU samples per 2x2 Y samples)
        public static int TBMedia_FMT_RGBA		= 3;	///< packed RGBA 8:8:8:8, 32bpp, RGBARGBA...
        public static int TBMedia_FMT_ARGB		= 4;	///< packed RGBA 8:8:8:8, 32bpp, ARGBARGB...
        public static int TBMedia_FMT_ABGR		= 5;	///< packed RGBA 8:8:8:8, 32bpp, ABGRABGR...
        public static int TBMedia_FMT_BGRA		= 6;	///< packed RGBA 8:8:8:8, 32bpp, BGRABGRA...

    };
    // Succeeds only when both native libraries are loaded
    public static boolean checkSupport(){
    	 IpChange ipChange = $ipChange;
         // The instanceof test already rejects null, so a non-null IpChange makes the method
         // return the dispatched Boolean and skip the library loads.
         if (ipChange != null && ipChange instanceof IpChange) {
              return ((Boolean) ipChange.ipc$dispatch("checkSupport.()Z", new Object[0])).booleanValue();
         }
         boolean success = false;
		 try {
		 	System.loadLibrary("tbffmpeg");
		 	success = true;
		 }catch (UnsatisfiedLinkError e){
			 e.printStackTrace();
			 Log.e(TAG, "pay attention don't forget add tpffmpeg.so!", e);
		 }

        // The second load runs even if the first one failed; for example, if tbffmpeg loads but
        // MediaEncode does not, the method returns false and sets the flag, whereas if tbffmpeg
        // fails but MediaEncode loads, it returns false and leaves the flag alone.
        try {
            System.loadLibrary("MediaEncode");
        }catch (UnsatisfiedLinkError e){
        	e.printStackTrace();
            loadMediaDecodeFailed = true;
            success = false;
            Log.e(TAG, "no MediaEncode.so on this cpu strucature@" + Build.CPU_ABI, e);
        }

		return success;
    }

    public static boolean isLoadMediaDecodeFailed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return loadMediaDecodeFailed;
        }
        return ((Boolean) ipChange.ipc$dispatch("isLoadMediaDecodeFailed.()Z", new Object[0])).booleanValue();
    }

    public static void setLoadMediaDecodeFailed(boolean loadMediaDecodeFailed) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The parameter shadows the static field, so the assignment must name the class.
            MediaDecoder.loadMediaDecodeFailed = loadMediaDecodeFailed;
        } else {
            // The boolean is boxed into the argument array so that ipc$dispatch can receive it.
            ipChange.ipc$dispatch("setLoadMediaDecodeFailed.(Z)V", new Object[]{new Boolean(loadMediaDecodeFailed)});
        }
    }

    public MediaDecoder()
    {
        // Running checkSupport before createNativeHandle ensures the libraries are loaded before
        // the first native call.
        checkSupport();
    	nativeHandle = createNativeHandle();
    }
    @Override
    public void finalize()
    {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The garbage collector calls finalize on its own schedule, so the native handle stays
            // allocated until this object is collected.
            releaseNativeHanle(nativeHandle);
        } else {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
        }
    }

    public native int Initialize(String sUrl, int pixelformat);

    public native int IsVideoDecodeStop();

    public native int IsAudioDecodeStop();

    /**
     * Fills the caller's pixelInfo array and returns a long from native code.
     */
    public native long DecodeVideoFrame(byte[] pixelInfo);

    public native int SetTargetAudioFormat(int sampleRate, int channels, int format);

    /**
     * Fills the caller's pcm array.
     */
    public native int DecodeAudioFrame(byte[] pcm);

    public native int GetVideoWidth();
    public native int GetVideoHeight();

    public native int GetVideoFrameSize();

    public native float GetRealFrameRate();

    public native int Finish();

    public native int GetProgress();

    public native long GetVideoTotalTimeUs();

    /**
     * The requested seek index and the index actually reached are separate values; read the real
     * one back with GetRealVideoSeekIndex.
     */
    public native int SetVideoSeekFrameIndex(int posIndex);

    public native int GetRealVideoSeekIndex();

    private native void releaseNativeHanle(long nativeHandle);

    private native long createNativeHandle();
}
