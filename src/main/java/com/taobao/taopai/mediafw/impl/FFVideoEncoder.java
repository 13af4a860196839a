/*
 * Encodes images pulled from an upstream image provider with an x264 encoder and pushes each
 * compressed packet downstream as a sample wrapping one buffer from a fixed pool of direct
 * buffers. A BitSet tracks which pool buffers are free: encoding claims one, fills it, and its
 * index travels with the sample until setTimestamp or onInput hands it back. Passes run from
 * onInputEnd and onEvent, and the node posts sink-port progress to ask for another pass. onEvent
 * marks end of input so that, once no image remains, delayed frames are flushed and end of stream
 * is signalled. onStart must run before any encoding, since it creates the packet and the buffers.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.Image;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.media.ff.CodecFormats;
import com.taobao.taopai.media.ff.Packet;
import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.ComponentAcceptor;
import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.Filter2;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Provider;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.TimedSink;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.BitSet;

import app.core.LogUtils2;

public class FFVideoEncoder extends AbstractHandlerNode implements TimedSink, ComponentAcceptor {
    private static final String TAG = "FFVideoEncoder";
    private final X264Encoder encoder;
    private final ByteBuffer[] inputBuffers;
    /**
     * A set bit i means inputBuffers[i] is free to be filled; it stays clear while a packet in
     * that buffer is downstream.
     */
    private final BitSet freeBuffers;
    private MediaFormat inputFormat;
    private MediaFormat outputFormat;
    private Provider<Image> imageSink;
    private Filter2 packetSource;
    /**
     * Value 1 is set by onEvent when input ends; value 2 is set once the flush has drained the
     * encoder and end of stream was sent, so the flush runs only once.
     */
    private int flags = 0;
    private Packet packet;

    public FFVideoEncoder(PipelineContext context, Looper looper, X264Encoder encoder, int bufferCount) {
        super(context, looper);
        this.encoder = encoder;
        this.outputFormat = CodecFormats.toCodecFormat(encoder);
        this.inputFormat = CodecFormats.toRawVideoFormat(encoder);
        this.inputBuffers = new ByteBuffer[bufferCount];
        this.freeBuffers = new BitSet(bufferCount);
    }

    public MediaFormat getOutputFormat() {
        return outputFormat;
    }

    public MediaFormat getInputFormat() {
        return inputFormat;
    }

    @Override
    public Component2 getComponent(int i) {
        // Port 0 yields this node as the timed sink through which downstream releases buffers; any
        // other port gives null.
        return sendState(i);
    }

    @Override
    public Marker2 getMarker(int i) {
        return i == 0 ? this : null;
    }

    @Override
    public void setComponent(int i, Component2 component) {
        if (0 != i) {
            throw new IndexOutOfBoundsException();
        }

        // Must be set before doConfigure can succeed; encodeImages pulls images from it.
        this.imageSink = (Provider<Image>) component;
    }

    @Override
    public void setMarker(int i, Marker2 marker) {
        if (0 != i) {
            throw new IndexOutOfBoundsException();
        }

        // Receives every encoded sample through test and is also required by doConfigure.
        this.packetSource = (Filter2) marker;
    }

    public TimedSink sendState(int i) {
        return i == 0 ? this : null;
    }

    @Override
    public void setTimestamp(int i, long timestamp) {
        LogUtils2.logVerbose(TAG, "Node(%d, %s): release output buffer %d", host.getId(), host.getName(), i);
        // The index is the buffer index that sendPacket stored in the sample's flags.
        this.postOutputBufferRelease(i);
    }

    @Override
    public int doConfigure() throws Throwable  {
        // Returns -1 if either port is unconnected, before the base configuration runs.
        if (packetSource == null) {
            LogUtils2.logInfo(TAG, "Node(%d, %s): source port not connected", host.getId(), host.getName());
            return -1;
        }
        if (imageSink == null) {
            LogUtils2.logInfo(TAG, "Node(%d, %s): sink port not connected", host.getId(), host.getName());
            return -1;
        }
        return  super.doConfigure();
    }

    @Override
    public void onStart() {
        packet = new Packet();
        for (int i = 0; i < inputBuffers.length; ++i) {
            // Each of the bufferCount buffers gets 0x100000 bytes (1 MiB) of direct memory in
            // native byte order and starts out free.
            inputBuffers[i] = ByteBuffer.allocateDirect(0x100000);
            inputBuffers[i].order(ByteOrder.nativeOrder());
            freeBuffers.set(i);
        }
    }

    @Override
    public void close() {
        encoder.close();
    }

    @Override
    public void onInputEnd(int i) throws Throwable {
        LogUtils2.logVerbose(TAG, "Node(%d, %s) sink port progress %d", host.getId(), host.getName(), i);
        encodeImages();
    }

    @Override
    public void onInput(int port, int type, Object value) throws Throwable {
        // The port value is treated as a buffer index, and that buffer is marked free again.
        applyIdleOrLoaded(port);
    }

    private int doLoadToIdle() {
        // Claims the lowest free buffer, or returns -1 when every buffer is out.
        if (freeBuffers.isEmpty()) {
            return -1;
        } else {
            int i = freeBuffers.nextSetBit(0);
            freeBuffers.clear(i);
            return i;
        }
    }

    private void applyIdleOrLoaded(int i) {
        // If the pool was exhausted, the last pass stopped, so freeing a buffer posts progress to
        // resume. For example, pool {} plus 2 gives {2} and posts, while {0} plus 2 gives {0,2}
        // and posts nothing.
        boolean wasEmpty = freeBuffers.isEmpty();
        freeBuffers.set(i);
        if (wasEmpty) {
            postSinkPortProgress(0);
        }
    }

    @Override
    public void accept(Component2 component) {
        LogUtils2.logVerbose(TAG, "Node(%d, %s): onImageAvailable", host.getId(), host.getName());
        // A newly available image asks for another encoding pass.
        postSinkPortProgress(0);
    }

    private void sendPacket(Packet packet, int i, ByteBuffer byteBuffer) {
        Sample<ByteBuffer> sample = new Sample<>();
        // The buffer index rides in flags so that the later release can return it to the pool.
        sample.flags = i;
        sample.timestamp = packet.getPts();
        sample.duration = packet.getDts();
        sample.data = byteBuffer;
        // The packet's lowest flag bit is copied into the lowest bit of the sample's size field.
        if ((packet.getFlags() & 1) > 0) {
            sample.size |= 1;
        }
        // The consumer sees the data from position 0 up to size bytes. The size is Packet's first
        // int, as FfVideoEncoderNode reads it; the second is the flags.
        int size = packet.getStreamIndex();
        ((Buffer) sample.data).position(0);
        ((Buffer) sample.data).limit(size);
        LogUtils2.logVerbose(TAG, "Node(%d, %s): encode video: sample size=%d pts=%d", host.getId(), host.getName(), size, sample.timestamp);
        packetSource.test(sample);
    }

    private void encodeImages() throws Throwable {
        boolean processed = false;
        // Loops while both a free buffer and an image exist, and stops when either runs out.
        while (true) {
            int i = doLoadToIdle();
            if (i < 0) {
                LogUtils2.logDebug(TAG, "Node(%d, %s): no idle output buffer", host.getId(), host.getName());
                break;
            } else {
                LogUtils2.logDebug(TAG, "Node(%d, %s): acquiring input image", host.getId(), host.getName());
                Image image = imageSink.get();
                if (image != null) {
                    ByteBuffer buffer = inputBuffers[i];
                    packet.setContent(buffer);
                    processed = true;
                    // A positive result means a packet was produced and the buffer goes
                    // downstream; otherwise the encoder held the frame back and the buffer is
                    // freed at once.
                    if (encoder.encode(image, packet) > 0) {
                        sendPacket(packet, i, buffer);
                    } else {
                        LogUtils2.logDebug(TAG, "Node(%d, %s): frame is delayed", host.getId(), host.getName());
                        applyIdleOrLoaded(i);
                    }
                } else {
                    applyIdleOrLoaded(i);
                    // If this pass encoded at least one image, progress is posted again so the
                    // queue is checked once more.
                    if (processed) {
                        postSinkPortProgress(0);

                        break;
                    } else {
                        LogUtils2.logDebug(TAG, "Node(%d, %s): drained image queue", host.getId(), host.getName());
                        break;
                    }
                }
            }
        }
        // Flushing starts only when a pass found no image, input has ended (flag 1) and the flush
        // has not finished (flag 2 clear).
        if (!processed && (flags & 1) > 0 && (flags & 2) == 0) {
            doExecutingToIdle();
        }
    }

    /**
     * encode remaining frames when encoder gets flushed
     */
    private void doExecutingToIdle() {
        LogUtils2.logDebug(TAG, "Node(%d, %s): encode delayed +", host.getId(), host.getName());
        // Each encode call without an image drains one delayed frame. The loop stops when no
        // buffer is free, and a later pass resumes it after a release.
        do {
            int i = doLoadToIdle();
            if (i < 0) {
                break;
            }
            ByteBuffer buffer = inputBuffers[i];
            packet.setContent(buffer);
            if (encoder.encode(packet) > 0) {
                sendPacket(packet, i, buffer);
            } else {
                applyIdleOrLoaded(i);
                // A non-positive result means the encoder is empty, so flag 2 blocks further
                // flushes and end of stream goes out on source port 0 once.
                flags |= 2;
                host.notifySourcePortEos(0);
                break;
            }
        } while (true);
        LogUtils2.logDebug(TAG, "Node(%d, %s): encode delayed -", host.getId(), host.getName());
    }

    @Override
    public void onEvent(int i) {
        // Marks input as ended before encoding, so an empty queue leads straight to the flush.
        flags |= 1;
        try {
            encodeImages();
        } catch (Throwable t) {
            // Any failure is reported to the host with code 1537 instead of propagating.
            host.sendError(t, 1537);
        }
    }
}
