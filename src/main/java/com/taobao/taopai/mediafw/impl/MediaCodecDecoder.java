/*
 * Decoder node that hands each decoded MediaCodec output buffer to one downstream Filter2 on
 * output port 0. onOutputBuffer wraps non-empty buffers in a Sample through deliverSample and
 * returns empty ones to the codec at once. It tells the host about end of stream when the codec
 * flags it. setTimestamp releases a delivered buffer by index, either immediately or at a given
 * render time. The sink field is shared by setSink, setMarker, checkSinkConnected and
 * deliverSample, so it must be set before output arrives.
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

public class MediaCodecDecoder extends MediaCodecNode implements TimedSink {
    public static transient volatile IpChange $ipChange;

    /**
     * Set only through setSink or setMarker port 0. While it is null, checkSinkConnected reports
     * -1.
     */
    @Nullable
    private Filter2 sink;

    public MediaCodecDecoder(PipelineContext pipelineContext, Looper looper, CodecHolder host, boolean usingSurface) {
        super(pipelineContext, looper, host, usingSurface);
    }

    @Override
    public Component2 getComponent(int i) {
        // Exposes this node as the timed sink for index 0; any other index yields null.
        return updateState(i);
    }

    /**
     * 设置输出sink
     */
    public void setSink(@Nullable Filter2 sink) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/x;)V", new Object[]{this, sink});
            return;
        }

        this.sink = sink;
    }

    @Override
    final public void setMarker(int nodeOutputId, @Nullable Marker2 target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/mediafw/b;)V", new Object[]{this, new Integer(nodeOutputId), target});
            return;
        }

        // Only port 0 exists and any other id throws. The target is cast to Filter2, so a
        // different Marker2 type fails with ClassCastException.
        switch (nodeOutputId) {
            case 0:
                setSink((Filter2) target);
                break;
            default:
                throw new IndexOutOfBoundsException();
        }
    }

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
    public int checkSinkConnected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }

        // Returns -1 without consulting the base class, so the base check only runs once this
        // node's own output is wired.
        if (sink == null) {
            LogUtils2.logDebug("AMCDecoder", "Node(%d, %s): source port is not connected", this.host.getId(), host.getName());
            return -1;
        }
        return super.checkSinkConnected();
    }

    @Override
    final public void onOutputBuffer(int index, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(index), bufferInfo});
            return;
        }

        // A zero-size buffer has nothing to forward, so it goes back to the codec straight away.
        if (0 < bufferInfo.size) {
            //把生成的frame发送给filter
            deliverSample(index, bufferInfo);
        } else {
            releaseOutputBuffer(index);
        }

        // Checked after delivery, so a final buffer carrying both data and the end-of-stream flag
        // reaches the sink before the host is told. Port 0 is the only port reported.
        if (0 < (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)) {
            host.notifyEndOfStream(0);
        }
    }

    //把codec生成的Frame发送给filter进一步处理
    private void deliverSample(int outputId, BufferInfo bufferInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(outputId), bufferInfo});
            return;
        }

        ByteBuffer outputBuffer = null;
        // When isInputAllowed() is true, no ByteBuffer is fetched. The sample then goes out with
        // null data, carrying only the time, the codec flags and the buffer index.
        if (isInputAllowed()) {
            //do nothing here
        } else {
            outputBuffer = getOutputBuffer(outputId);
            if (outputBuffer == null) {
                return;
            }

            // Narrows the buffer to its valid bytes. For example, offset 0 and size 4096 give
            // position 0 and limit 4096.
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
        }

        // Fields are filled as this pipeline uses them: timestamp gets the presentation time in
        // microseconds, size gets the codec flags, and flags gets the output buffer index. That
        // index is the kind setTimestamp expects as toutputId.
        Sample<ByteBuffer> sample = new Sample<>();
        sample.timestamp = bufferInfo.presentationTimeUs;
        sample.size = bufferInfo.flags;
        sample.flags = outputId;
        sample.data = outputBuffer;
        // sink is not checked here, so it must already be set when output buffers arrive.
        sink.test(sample);
    }

    /**
     * releaseOutputBuffer
     */
    @Override
    public void setTimestamp(int toutputId, long releaseTimestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(toutputId), new Long(releaseTimestamp)});
            return;
        }

        LogUtils2.logVerbose("AMCDecoder", "Node(%d, %s): releaseSample %d", this.host.getId(), host.getName(), toutputId);
        // Long.MAX_VALUE is the sentinel for releasing without a render time. Any other value goes
        // to releaseOutputBufferAt as the release timestamp.
        if (Long.MAX_VALUE == releaseTimestamp) {
            releaseOutputBuffer(toutputId);
        } else {
            releaseOutputBufferAt(toutputId, releaseTimestamp);
        }
    }

    /**
     * Lets the $ipChange handler reach superclass methods by the hash of a name. The one
     * recognised hash runs the base checkSinkConnected; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(MediaCodecDecoder decoder, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case 94685791:
                return new Integer(decoder.super$checkSinkConnected());
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/mediafw/impl/ac"));
        }
    }

    private int super$checkSinkConnected() {
        return super.checkSinkConnected();
    }
}
