/*
 * Drives a MediaCodec in asynchronous mode on API 21 and later. getSurface registers a
 * MediaCodec.Callback, can create an input surface, and starts the codec. From then on, each codec
 * callback is relayed to the inherited onInputBufferAvailable2, onOutputBufferAvailable2,
 * onOutputFormatChanged2 or onError10 handlers. Buffers are fetched by index straight from the
 * codec. Every method except the constructor first hands the call to $ipChange when it is set and
 * skips its own body.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;

@RequiresApi(21)
public class CallbackCodecNode extends MediaCodecCallbackHandler {
    /**
     * Read at the start of each method. When it is non-null, the method's arguments go to
     * ipc$dispatch, and the method returns what that call gives back instead of running the code
     * below.
     */
    public static transient volatile IpChange $ipChange;

    public CallbackCodecNode(MediaCodec codec, MediaCodecNode host, Looper looper) {
        super(codec, host, looper);
    }

    /**
     * Each callback drops the codec reference and passes only the buffer index, info, format or
     * exception on to the base-class handler. On API 23 and later they run on the handler given to
     * setCallback; below that, on the looper MediaCodec chooses by default.
     */
    private MediaCodec.Callback callback2 = new MediaCodec.Callback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int id) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onInputBufferAvailable.(Landroid/media/MediaCodec;I)V", new Object[]{this, codec, new Integer(id)});
                return;
            }

            onInputBufferAvailable2(id);
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int id, @NonNull MediaCodec.BufferInfo info) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onOutputBufferAvailable.(Landroid/media/MediaCodec;ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, codec, new Integer(id), info});
                return;
            }

            onOutputBufferAvailable2(id, info);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Landroid/media/MediaCodec;Landroid/media/MediaCodec$CodecException;)V", new Object[]{this, codec, e});
                return;
            }

            onError10(e);
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onOutputFormatChanged.(Landroid/media/MediaCodec;Landroid/media/MediaFormat;)V", new Object[]{this, codec, format});
                return;
            }

            onOutputFormatChanged2(format);
        }
    };

    @Override
    @SuppressWarnings("deprecation")
    public Surface getSurface() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Surface) ipChange.ipc$dispatch("a.()Landroid/view/Surface;", new Object[]{this});
        }

        // setCallback must be called before start. The overload taking a Handler exists only from
        // API 23, so API 21 and 22 fall back to the single-argument form.
        if (23 <= Build.VERSION.SDK_INT) {
            codec.setCallback(callback2, handler);
        } else if (21 <= Build.VERSION.SDK_INT) {
            codec.setCallback(callback2);
        }

        Surface surface = null;
        // createInputSurface is only valid between configure and start, which is why the order
        // here is callback, then surface, then start.
        if (isUsingInputSurface()) {
            surface = codec.createInputSurface();
        }
        codec.start();
        // Returns null when no input surface is used.
        return surface;
    }

    @Override
    public ByteBuffer getInputBuffer(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ByteBuffer) ipChange.ipc$dispatch("a.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(id)});
        }

        // Uses the per-index buffer lookup MediaCodec offers from API 21, which matches the
        // class's @RequiresApi(21).
        return codec.getInputBuffer(id);
    }

    @Override
    public ByteBuffer getOutputBuffer(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ByteBuffer) ipChange.ipc$dispatch("b.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(id)});
        }

        return codec.getOutputBuffer(id);
    }

    @Override
    public void queueInputBuffer(int id, long pts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(id), new Long(pts)});
            return;
        }

        codec.releaseOutputBuffer(id, pts);
    }

}
