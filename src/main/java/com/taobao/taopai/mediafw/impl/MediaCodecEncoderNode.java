/*
 * Base class for encoder nodes that turns codec output into MediaBuffers for a single connected
 * consumer. Codec config buffers go only to onEncodedData and are then released, so they never
 * reach the consumer. Other buffers get timestamps made relative to the first of them, are passed
 * through adjustBuffer, and are sent on to the consumer. Samples come back through releaseSample,
 * which always releases without rendering. Subclasses customize the node through the two empty
 * hooks.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.media.LogFacade;

public abstract class MediaCodecEncoderNode extends MediaCodecNode implements MediaNode2 {
    private Consumer2 sink;
    /**
     * Long.MAX_VALUE marks that no non-config output buffer has been seen yet.
     */
    private long ptsBase = Long.MAX_VALUE;

    public MediaCodecEncoderNode(@NonNull NodeContext host, @NonNull Looper looper, @NonNull EncoderSession session, int mutex) {
        super(host, looper, session, false, mutex);
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return updateState(index);
    }

    @Override
    public final void setInputPort(int index, OutputPort outputPort) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        this.sink = (Consumer2) outputPort;
    }

    @Override
    public int checkSinkConnected() {
        if (this.sink == null) {
            LogFacade.info("MediaCodecEncoder", "Node(%d, %s): source port not connected", Integer.valueOf(this.host.getId()), this.host.getName());
            return -1;
        }
        return super.checkSinkConnected();
    }

    @Override
    public final void releaseSample(int index, long timestamp) {
        LogFacade.verbose("MediaCodecEncoder", "Node(%d, %s): releaseSample id=%d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(index));
        releaseOutputBuffer(index);
    }

    @Override
    public void handleOutput(int index, MediaCodec.BufferInfo bufferInfo) {
        // Config data never reaches sink and does
        // not set ptsBase.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
            skipCodecConfig(index, bufferInfo);
            return;
        }
        // timestamps are made relative to the first output buffer
        if (Long.MAX_VALUE == this.ptsBase) {
            this.ptsBase = bufferInfo.presentationTimeUs;
            // For example, a first buffer at 1000000 us becomes 0, and a later one at 1033333 us
            // becomes 33333.
            bufferInfo.presentationTimeUs = 0L;
        } else {
            bufferInfo.presentationTimeUs -= this.ptsBase;
        }
        LogFacade.verbose("MediaCodecEncoder", "Node(%d, %s): output buffer size=%d pts=%d flag=%d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(bufferInfo.size), Long.valueOf(bufferInfo.presentationTimeUs), Integer.valueOf(bufferInfo.flags));
        if (bufferInfo.size > 0) {
            deliverBuffer(index, bufferInfo);
        } else if (index >= 0) {
            releaseOutputBuffer(index);
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
            // End of stream sets the host limit to 0, even when the final buffer was empty.
            this.host.setLimit(0);
        }
        this.host.setRate(-1.0f);
    }

    private void deliverBuffer(int index, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer outputBuffer = getOutputBuffer(index);
        if (outputBuffer == null) {
            return;
        }
        // adjustBuffer sees the buffer before its window is set; the limit is set before the
        // position so that a position beyond the old limit does not throw.
        adjustBuffer(outputBuffer, bufferInfo);
        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
        ((Buffer) outputBuffer).position(bufferInfo.offset);
        MediaBuffer mediaBuffer = new MediaBuffer<>();
        mediaBuffer.index = index;
        mediaBuffer.value = outputBuffer;
        mediaBuffer.count = bufferInfo.flags;
        mediaBuffer.timestampUs = bufferInfo.presentationTimeUs;
        mediaBuffer.durationUs = bufferInfo.presentationTimeUs;
        this.sink.accept(mediaBuffer);
    }

    private void skipCodecConfig(int index, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer outputBuffer = getOutputBuffer(index);
        if (outputBuffer != null) {
            // The hook receives the config data before release; once the buffer is released the
            // codec may reuse it, so the hook must copy anything it keeps.
            onEncodedData(outputBuffer, bufferInfo);
        }
        releaseOutputBuffer(index);
        LogFacade.debug("MediaCodecEncoder", "Node(%d, %s): skipping codec config size=%d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(bufferInfo.size));
    }

    /**
     * Does nothing by default; it receives only codec config buffers.
     */
    public void onEncodedData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    }

    /**
     * Does nothing by default; it is called on each delivered buffer before its limit and position
     * are set.
     */
    public void adjustBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    }

    /**
     * Only index 0 maps to this node; any other index yields null.
     */
    public final MediaNode2 updateState(int index) {
        if (index != 0) {
            return null;
        }
        return this;
    }
}
