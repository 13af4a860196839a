/*
 * Decoder node that hands each non-empty codec output buffer to the connected consumer as a
 * MediaBuffer, then releases or renders that buffer when the consumer returns the sample. When a
 * positive time offset is set, presentation timestamps are kept from falling behind the previous
 * one plus the offset. End of stream sets the host limit to 0. When the media type flag is set,
 * output formats get their color fields copied from the input format. Only index 0 is valid, both
 * for the input slot and for the output port, which is the node itself.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.media.StreamFlags;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.media.LogFacade;

public class MediaCodecDecoderNode extends MediaCodecNode implements MediaNode2 {
    private Consumer2 sourcePort;
    /**
     * An offset of 0 disables the timestamp correction; because lastPts starts at Long.MIN_VALUE,
     * the first buffer is never adjusted.
     */
    private long ptsOffset = 0L;
    private long lastPts = Long.MIN_VALUE;

    private final int mediaType;

    public MediaCodecDecoderNode(NodeContext host, Looper looper, EncoderSession encoderSession, boolean surfaceOutput) {
        this(host, looper, encoderSession, surfaceOutput, 0);
    }

    public MediaCodecDecoderNode(NodeContext host, Looper looper, EncoderSession encoderSession, boolean surfaceOutput, int mediaType) {
        super(host, looper, encoderSession, surfaceOutput, 0);
        this.mediaType = mediaType;
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return updateState(index);
    }

    public void setTimeOffset(long offset) {
        this.ptsOffset = offset;
    }

    public void setSourcePort(Consumer2 port) {
        this.sourcePort = port;
    }

    @Override
    public final void setInputPort(int index, OutputPort outputPort) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        // The port must implement Consumer2, otherwise the cast throws ClassCastException.
        setSourcePort((Consumer2) outputPort);
    }

    @Override
    public int checkSinkConnected() {
        if (this.sourcePort == null) {
            LogFacade.debug("AMCDecoder", "Node(%d, %s): source port is not connected", Integer.valueOf(this.host.getId()), this.host.getName());
            // Returns -1 when nothing is connected; otherwise the base class check decides.
            return -1;
        }
        return super.checkSinkConnected();
    }

    @Override
    public final void handleOutput(int index, MediaCodec.BufferInfo bufferInfo) {
        // Empty buffers are released without delivery; the end-of-stream check still runs
        // afterwards, so an empty end-of-stream buffer also ends the stream.
        if (bufferInfo.size > 0) {
            deliverBuffer(index, bufferInfo);
        } else {
            releaseOutputBuffer(index);
        }
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) > 0) {
            this.host.setLimit(0);
        }
    }

    private void deliverBuffer(int index, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer byteBuffer;
        // For an encoder the MediaBuffer carries no data, only the index, timestamp and flags.
        if (isEncoder()) {
            byteBuffer = null;
        } else {
            ByteBuffer outputBuffer = getOutputBuffer(index);
            // With no buffer available, nothing is delivered for this index.
            if (outputBuffer == null) {
                return;
            }
            ((Buffer) outputBuffer).position(bufferInfo.offset);
            ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
            byteBuffer = outputBuffer;
        }
        MediaBuffer mediaBuffer = new MediaBuffer<>();
        long pts = bufferInfo.presentationTimeUs;
        // with an offset set, a pts behind the previous one plus the offset is moved up to it
        if (this.ptsOffset > 0 && pts < this.ptsOffset + this.lastPts) {
            LogFacade.warn("AMCDecoder", "Node(%s): fixing pts %d < %d + %d", this.host.getTag(), Long.valueOf(pts), Long.valueOf(this.lastPts), Long.valueOf(this.ptsOffset));
            pts = this.ptsOffset + this.lastPts;
        }
        // For example, with an offset of 1000 and a last pts of 5000, an incoming 5500 is below
        // 6000 and becomes 6000; lastPts keeps the adjusted value, so the next check builds on it.
        this.lastPts = pts;
        mediaBuffer.timestampUs = pts;
        // The codec flags travel in the count field.
        mediaBuffer.count = bufferInfo.flags;
        mediaBuffer.index = index;
        mediaBuffer.value = byteBuffer;
        this.sourcePort.accept(mediaBuffer);
    }

    @Override
    public void releaseSample(int index, long timestamp) {
        LogFacade.verbose("AMCDecoder", "Node(%d, %s): releaseSample %d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(index));
        // Long.MAX_VALUE means drop the buffer without rendering; any other value renders it with
        // that timestamp.
        if (Long.MAX_VALUE == timestamp) {
            releaseOutputBuffer(index);
        } else {
            renderOutputBuffer(index, timestamp);
        }
    }

    @Override
    public MediaFormat transformFormat(MediaFormat mediaFormat) {
        // The input format's color fields are written into the output format, which is returned as
        // the same object.
        if (StreamFlags.isFlagSet(this.mediaType)) {
            MediaFormatUtils.copyColorFields(mediaFormat, getInputFormat());
        }
        return mediaFormat;
    }

    public final MediaNode2 updateState(int index) {
        if (index != 0) {
            return null;
        }
        return this;
    }
}
