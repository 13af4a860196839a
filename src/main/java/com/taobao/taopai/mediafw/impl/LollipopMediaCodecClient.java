/*
 * Drives a MediaCodec through its asynchronous callback. Each callback event is forwarded to the
 * matching notify method of CodecHandler, and buffer lookups and releases go straight to the codec
 * by index. The callback is registered before the input surface is created and before start.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import java.nio.ByteBuffer;

@RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
public class LollipopMediaCodecClient extends CodecHandler
{
    /**
     * On API 23 and up, these methods run on the handler's looper because the handler is passed to
     * setCallback.
     */
    private MediaCodec.Callback callback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            notifyInputBufferAvailable(index);
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
            notifyOutputBufferAvailable(index, info);
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
            notifyError(e);
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
            notifyOutputFormatChanged(format);
        }
    };

    public LollipopMediaCodecClient(MediaCodec codec, MediaCodecNode node, Looper looper){
        super(codec, node, looper);
    }

    @Override
    public Surface startWithSurface(){
        // Starting from the API level 23.
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT)
            codec.setCallback(callback, handler);
        else if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT)
            codec.setCallback(callback);
        // Created after setCallback and before start, as MediaCodec requires.
        Surface s = listener.isSurfaceInput() ? codec.createInputSurface() : null;
        codec.start();
        return s;
    }

    @Override
    public ByteBuffer getInputBuffer(int bufferIndex) {
        return codec.getInputBuffer(bufferIndex);
    }

    @Override
    public ByteBuffer getOutputBuffer(int bufferIndex) {
        return codec.getOutputBuffer(bufferIndex);
    }

    @Override
    public void releaseOutput(int bufferId, long timestamp){
        // Unlike the polling client, this uses the timestamp as the render time for the released
        // buffer.
        codec.releaseOutputBuffer(bufferId, timestamp);
    }

}
