/*
 * Wraps a platform android.media.MediaCodec held in the public field inner and forwards each call
 * to it, logging the call and, for many calls, catching exceptions so that failures come back as
 * null, -1 or a silent no-op. Instances come from createDecoderByType or createEncoderByType.
 * configure then records in isVideoEncode whether the codec is a video encoder, and that flag
 * gates per-call logging and signalEndOfInputStream. For a video encoder, the four-argument
 * configure first rewrites the caller's format through checkMediaFormat, which picks profile and
 * level, bitrate mode, a supported size and a bitrate from the codec's reported capabilities.
 * getOutputFormat adds direct-buffer copies of the codec-specific data entries to the format it
 * returns.
 */
package com.alibaba.marvel.java;

import android.annotation.SuppressLint;
import android.media.Image;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaDescrambler;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Wrapper around {@link android.media.MediaCodec} that logs calls and catches codec exceptions,
 * returning null or -1 instead where the callers expect a value.
 */
@Keep
public class MediaCodec {
    /**
     * When this is non-null, each method, static or not, passes a signature string and its
     * arguments to ipc$dispatch (with this first for instance methods). It returns that result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Gate for codecLog. While it is false, codecLog writes nothing, and so neither does
     * videoEncoderLog.
     */
    private static final boolean ENABLE_LOG = false;
    private static final boolean CHOOSE_PROFILE_FIRST = false;
    /**
     * Variable bitrate. checkMediaFormat writes it into KEY_BITRATE_MODE only when the encoder
     * reports support for it.
     */
    private static final int EXPECTED_BITRATE_MODE = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
    /**
     * checkMediaFormat multiplies the requested bitrate by this and truncates the result before
     * checking it against the codec's bitrate range; for example, 4,000,000 becomes 3,400,000.
     */
    private static final double BITRATE_ADJUST_FACTOR = 0.85d;
    private static final String MOCK_CODEC_TAG = "java_mediacodec_wrapper";

    /**
     * On SDK levels up to and including this one, getAvcCapableProfileLevel breaks level ties with
     * AVC_PROFILE_FORCE_BASELINE instead of AVC_PROFILE_PRIORITY_DESC.
     */
    private static final int FORCE_BASELINE_PROFILE_API = 27;
    /**
     * Tie-break order for AVC profiles that share a level. A profile earlier in this array
     * replaces one later in it, and a profile absent from the array never replaces the current
     * pick.
     */
    private static final int[] AVC_PROFILE_PRIORITY_DESC = new int[]{
            MediaCodecInfo.CodecProfileLevel.AVCProfileHigh,
            MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedHigh,
            MediaCodecInfo.CodecProfileLevel.AVCProfileMain,
            MediaCodecInfo.CodecProfileLevel.AVCProfileExtended,
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
            // Constrained baseline profile is defined as a subset of the baseline profile.
            MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline
    };
    /**
     * Reduced tie-break list for older SDK levels: at equal level only these two profiles can
     * displace another. A strictly higher level still wins whatever its profile.
     */
    private static final int[] AVC_PROFILE_FORCE_BASELINE = new int[]{
            MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline,
            MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline
    };
    /**
     * HEVC main-tier level constants. isHevcLevelMainTier tests membership against a sorted copy,
     * so the order written here does not affect results.
     */
    private static final int[] HEVC_MAIN_TIER_LEVELS_DESC = new int[]{
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel62,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel61,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel6,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel52,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel51,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel5,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel41,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel4,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel31,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel3,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel21,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel2,
            MediaCodecInfo.CodecProfileLevel.HEVCMainTierLevel1};
    /**
     * Ascending copy of HEVC_MAIN_TIER_LEVELS_DESC, built on first use for binary search. It is
     * volatile so that a thread which sees the reference also sees the sorted contents.
     */
    private static volatile int[] sHevcMaintierLevelsSorted;
    /**
     * Becomes true only in a configure call whose format mime contains "video" and whose flags are
     * non-zero. It gates videoEncoderLog, the format rewrite in the four-argument configure, and
     * forwarding in signalEndOfInputStream. Only configure assigns it, so reset and stop keep the
     * last value.
     */
    private boolean isVideoEncode = false;

    /**
     * Appended to a csd key by checkDirectBufferForMediaFormat, producing the keys "csd-0-direct"
     * and "csd-1-direct".
     */
    private static final String MEDIAFORMAT_DIRECT_PREFIX = "-direct";
    private static final String MEDIAFORMAT_KEY_CSD_0 = "csd-0";
    private static final String MEDIAFORMAT_KEY_CSD_1 = "csd-1";

    /**
     * The wrapped codec, assigned by the two factory methods. checkMediaFormat is the only method
     * that checks it for null before use.
     */
    public android.media.MediaCodec inner;

