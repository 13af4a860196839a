/*
 * Drives a MediaCodec by polling it on the handler's looper instead of using callbacks. Starting
 * the codec caches its input and output buffer arrays and posts a message. Handling that message
 * dequeues at most one input buffer and one output buffer, forwards them through the inherited
 * notify methods, and reposts itself every 15 ms until unrealize sets the stopped flag. Buffer
 * lookups index into the cached arrays, so the output array is refetched whenever the codec
 * reports that its output buffers changed.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LegacyMediaCodecClient extends CodecHandler
{
    public static final String TAG = "MediaCodecClientV20";
    public static final int WHAT_PRE_LOLLIPOP_CODEC = 101;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    /**
     * Checked at the start of each poll; once true, the poll returns without reposting, which ends
     * the loop, and startWithSurface clears it again.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    public LegacyMediaCodecClient(MediaCodec codec, MediaCodecNode node, Looper looper) {
        super(codec, node, looper);
    }

    @Override
    public Surface startWithSurface(){
        // MediaCodec only allows the input surface to be created after configure and before start.
        Surface surface = listener.isSurfaceInput() ? codec.createInputSurface() : null;
        codec.start();
        // The buffer arrays are only valid once the codec has started, so they are fetched after
        // start.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        stopped.set(false);
        handler.sendEmptyMessage(WHAT_PRE_LOLLIPOP_CODEC);
        return surface;
    }

    private void handleStart(){
        if (stopped.get())
            return;
        if (!listener.isSurfaceInput()) {
            int bufferId = codec.dequeueInputBuffer(0);
            if (bufferId >= 0) {
                notifyInputBufferAvailable(bufferId);
            }
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // A timeout of 0 keeps the poll from blocking the looper; any other negative code is
        // ignored until the next poll.
        int bidId = codec.dequeueOutputBuffer(bufferInfo, 0);
        if (bidId >= 0){
            notifyOutputBufferAvailable(bidId, bufferInfo);
        } else if (bidId == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
            outputBuffers = codec.getOutputBuffers();
        } else if (bidId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
            notifyOutputFormatChanged(codec.getOutputFormat());
        }
        // poll the codec again in 15 ms
        handler.sendEmptyMessageDelayed(WHAT_PRE_LOLLIPOP_CODEC, 15L);
    }

    @Override
    public void unrealize(){
        stopped.set(true);
    }

    @Override
    public ByteBuffer getInputBuffer(int bufferIndex) {
        return inputBuffers[bufferIndex];
    }

    @Override
    public ByteBuffer getOutputBuffer(int bufferIndex) {
        return outputBuffers[bufferIndex];
    }

    @Override
    public void releaseOutput(int bufferId, long timestamp){
        // The timestamp is ignored; passing true renders the buffer to the output surface if one
        // is configured.
        codec.releaseOutputBuffer(bufferId, true);
    }

    @Override
    public boolean handleMessage(Message msg){
        if (msg.what == WHAT_PRE_LOLLIPOP_CODEC){
            handleStart();
        }
        // The message is still passed to the base handler after polling.
        return super.handleMessage(msg);
    }
}
