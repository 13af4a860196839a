/*
 * Base for encoder nodes that forward encoded MediaCodec output to one Filter2 sink on port 0.
 * onOutputBuffer separates codec-config buffers from regular buffers. Config buffers go to the
 * beforeDeliver hook and are released without reaching the sink. Regular buffers have their
 * presentation times rebased so the first one starts at zero, and those with data reach the sink
 * as Samples after the afterDeliver hook. ptsOffset is the state carried from one output buffer to
 * the next. setTimestamp releases a delivered buffer by index and ignores the time.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.Filter2;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.TimedSink;

import java.nio.ByteBuffer;

import app.core.LogUtils2;

public abstract class MediaCodecEncoderBase extends MediaCodecNode implements TimedSink {
    public static transient volatile IpChange $ipChange;

    private Filter2 sink;
    /**
     * Presentation time of the first regular output buffer. Long.MAX_VALUE marks that none has
     * been seen yet.
     */
    private long ptsOffset = Long.MAX_VALUE;

    public MediaCodecEncoderBase(PipelineContext pipelineContext, Looper looper, CodecHolder host) {
        // Passes false for the last base-constructor flag, the one MediaCodecDecoder takes as
        // usingSurface.
        super(pipelineContext, looper, host, false);
    }

    @Override
    public Component2 getComponent(int i) {
        return updateState(i);
    }

    /**
     * Exposes this node as the timed sink for index 0; any other index yields null.
     */
    final public TimedSink updateState(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimedSink) ipChange.ipc$dispatch("c.(I)Lcom/taobao/taopai/mediafw/c;", new Object[]{this, new Integer(i)});
        }

        switch (i) {
            case 0:
                return this;
            default:
                return null;
        }
    }

    @Override
    final public void setMarker(int nodeOutputId, @Nullable Marker2 target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/mediafw/b;)V", new Object[]{this, new Integer(nodeOutputId), target});
            return;
        }

        // Only port 0 exists. The target is cast to Filter2, and any other port id throws
        // IndexOutOfBoundsException.
        switch (nodeOutputId) {
            case 0:
                sink = (Filter2) target;
                break;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int checkSinkConnected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }

        // Returns -1 without consulting the base class until the output port has a sink.
        if (sink == null) {
            LogUtils2.logInfo("MediaCodecEncoder", "Node(%d, %s): source port not connected", this.host.getId(), host.getName());
            return -1;
        }
        return super.checkSinkConnected();
    }

    @Override
    final public void setTimestamp(int index, long ts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(index), new Long(ts)});
            return;
        }

        // The buffer is released with no render time, whatever value ts holds.
        LogUtils2.logVerbose("MediaCodecEncoder", "Node(%d, %s): releaseSample id=%d", this.host.getId(), host.getName(), index);
        //timestamp not used
        releaseOutputBuffer(index);
    }

    //codec将生成的buffer数据发送给filter进行处理
    @Override
    public void onOutputBuffer(int outputId, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(outputId), bufferInfo});
            return;
        }

        // Config buffers bypass the offset logic, so they never become the zero point and never
        // reach the sink.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) > 0) {
            skipCodecConfig(outputId, bufferInfo);
        } else {
            // Rebases times on the first regular buffer, changing bufferInfo in place so every
            // later step sees relative times. For example, a first pts of 1,000,000 us sets
            // ptsOffset to 1,000,000 and becomes 0; a later pts of 1,033,333 becomes 33,333.
            if (Long.MAX_VALUE == ptsOffset) {
                ptsOffset = bufferInfo.presentationTimeUs;
                bufferInfo.presentationTimeUs = 0;
            } else {
                bufferInfo.presentationTimeUs -= ptsOffset;
            }

            LogUtils2.logVerbose("MediaCodecEncoder", "Node(%d, %s): output buffer size=%d pts=%d flag=%d",
                    this.host.getId(), host.getName(), bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);

            if (0 < bufferInfo.size) {
                deliverSample(outputId, bufferInfo);
            } else if (0 <= outputId) {
                releaseOutputBuffer(outputId);
            }

            // Checked even for an empty buffer, after that buffer has been released.
            if (0 < (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
                host.notifyEndOfStream(0);
            }

            // Reports a progress of -1.0 after each regular buffer, whatever its size.
            host.setProgress(-1.0f);
        }
    }

    /**
     * 把编码好的buffer数据发送给filter
     */
    private void deliverSample(int outputId, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(outputId), bufferInfo});
            return;
        }

        ByteBuffer outputBuffer = getOutputBuffer(outputId);
        if (outputBuffer == null) return;

        // The hook runs before position and limit are narrowed, so it sees the buffer as
        // getOutputBuffer returned it, with the rebased time already in bufferInfo.
        afterDeliver(outputBuffer, bufferInfo);

        // Setting limit first means position(offset) can never exceed the current limit, since
        // size is positive here. For example, offset 16 and size 100 give the window 16 to 116.
        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
        outputBuffer.position(bufferInfo.offset);

        // timestamp and duration both get the rebased presentation time, size gets the codec
        // flags, and flags gets the output index.
        Sample<ByteBuffer> sample = new Sample<>();
        sample.flags = outputId;
        sample.data = outputBuffer;
        sample.size = bufferInfo.flags;
        sample.timestamp = bufferInfo.presentationTimeUs;
        sample.duration = bufferInfo.presentationTimeUs;
        // sink is not checked here, so it must be set before encoded output arrives.
        sink.test(sample);
    }

    private void skipCodecConfig(int id, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(id), bufferInfo});
            return;
        }

        // If the codec returns no buffer, the hook is skipped, but the index is still released.
        ByteBuffer buffer = getOutputBuffer(id);
        if (buffer != null) {
            beforeDeliver(buffer, bufferInfo);
        }
        releaseOutputBuffer(id);

        LogUtils2.logDebug("MediaCodecEncoder", "Node(%d, %s): skipping codec config size=%d",
                this.host.getId(), host.getName(), bufferInfo.size);
    }

    //hook for the codec config buffer, does nothing by default
    public void beforeDeliver(ByteBuffer buffer, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/nio/ByteBuffer;Landroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, buffer, bufferInfo});
            return;
        }
    }

    //hook for each encoded buffer before it is sent, does nothing by default
    public void afterDeliver(ByteBuffer buffer, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/nio/ByteBuffer;Landroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, buffer, bufferInfo});
            return;
        }
    }

    /**
     * Lets the $ipChange handler reach superclass methods by the hash of a name. The one
     * recognised hash runs the base checkSinkConnected; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(MediaCodecEncoderBase encoder, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case 94685791:
                return new Integer(encoder.super$checkSinkConnected());
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/mediafw/impl/ad"));
        }
    }

    private int super$checkSinkConnected() {
        return super.checkSinkConnected();
    }
}