    private String getMethodName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getMethodName.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the method name at the fixed stack index 3, used as the label for log lines. The
        // index depends on call depth, so the label is only meaningful while getMethodName is
        // called directly in the wrapper method's body, as each caller here does.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    private void videoEncoderLog(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("videoEncoderLog.(Ljava/lang/String;)V", new Object[]{this, msg});
        } else if (this.isVideoEncode) {
            // Only a codec configured as a video encoder logs per call, so decoders and codecs not
            // yet configured produce no lines from this path.
            codecLog(msg);
        }
    }

    @SuppressLint("NewApi")
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
            return;
        }
        videoEncoderLog(getMethodName() + " " + this);
        this.inner.reset();
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("release.()V", new Object[]{this});
            return;
        }
        // Like reset, release lets any exception from the platform codec reach the caller, unlike
        // the calls that catch and log.
        videoEncoderLog(getMethodName() + " " + this);
        this.inner.release();
    }

    @SuppressLint("NewApi")
    public void configure(@Nullable MediaFormat format, @Nullable Surface surface, int flags,
                          @Nullable MediaDescrambler descrambler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("configure.(Landroid/media/MediaFormat;Landroid/view/Surface;ILandroid/media/MediaDescrambler;)V", new Object[]{this, format, surface, new Integer(flags), descrambler});
            return;
        }
        videoEncoderLog(getMethodName() + " " + format + " " + surface + " " + flags + " " + descrambler + " " + this);
        // Any exception from the platform configure is logged and swallowed. isVideoEncode is
        // still recomputed afterwards from the arguments, whether or not configuring worked.
        try {
            this.inner.configure(format, surface, flags, descrambler);
        } catch (Exception e) {
            Log.e(MOCK_CODEC_TAG, "configure: ", e);
            e.printStackTrace();
        }

        // Because this runs after the log call above, this configure's own log line appears only
        // if an earlier configure had already marked the codec a video encoder. Unlike the
        // four-argument overload, this path never runs checkMediaFormat.
        this.isVideoEncode = format != null && format.getString("mime").contains("video")
                && flags != 0; // non-zero flags (CONFIGURE_FLAG_ENCODE) mark the codec as an encoder
    }

    @SuppressLint("NewApi")
    public void setOutputSurface(@NonNull Surface surface) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOutputSurface.(Landroid/view/Surface;)V", new Object[]{this, surface});
            return;
        }
        videoEncoderLog(getMethodName() + " " + surface + " " + this);
        this.inner.setOutputSurface(surface);
    }

    @SuppressLint("NewApi")
    public void setInputSurface(@NonNull Surface surface) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setInputSurface.(Landroid/view/Surface;)V", new Object[]{this, surface});
            return;
        }
        videoEncoderLog(getMethodName() + " " + surface + " " + this);
        this.inner.setInputSurface(surface);
    }

    @SuppressLint("NewApi")
    @NonNull
    public Surface createInputSurface() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Surface) ipChange.ipc$dispatch("createInputSurface.()Landroid/view/Surface;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        try {
            // If the codec is not in a state that allows creating an input surface, the
            // IllegalStateException is logged and null is returned, so callers must be ready for
            // null here.
            return this.inner.createInputSurface();
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "createInputSurface: ", e);
            return null;
        }
    }

    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("flush.()V", new Object[]{this});
            return;
        }
        videoEncoderLog(getMethodName() + " " + this);
        try {
            // An IllegalStateException from flush is logged and dropped; the caller continues as
            // if the flush happened.
            this.inner.flush();
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "flush: ", e);
        }
    }

    public void queueSecureInputBuffer(int index, int offset, @NonNull android.media.MediaCodec.CryptoInfo info, long presentationTimeUs, int flags) throws android.media.MediaCodec.CryptoException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("queueSecureInputBuffer.(IILandroid/media/MediaCodec$CryptoInfo;JI)V", new Object[]{this, new Integer(index), new Integer(offset), info, new Long(presentationTimeUs), new Integer(flags)});
            return;
        }
        videoEncoderLog(getMethodName() + " " + index + " " + offset + " " + info + " " + presentationTimeUs + " " + flags + " " + this);
        // Unlike queueInputBuffer, CryptoException and IllegalStateException from the platform
        // call propagate to the caller.
        this.inner.queueSecureInputBuffer(index, offset, info, presentationTimeUs, flags);
    }

    @SuppressLint("NewApi")
    public void releaseOutputBuffer(int index, long renderTimestampNs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("releaseOutputBuffer.(IJ)V", new Object[]{this, new Integer(index), new Long(renderTimestampNs)});
            return;
        }
        videoEncoderLog(getMethodName() + " " + renderTimestampNs + " " + this);
        this.inner.releaseOutputBuffer(index, renderTimestampNs);
    }

    @SuppressLint("NewApi")
    public void signalEndOfInputStream() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("signalEndOfInputStream.()V", new Object[]{this});
            return;
        }
        videoEncoderLog(getMethodName() + " encode=" + this.isVideoEncode + " " + this);
        // Forwarded only for a video encoder. For any other codec the call is a logged no-op,
        // since the platform method applies only to encoders fed from an input surface.
        if (this.isVideoEncode) {
            this.inner.signalEndOfInputStream();
        }
    }

    @NonNull
    public MediaFormat getOutputFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaFormat) ipChange.ipc$dispatch("getOutputFormat.()Landroid/media/MediaFormat;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);

        MediaFormat mediaFormat = this.inner.getOutputFormat();
        // Before returning, stores direct-buffer copies of csd-0 and csd-1 on the same format
        // object under keys ending in "-direct", leaving the original entries in place.
        // getOutputFormat(int) does not add them.
        checkDirectBufferForMediaFormat(mediaFormat, MEDIAFORMAT_KEY_CSD_0);
        checkDirectBufferForMediaFormat(mediaFormat, MEDIAFORMAT_KEY_CSD_1);
        return mediaFormat;
    }

    @SuppressLint("NewApi")
    @NonNull
    public MediaFormat getInputFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaFormat) ipChange.ipc$dispatch("getInputFormat.()Landroid/media/MediaFormat;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        return this.inner.getInputFormat();
    }

    @RequiresApi(api = 21)
    public MediaFormat getOutputFormat(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaFormat) ipChange.ipc$dispatch("getOutputFormat.(I)Landroid/media/MediaFormat;", new Object[]{this, new Integer(index)});
        }
        videoEncoderLog(getMethodName() + index + " " + this);
        return this.inner.getOutputFormat(index);
    }

    public ByteBuffer[] getInputBuffers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ByteBuffer[]) ipChange.ipc$dispatch("getInputBuffers.()[Ljava/nio/ByteBuffer;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        return this.inner.getInputBuffers();
    }

    public ByteBuffer[] getOutputBuffers() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ByteBuffer[]) ipChange.ipc$dispatch("getOutputBuffers.()[Ljava/nio/ByteBuffer;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        return this.inner.getOutputBuffers();
    }

    @RequiresApi(api = 21)
    public Image getInputImage(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Image) ipChange.ipc$dispatch("getInputImage.(I)Landroid/media/Image;", new Object[]{this, new Integer(index)});
        }
        videoEncoderLog(getMethodName() + " " + index + " " + this);
        return this.inner.getInputImage(index);
    }

    @RequiresApi(api = 21)
    public Image getOutputImage(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Image) ipChange.ipc$dispatch("getOutputImage.(I)Landroid/media/Image;", new Object[]{this, new Integer(index)});
        }
        videoEncoderLog(getMethodName() + " " + index + " " + this);
        return this.inner.getOutputImage(index);
    }

    public void setVideoScalingMode(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setVideoScalingMode.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }
        videoEncoderLog(getMethodName() + " " + mode + " " + this);
        this.inner.setVideoScalingMode(mode);
    }

    @RequiresApi(api = 18)
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        String name = this.inner.getName();
        videoEncoderLog(getMethodName() + " " + name + " " + this);
        return name;
    }

    @SuppressLint("NewApi")
    public PersistableBundle getMetrics() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PersistableBundle) ipChange.ipc$dispatch("getMetrics.()Landroid/os/PersistableBundle;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        return this.inner.getMetrics();
    }

    @SuppressLint("NewApi")
    public void setParameters(@Nullable Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setParameters.(Landroid/os/Bundle;)V", new Object[]{this, params});
            return;
        }
        videoEncoderLog(getMethodName() + " " + params + " " + this);
        this.inner.setParameters(params);
    }

    @SuppressLint("NewApi")
    public void setCallback(@Nullable android.media.MediaCodec.Callback cb, @Nullable Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCallback.(Landroid/media/MediaCodec$Callback;Landroid/os/Handler;)V", new Object[]{this, cb, handler});
            return;
        }
        videoEncoderLog(getMethodName() + " " + cb + " " + handler + " " + this);
        this.inner.setCallback(cb, handler);
    }

    /**
     * Sets an asynchronous callback for actionable MediaCodec events on the default
     * looper.
     * <p>
     * Same as {@link #setCallback(android.media.MediaCodec.Callback, Handler)} except that it uses the active
     * looper.
     */
    @SuppressLint("NewApi")
    public void setCallback(@Nullable android.media.MediaCodec.Callback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCallback.(Landroid/media/MediaCodec$Callback;)V", new Object[]{this, cb});
            return;
        }
        videoEncoderLog(getMethodName() + " " + cb + " " + this);
        this.inner.setCallback(cb);
    }

    @SuppressLint("NewApi")
    public void setOnFrameRenderedListener(@Nullable android.media.MediaCodec.OnFrameRenderedListener listener, @Nullable Handler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnFrameRenderedListener.(Landroid/media/MediaCodec$OnFrameRenderedListener;Landroid/os/Handler;)V", new Object[]{this, listener, handler});
            return;
        }
        videoEncoderLog(getMethodName() + " " + listener + " " + handler + " " + this);
        this.inner.setOnFrameRenderedListener(listener, handler);
    }

    @SuppressLint("NewApi")
    @NonNull
    public MediaCodecInfo getCodecInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodecInfo) ipChange.ipc$dispatch("getCodecInfo.()Landroid/media/MediaCodecInfo;", new Object[]{this});
        }
        videoEncoderLog(getMethodName() + " " + this);
        return this.inner.getCodecInfo();
    }

    public static MediaCodec createDecoderByType(String mime) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodec) ipChange.ipc$dispatch("createDecoderByType.(Ljava/lang/String;)Lcom/alibaba/marvel/java/MediaCodec;", new Object[]{mime});
        }
        codecLog("createDecoderByType " + mime);
        try {
            MediaCodec codec = new MediaCodec();
            // An IOException from the platform factory is logged and turned into a null return, so
            // callers get null rather than the exception. createEncoderByType lets the same
            // exception propagate instead.
            codec.inner = android.media.MediaCodec.createDecoderByType(mime);
            return codec;
        } catch (IOException e) {
            Log.e(MOCK_CODEC_TAG, "createDecoderByType " + mime);
            return null;
        }
    }

    public static MediaCodec createEncoderByType(String mime) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodec) ipChange.ipc$dispatch("createEncoderByType.(Ljava/lang/String;)Lcom/alibaba/marvel/java/MediaCodec;", new Object[]{mime});
        }
        codecLog("createEncoderByType " + mime);
        // If the platform factory throws, the exception leaves this method and the new wrapper is
        // discarded, so no wrapper without an inner codec is returned.
        MediaCodec codec = new MediaCodec();
        codec.inner = android.media.MediaCodec.createEncoderByType(mime);
        return codec;
    }

    /**
     * Configures the codec; for a video encoder the format is first adjusted to what the codec supports.
     */
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("configure.(Landroid/media/MediaFormat;Landroid/view/Surface;Landroid/media/MediaCrypto;I)V", new Object[]{this, format, surface, crypto, new Integer(flags)});
            return;
        }
        // Computed before logging and configuring, so both the log line below and the format
        // rewrite see this call's result rather than a previous configure's.
        this.isVideoEncode = format.getString("mime").contains("video") &&
                flags != 0; // non-zero flags (CONFIGURE_FLAG_ENCODE) mark the codec as an encoder

        codecLog(getMethodName() + " " + format + " " + surface + " " + crypto + " " + flags + " " + this);
        try {
            // Adjust the format of a video encoder to the codec's capabilities
            if (isVideoEncode) {
                // checkMediaFormat changes the caller's MediaFormat in place. It runs inside the
                // try, so any exception it throws (for example from a missing width, height or
                // bitrate key) reaches the same handler, and the platform configure is then
                // skipped.
                checkMediaFormat(format);
            }

            this.inner.configure(format, surface, crypto, flags);
        } catch (Exception e) {
            // Every exception is logged and swallowed, so the caller is not told whether the codec
            // was configured.
            Log.e(MOCK_CODEC_TAG, "configure: " + this, e);
        }
    }

    public final void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
            return;
        }
        videoEncoderLog(getMethodName() + " " + this);
        try {
            // Only IllegalStateException is caught; other exceptions from the platform start
            // propagate.
            this.inner.start();
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "start: ", e);
        }
    }

    public final int dequeueInputBuffer(long timeoutUs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("dequeueInputBuffer.(J)I", new Object[]{this, new Long(timeoutUs)})).intValue();
        }
        try {
            // -1 equals the platform's INFO_TRY_AGAIN_LATER, so a caller polling for input treats
            // a codec in the wrong state as having no input buffer ready yet.
            return this.inner.dequeueInputBuffer(timeoutUs);
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "dequeueInputBuffer: ", e);
            return -1;
        }
    }

    @RequiresApi(api = 21)
    public ByteBuffer getInputBuffer(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ByteBuffer) ipChange.ipc$dispatch("getInputBuffer.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(index)});
        }
        try {
            // The platform getInputBuffer(int) needs SDK 21. Below that, the index is looked up in
            // the getInputBuffers array, and an out-of-range index there throws
            // ArrayIndexOutOfBoundsException, which this catch does not cover.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                return this.inner.getInputBuffer(index);
            }
            return this.inner.getInputBuffers()[index];
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "getInputBuffer: ", e);
            return null;
        }
    }

    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("queueInputBuffer.(IIIJI)V", new Object[]{this, new Integer(index), new Integer(offset), new Integer(size), new Long(presentationTimeUs), new Integer(flags)});
            return;
        }
        videoEncoderLog(getMethodName() + " " + index + " " + offset + " " + size + " " + presentationTimeUs + " " + flags + " " + this);
        try {
            // IllegalStateException and CryptoException are logged and swallowed; any other
            // exception from the platform call propagates.
            this.inner.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "queueInputBuffer: ", e);
        } catch (android.media.MediaCodec.CryptoException e) {
            Log.e(MOCK_CODEC_TAG, "queueInputBuffer: ", e);
        }
    }

    public final int dequeueOutputBuffer(android.media.MediaCodec.BufferInfo info, long timeoutUs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("dequeueOutputBuffer.(Landroid/media/MediaCodec$BufferInfo;J)I", new Object[]{this, info, new Long(timeoutUs)})).intValue();
        }
        videoEncoderLog(getMethodName() + " 0 " + info + " " + timeoutUs + " " + this);
        // Starts as -1 (INFO_TRY_AGAIN_LATER) and keeps that value when any exception is thrown,
        // so a failing codec looks to the caller like one with no output ready.
        int dr = -1;
        try {
            dr = this.inner.dequeueOutputBuffer(info, timeoutUs);
        } catch (Exception e) {
            Log.e(MOCK_CODEC_TAG, "dequeueOutputBuffer: " + this, e);
        }

        return dr;
    }

    @RequiresApi(api = 21)
    public ByteBuffer getOutputBuffer(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ByteBuffer) ipChange.ipc$dispatch("getOutputBuffer.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(index)});
        }
        videoEncoderLog(getMethodName() + "index=" + index + " " + this);
        ByteBuffer rst = null;

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // Every exception is caught here, including an out-of-range index on the pre-21
                // array path, and rst then stays null.
                rst = this.inner.getOutputBuffer(index);
            } else
                rst = this.inner.getOutputBuffers()[index];
        } catch (Exception e) {
            Log.e(MOCK_CODEC_TAG, "getOutputBuffer: " + this, e);
        }
        videoEncoderLog(getMethodName() + "rst=" + rst + " " + this);
        return rst;
    }

    @RequiresApi(api = 21)
    public final void releaseOutputBuffer(int index, boolean render) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("releaseOutputBuffer.(IZ)V", new Object[]{this, new Integer(index), new Boolean(render)});
            return;
        }
        videoEncoderLog(getMethodName() + " " + index + " " + render + " " + this);
        try {
            // Every exception from releasing the buffer is logged and dropped, so the caller
            // cannot tell whether the buffer went back to the codec.
            this.inner.releaseOutputBuffer(index, render);
        } catch (Exception e) {
            Log.e(MOCK_CODEC_TAG, "releaseOutputBuffer: " + this, e);
        }
    }

    public final void stop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        videoEncoderLog(getMethodName() + " " + this);
        try {
            // Only IllegalStateException is swallowed; other exceptions from stop propagate.
            this.inner.stop();
        } catch (IllegalStateException e) {
            Log.e(MOCK_CODEC_TAG, "stop: ", e);
        }
    }

    /**
     * Adjusts profile/level, bitrate mode, size and bitrate of a video encoder format
     * to what the codec reports as supported.
     */
    private void checkMediaFormat(MediaFormat mediaFormat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("checkMediaFormat.(Landroid/media/MediaFormat;)V", new Object[]{this, mediaFormat});
            return;
        }
        // Without a wrapped codec there are no capabilities to consult, so the format is left
        // exactly as the caller gave it.
        if (this.inner == null) {
            return;
        }

        String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        // MediaFormat.getInteger throws when a key is absent, so width, height and bitrate must
        // all be set on the format before configure.
        int width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int bitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);

        MediaCodecInfo codecInfo = this.inner.getCodecInfo();
        // Capabilities come from the codec that was actually created, for this format's mime, not
        // from the device-wide codec list.
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mimeType);
        MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();

        // 1.1 Profile and level
        MediaCodecInfo.CodecProfileLevel capableProfileLevel = getCapableProfileLevel(mimeType, inner.getCodecInfo());
        // When a pair was chosen, both KEY_PROFILE and KEY_LEVEL are overwritten, replacing any
        // profile or level the caller had set.
        if (capableProfileLevel != null) {
            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, capableProfileLevel.profile);
            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, capableProfileLevel.level);
        }

        // 1.2 Bitrate mode
        if (isEncoderSupportBitrateMode(EXPECTED_BITRATE_MODE, mimeType, inner.getCodecInfo())) {
            // If VBR is not supported, any bitrate mode the caller put in the format stays as it
            // was.
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, EXPECTED_BITRATE_MODE);
        }

        // 1.3 check size
        if (!videoCapabilities.isSizeSupported(width, height)) {
            // Example with widths 176..1920 and heights 144..1088: a request of 3840x2160 is
            // rewritten to 1920x1080 here, and the new width and height are also used for the
            // default bitrate below.
            int[] wh = getDefaultSizeForSize(videoCapabilities.getSupportedWidths(), videoCapabilities.getSupportedHeights(), width, height);
            Log.e(MOCK_CODEC_TAG, "checkMediaFormat: size[" + width + "," + height + "] to default " + Arrays.toString(wh));
            width = wh[0];
            height = wh[1];
            mediaFormat.setInteger(MediaFormat.KEY_WIDTH, width);
            mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
        }

        // 1.4 check bitrate
        int adjustedBitrate = (int) (bitrate * BITRATE_ADJUST_FACTOR);
        // The check uses the reduced value. A request of 50,000,000 becomes 42,500,000; if the
        // codec's range tops out at 40,000,000, the size-based default is used instead.
        if (!videoCapabilities.getBitrateRange().contains(adjustedBitrate)) {
            // The default is not reduced by BITRATE_ADJUST_FACTOR. With an upper bitrate of
            // 40,000,000, maximum size 1920x1088 and a 1280x720 format, it is 40,000,000 / (1920 *
            // 1088) * 921,600, or 17,647,058.
            int defaultBitrate = getDefaultBitrateForSize(videoCapabilities.getSupportedWidths(), videoCapabilities.getSupportedHeights(), videoCapabilities.getBitrateRange(), width, height);
            Log.e(MOCK_CODEC_TAG, "checkMediaFormat: bitrate[" + adjustedBitrate + "] to default [" + defaultBitrate + "]");
            adjustedBitrate = defaultBitrate;
        }

        // Always written, so the stored bitrate is either 85% of the request or the default. For
        // example, a request of 2,000,000 that fits the range is stored as 1,700,000.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, adjustedBitrate);
    }

    /**
     * 判断编码器是否支持BITRATE_MODE. 使用方式: 用于判断encoder配置. 默认使用VBR
     */
    private static boolean isEncoderSupportBitrateMode(int bitrateMode, String mimeType, MediaCodecInfo mediaCodecInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isEncoderSupportBitrateMode.(ILjava/lang/String;Landroid/media/MediaCodecInfo;)Z", new Object[]{new Integer(bitrateMode), mimeType, mediaCodecInfo})).booleanValue();
        }
        // Below SDK 21 this capability query is not available, so the mode is reported unsupported
        // and checkMediaFormat writes no bitrate mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mediaCodecInfo.getCapabilitiesForType(mimeType).getEncoderCapabilities().isBitrateModeSupported(bitrateMode);
        }
        return false;
    }

    private static int getComplexity(String mimeType, MediaCodecInfo mediaCodecInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getComplexity.(Ljava/lang/String;Landroid/media/MediaCodecInfo;)I", new Object[]{mimeType, mediaCodecInfo})).intValue();
        }
        return mediaCodecInfo.getCapabilitiesForType(mimeType).getEncoderCapabilities().getComplexityRange().getLower().intValue();
    }

    private static String profileLevelsToString(MediaCodecInfo.CodecProfileLevel[] profileLevels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("profileLevelsToString.([Landroid/media/MediaCodecInfo$CodecProfileLevel;)Ljava/lang/String;", new Object[]{profileLevels});
        }
        // Builds one bracketed "profile= level=" entry per pair, followed by a space, for the HEVC
        // selection log line.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < profileLevels.length; i++) {
            stringBuffer.append("[profile=" + profileLevels[i].profile + " level=" + profileLevels[i].level + "] ");
        }
        return stringBuffer.toString();
    }

    private static MediaCodecInfo.CodecProfileLevel getCapableProfileLevel(String mimeType, MediaCodecInfo mediaCodecInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodecInfo.CodecProfileLevel) ipChange.ipc$dispatch("getCapableProfileLevel.(Ljava/lang/String;Landroid/media/MediaCodecInfo;)Landroid/media/MediaCodecInfo$CodecProfileLevel;", new Object[]{mimeType, mediaCodecInfo});
        }
        // Any mime that does not contain "hevc" takes the AVC selection path.
        if (mimeType.contains("hevc")) {
            return getHevcCapableProfileLevel(mimeType, mediaCodecInfo);
        } else {
            return getAvcCapableProfileLevel(mimeType, mediaCodecInfo);
        }
    }

    private static MediaCodecInfo.CodecProfileLevel getAvcCapableProfileLevel(String mimeType, MediaCodecInfo mediaCodecInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodecInfo.CodecProfileLevel) ipChange.ipc$dispatch("getAvcCapableProfileLevel.(Ljava/lang/String;Landroid/media/MediaCodecInfo;)Landroid/media/MediaCodecInfo$CodecProfileLevel;", new Object[]{mimeType, mediaCodecInfo});
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        if (codecCapabilities == null) {
            return null;
        }
        MediaCodecInfo.CodecProfileLevel[] profileLevels = codecCapabilities.profileLevels;
        MediaCodecInfo.CodecProfileLevel selectedProfileLevel = null;
        int[] priorities;
        // With SDK 27 or lower, only Baseline and Constrained Baseline can win a level tie. A
        // higher level of any profile is still preferred.
        if (Build.VERSION.SDK_INT <= FORCE_BASELINE_PROFILE_API) {
            priorities = AVC_PROFILE_FORCE_BASELINE;
        } else {
            priorities = AVC_PROFILE_PRIORITY_DESC;
        }
        for (int i = 0; i < profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel profileLevel = profileLevels[i];
            // A strictly higher level always replaces the current pick whatever its profile, so
            // the result carries the highest level the codec lists, and the first such entry is
            // taken when no tie-break applies.
            if (selectedProfileLevel == null || selectedProfileLevel.level < profileLevel.level) {
                selectedProfileLevel = profileLevel;
            } else if (selectedProfileLevel.level == profileLevel.level) {
                // Tie-break: scan the priority list, and whichever of the two profiles appears
                // first wins. For example, Main then High at the same level on SDK 28 or later:
                // High is met first, so High is taken. On SDK 27 or lower neither is in the list,
                // so Main stays.
                int j;
                for (j = 0; j < priorities.length; j++) {
                    if (priorities[j] == selectedProfileLevel.profile) {
                        break;
                    }
                    if (priorities[j] == profileLevel.profile) {
                        selectedProfileLevel = profileLevel;
                        break;
                    }
                }
            }
        }
        codecLog("getAvcCapableProfileLevel: selectedProfileLevel=[profile=" + selectedProfileLevel.profile + " level=" + selectedProfileLevel.level + "]");

        return selectedProfileLevel;
    }

    private static MediaCodecInfo.CodecProfileLevel getHevcCapableProfileLevel(String mimeType, MediaCodecInfo mediaCodecInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaCodecInfo.CodecProfileLevel) ipChange.ipc$dispatch("getHevcCapableProfileLevel.(Ljava/lang/String;Landroid/media/MediaCodecInfo;)Landroid/media/MediaCodecInfo$CodecProfileLevel;", new Object[]{mimeType, mediaCodecInfo});
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        if (codecCapabilities == null) {
            return null;
        }
        MediaCodecInfo.CodecProfileLevel[] profileLevels = codecCapabilities.profileLevels;
        MediaCodecInfo.CodecProfileLevel selectedProfileLevel = null;
        codecLog("getHevcCapableProfileLevel: profileLevels=\n" + profileLevelsToString(profileLevels));
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (selectedProfileLevel == null) {
                selectedProfileLevel = profileLevel;
            } else if (selectedProfileLevel.profile > profileLevel.profile) {
                // A numerically smaller profile constant replaces the current pick together with
                // its level, whatever tier or level that entry carries.
                selectedProfileLevel = profileLevel;
            } else if (selectedProfileLevel.profile == profileLevel.profile) {
                // Within one profile, main-tier levels are preferred. For example, high-tier 5,
                // then main-tier 4.1, then main-tier 5.1 ends on main-tier 5.1. A high-tier entry
                // replaces another high-tier entry only when its level value is larger.
                if (isHevcLevelMainTier(selectedProfileLevel.level)) {
                    if (isHevcLevelMainTier(profileLevel.level) && profileLevel.level > selectedProfileLevel.level) {
                        selectedProfileLevel = profileLevel;
                    }
                } else {
                    if (isHevcLevelMainTier(profileLevel.level)) {
                        selectedProfileLevel = profileLevel;
                    } else if (profileLevel.level > selectedProfileLevel.level) {
                        selectedProfileLevel = profileLevel;
                    }
                }
            }
        }

        codecLog("getHevcCapableProfileLevel: selectedProfileLevel=[profile=" + selectedProfileLevel.profile + " level=" + selectedProfileLevel.level + "]");

        return selectedProfileLevel;
    }

    private static boolean isHevcLevelMainTier(int level) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isHevcLevelMainTier.(I)Z", new Object[]{new Integer(level)})).booleanValue();
        }
        // Concurrent first calls may each build and store the array; they build identical
        // contents, so whichever store lands, lookups agree.
        int[] sorted = sHevcMaintierLevelsSorted;
        if (sorted == null) {
            sorted = Arrays.copyOf(HEVC_MAIN_TIER_LEVELS_DESC, HEVC_MAIN_TIER_LEVELS_DESC.length);
            Arrays.sort(sorted);
            sHevcMaintierLevelsSorted = sorted;
        }
        // binarySearch gives a non-negative index only when the value is present, which relies on
        // the ascending sort above.
        return Arrays.binarySearch(sorted, level) >= 0;
    }

    private static int[] getDefaultSizeForSize(Range<Integer> widths, Range<Integer> heights, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (int[]) ipChange.ipc$dispatch("getDefaultSizeForSize.(Landroid/util/Range;Landroid/util/Range;II)[I", new Object[]{widths, heights, new Integer(width), new Integer(height)});
        }
        // With zero width no aspect ratio exists, so the minimum width and maximum height are
        // returned directly.
        if (width == 0)
            return new int[]{widths.getLower().intValue(), heights.getUpper().intValue()};

        // ratio is height over width. The tallest shape the ranges allow is maxHeight/minWidth,
        // and the flattest is minHeight/maxWidth. A zero height with non-zero width gives ratio 0,
        // which falls into the flattest case whenever the minimum height is positive.
        double ratio = (double) height / width;
        int afterWidth, afterHeight;
        // Taller than any allowed shape: with widths 176..1920 and heights 144..1088, a 100x1000
        // request becomes 176x1088.
        if (ratio > (double) heights.getUpper().intValue() / widths.getLower().intValue()) {
            afterWidth = widths.getLower();
            afterHeight = heights.getUpper();
        } else if (ratio < (double) heights.getLower().intValue() / widths.getUpper().intValue()) {
            afterWidth = widths.getUpper();
            afterHeight = heights.getLower();
        } else if (width > widths.getUpper() || height > heights.getUpper()) {
            // Too large on some axis: shrink while keeping the ratio, limited by whichever axis
            // hits its maximum first. For example, 3840x2160 against a 1920x1088 maximum has ratio
            // 0.5625 < 0.5667, so the width is capped and the result is 1920x1080.
            if (ratio > (double) heights.getUpper().intValue() / widths.getUpper().intValue()) {
                afterHeight = heights.getUpper();
                afterWidth = width * afterHeight / height;
            } else {
                afterWidth = widths.getUpper();
                afterHeight = afterWidth * height / width;
            }
        } else if (width < widths.getLower() || height < heights.getLower()) {
            // Too small on some axis: grow while keeping the ratio. For example, 160x90 against a
            // 176x144 minimum has ratio 0.5625 < 0.818, so height becomes 144 and width becomes
            // 160 * 144 / 90 = 256. Integer division truncates the scaled side.
            if (ratio < (double) heights.getLower().intValue() / widths.getLower().intValue()) {
                afterHeight = heights.getLower();
                afterWidth = width * afterHeight / height;
            } else {
                afterWidth = widths.getLower();
                afterHeight = afterWidth * height / width;
            }
        } else {
            // Both sides already lie inside the ranges even though isSizeSupported rejected the
            // pair, so the size comes back unchanged.
            afterWidth = width;
            afterHeight = height;
        }
        // The caller uses this size without checking it against isSizeSupported again.
        return new int[]{afterWidth, afterHeight};
    }

    private static int getDefaultBitrateForSize(Range<Integer> widths, Range<Integer> heights, Range<Integer> bitrates, int width, int height) {
        IpChange ipChange = $ipChange;
        // Scales the codec's maximum bitrate by the ratio of the target pixel area to the largest
        // width times height. The result can exceed the bitrate range when the target is larger
        // than that maximum area.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (int) (((double) bitrates.getUpper().intValue() / widths.getUpper().intValue() / heights.getUpper().intValue()) * width * height) : ((Number) ipChange.ipc$dispatch("getDefaultBitrateForSize.(Landroid/util/Range;Landroid/util/Range;Landroid/util/Range;II)I", new Object[]{widths, heights, bitrates, new Integer(width), new Integer(height)})).intValue();
    }

    /**
     * Stores a direct copy of the buffer under the key plus "-direct".
     */
    private static void checkDirectBufferForMediaFormat(MediaFormat mediaFormat, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("checkDirectBufferForMediaFormat.(Landroid/media/MediaFormat;Ljava/lang/String;)V", new Object[]{mediaFormat, key});
        } else if (mediaFormat != null && key != null && !key.isEmpty() && mediaFormat.containsKey(key)) {
            // Only entries that exist are touched; the original key and its buffer are never
            // modified or removed.
            ByteBuffer byteBuffer = mediaFormat.getByteBuffer(key);
            // An empty buffer produces no "-direct" entry at all.
            if (byteBuffer.remaining() > 0) {
                // A direct buffer whose readable bytes span its whole capacity is stored as is, so
                // both keys then refer to the same buffer object.
                if (!byteBuffer.isDirect() || (byteBuffer.remaining() != byteBuffer.capacity())) {
                    // copy into a direct buffer holding exactly the remaining data
                    ByteBuffer directBuffer = ByteBuffer.allocateDirect(byteBuffer.remaining());
                    // duplicate() copies from a separate view, so the source buffer's position is
                    // not advanced and the original entry stays readable.
                    directBuffer.put(byteBuffer.duplicate());
                    // flip sets position 0 and limit to the copied length, so the new buffer's
                    // readable span equals its capacity.
                    directBuffer.flip();
                    byteBuffer = directBuffer;
                }
                mediaFormat.setByteBuffer(key + MEDIAFORMAT_DIRECT_PREFIX, byteBuffer);
            }
        }
    }

    private static void codecLog(String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("codecLog.(Ljava/lang/String;)V", new Object[]{msg});
        } else if (ENABLE_LOG) {
            // Logs at info level under the wrapper's tag; it is reached only when ENABLE_LOG is
            // true.
            Log.i(MOCK_CODEC_TAG, msg);
        }
    }
}
