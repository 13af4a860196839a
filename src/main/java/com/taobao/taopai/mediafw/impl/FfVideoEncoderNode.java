/*
 * Encodes raw video frames into compressed samples with an X264Encoder. Images are pulled from the
 * ImagePort set at output index 0 and written into a fixed pool of direct byte buffers; each
 * result is handed to the Consumer2 set at input index 0. A buffer stays out of the pool until
 * releaseSample or onExecute returns its index. Both ports must be set before onLoad, and onStart
 * must run before any encoding, because it creates the packet and the buffers. After onReset marks
 * end of input, frames the encoder is still holding are flushed with encodeVideo until it reports
 * none left.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.Image;
import android.media.MediaFormat;
import android.os.Looper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.media.ff.Packet;
import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImagePort;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.BitSet;

import app.media.LogFacade;

/**
 * Acts as its own input port and output-side node; all encoding work starts from onDeactivateStep,
 * onReset or the buffer-return path.
 */
public class FfVideoEncoderNode extends MessageNode implements MediaNode2, FrameListener {

    /**
     * Every method reads this first; when it holds an IpChange, the call and its arguments go to
     * ipc$dispatch with a descriptor string, and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Receives every encoded sample through accept; stays null until setInputPort(0, ...) is
     * called.
     */
    private Consumer2 samplePort;
    /**
     * Source of raw Image frames through acquireImage; stays null until setOutputPort(0, ...) is
     * called.
     */
    private ImagePort<Image> imagePort;

    private final X264Encoder encoder;
    /**
     * Pool of output buffers indexed by buffer id; the same id travels with each sample so the
     * buffer can be returned later.
     */
    private final ByteBuffer[] buffers;
    /**
     * Bit i set means buffers[i] is free for the encoder; the bit stays clear while a sample using
     * that buffer is downstream.
     */
    private final BitSet idleBuffers;
    private MediaFormat format;
    private MediaFormat outputFormat;
    // bit 0: end of input requested, bit 1: delayed frames fully flushed
    private int flags = 0;
    /**
     * One packet is reused for every encode call; its content is pointed at the chosen buffer
     * before each call.
     */
    private Packet packet;

    @Override
    public OutputPort2 getOutputPort(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OutputPort2) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/mediafw/m;", new Object[]{this, Integer.valueOf(index)});
        }
        // Gives back this node for index 0 and null for any other index.
        return postCommand(index);
    }

    public FfVideoEncoderNode(NodeContext host, Looper looper, X264Encoder encoder, int maxBufferCount) {
        super(host, looper);
        this.encoder = encoder;
        // Both formats are built from the encoder's settings: one describes the raw frames it
        // takes, the other the stream it produces.
        this.format = MediaFormats.createRawVideoFormat(encoder);
        this.outputFormat = MediaFormats.createCodecFormat(encoder);
        // Slots stay null and no bits are set until onStart, so acquireIdleBuffer returns -1
        // before then.
        this.buffers = new ByteBuffer[maxBufferCount];
        this.idleBuffers = new BitSet(maxBufferCount);
    }

    public MediaFormat getFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaFormat) ipChange.ipc$dispatch("k.()Landroid/media/MediaFormat;", new Object[]{this});
        }
        return this.format;
    }

    public MediaFormat getOutputFormat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaFormat) ipChange.ipc$dispatch("l.()Landroid/media/MediaFormat;", new Object[]{this});
        }
        return this.outputFormat;
    }

    @Override
    public void setOutputPort(int outputIndex, OutputPort2 port2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/mediafw/m;)V", new Object[]{this, Integer.valueOf(outputIndex), port2});
        } else if (outputIndex == 0) {
            // The cast is unchecked here; a port that is not an ImagePort fails with
            // ClassCastException.
            this.imagePort = (ImagePort) port2;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public void setInputPort(int index, OutputPort port) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/mediafw/c;)V", new Object[]{this, Integer.valueOf(index), port});
        } else if (index == 0) {
            this.samplePort = (Consumer2) port;
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public int onLoad() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("H_.()I", new Object[]{this})).intValue();
        }
        // Returns -1 without calling super.onLoad, so loading stops while either port is unset.
        if (this.samplePort == null) {
            LogFacade.info("FFVideoEncoder", "Node(%d, %s): source port not connected", Integer.valueOf(this.host.getId()), this.host.getName());
            return -1;
        } else if (this.imagePort == null) {
            LogFacade.info("FFVideoEncoder", "Node(%d, %s): sink port not connected", Integer.valueOf(this.host.getId()), this.host.getName());
            return -1;
        } else {
            return super.onLoad();
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        this.packet = new Packet();
        for (int i = 0; i < this.buffers.length; i++) {
            ByteBuffer[] byteBufferArr = this.buffers;
            // Each slot gets 1048576 bytes (1 MiB) of direct memory; with maxBufferCount 4 the
            // pool holds 4 MiB.
            byteBufferArr[i] = ByteBuffer.allocateDirect(1048576);
            this.buffers[i].order(ByteOrder.nativeOrder());
            // Every buffer starts free.
            this.idleBuffers.set(i);
        }
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
        } else {
            this.encoder.close();
        }
    }

    @Override
    public void onDeactivateStep(int index) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(I)V", new Object[]{this, Integer.valueOf(index)});
            return;
        }
        LogFacade.verbose("FFVideoEncoder", "Node(%d, %s) sink port progress %d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(index));
        // Each step makes one pass that encodes as many queued images as there are free buffers.
        encodeAvailable();
    }

    @Override
    public void onExecute(int msgType, int arg1, Object obj) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILjava/lang/Object;)V", new Object[]{this, Integer.valueOf(msgType), Integer.valueOf(arg1), obj});
        } else {
            // The message type is read as a buffer index and that buffer goes back to the pool.
            publishIdleOrLoaded(msgType);
        }
    }

    private int acquireIdleBuffer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("n.()I", new Object[]{this})).intValue();
        } else if (this.idleBuffers.isEmpty()) {
            return -1;
        } else {
            int id = idleBuffers.nextSetBit(0);
            this.idleBuffers.clear(id);
            return id;
        }
    }

    private void publishIdleOrLoaded(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(I)V", new Object[]{this, Integer.valueOf(id)});
            return;
        }
        // The check happens before the bit is set. If ids {} became {2}, encoding had stopped for
        // lack of buffers, so it is resumed; if ids {1} became {1, 2}, nothing more is needed.
        boolean wasEmpty = this.idleBuffers.isEmpty();
        this.idleBuffers.set(id);
        // a buffer became available again, resume encoding
        if (wasEmpty) {
            setAlternateParameter(0);
        }
    }

    private void sendPacket(Packet pkt, int index, ByteBuffer buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ff/Packet;ILjava/nio/ByteBuffer;)V", new Object[]{this, pkt, Integer.valueOf(index), buffer});
            return;
        }
        MediaBuffer<ByteBuffer> sample = new MediaBuffer<>();
        sample.index = index;
        sample.timestampUs = pkt.getPts();
        sample.durationUs = pkt.getDts();
        sample.value = buffer;
        // Bit 0 of the packet flags is copied into bit 0 of the sample's count field.
        if ((pkt.getFlags() & 1) > 0) {
            sample.count |= 1;
        }
        // The value from getStreamIndex is used as the byte count. With size 5000, position 0 and
        // limit 5000 expose bytes 0 to 4999 of the buffer.
        int size = pkt.getStreamIndex();
        ((Buffer) sample.value).position(0);
        ((Buffer) sample.value).limit(size);
        LogFacade.verbose("FFVideoEncoder", "Node(%d, %s): encode video: sample size=%d pts=%d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(size), Long.valueOf(sample.timestampUs));
        // sample.index carries the buffer id, which later comes back through releaseSample.
        this.samplePort.accept(sample);
    }

    private void encodeAvailable() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        // Records whether this pass took any image; that decides between rescheduling and flushing
        // afterwards.
        boolean encoded = false;
        while (true) {
            // A buffer is reserved before an image is taken, so an image is never pulled without a
            // place to write its output.
            int idleBufferId = acquireIdleBuffer();
            if (idleBufferId < 0) {
                LogFacade.debug("FFVideoEncoder", "Node(%d, %s): no idle output buffer", Integer.valueOf(this.host.getId()), this.host.getName());
                break;
            }
            LogFacade.debug("FFVideoEncoder", "Node(%d, %s): acquiring input image", Integer.valueOf(this.host.getId()), this.host.getName());
            Image image = this.imagePort.acquireImage();
            if (image != null) {
                ByteBuffer buffer = this.buffers[idleBufferId];
                this.packet.setContent(buffer);
                // A positive result means the packet was filled; zero or less means the encoder
                // held the frame back, and the unused buffer returns to the pool.
                if (this.encoder.encodeImage(image, this.packet) > 0) {
                    sendPacket(this.packet, idleBufferId, buffer);
                } else {
                    LogFacade.debug("FFVideoEncoder", "Node(%d, %s): frame is delayed", Integer.valueOf(this.host.getId()), this.host.getName());
                    publishIdleOrLoaded(idleBufferId);
                }
                encoded = true;
            } else {
                // The image queue is empty, so the reserved buffer is returned. If this pass
                // encoded anything, the node asks to run again in case more images arrived.
                publishIdleOrLoaded(idleBufferId);
                if (encoded) {
                    setAlternateParameter(0);
                } else {
                    LogFacade.debug("FFVideoEncoder", "Node(%d, %s): drained image queue", Integer.valueOf(this.host.getId()), this.host.getName());
                }
                break;
            }
        }
        // Flushing runs only when this pass took no image and end of input is set. For example,
        // after onReset with an empty queue, encoded stays false and flags is 1, so encodeDelayed
        // runs.
        if (encoded || (this.flags & 1) <= 0) {
            return;
        }
        encodeDelayed();
    }

    private void encodeDelayed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        LogFacade.debug("FFVideoEncoder", "Node(%d, %s): encode delayed +", Integer.valueOf(this.host.getId()), this.host.getName());
        // Each round reserves a buffer and calls encodeVideo with no image to pull out one
        // held-back frame.
        while (true) {
            int idleBufferId = acquireIdleBuffer();
            if (idleBufferId < 0) {
                // With no free buffer the flush pauses; bit 0 stays set, so a later
                // encodeAvailable pass that takes no image starts it again.
                break;
            }
            ByteBuffer buffer = this.buffers[idleBufferId];
            this.packet.setContent(buffer);
            if (this.encoder.encodeVideo(this.packet) > 0) {
                sendPacket(this.packet, idleBufferId, buffer);
            } else {
                // No frames remain: the buffer is returned, bit 1 is set and the host limit is set
                // to 0.
                publishIdleOrLoaded(idleBufferId);
                this.flags |= 2;
                this.host.setLimit(0);
                break;
            }
        }
        LogFacade.debug("FFVideoEncoder", "Node(%d, %s): encode delayed -", Integer.valueOf(this.host.getId()), this.host.getName());
    }

    @Override
    public void onReset(int messageOrder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(I)V", new Object[]{this, Integer.valueOf(messageOrder)});
        } else {
            // The end-of-input bit is set before the pass so that this same pass can start the
            // flush.
            this.flags |= 1;
            try {
                encodeAvailable();
            } catch (Throwable throwable) {
                // A failure here is reported to the host with code 1537 instead of being thrown to
                // the caller.
                this.host.reportError(throwable, 1537);
            }
        }
    }

    @Override
    public void onFrameAvailable(OutputPort2 port2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/m;)V", new Object[]{this, port2});
            return;
        }
        LogFacade.verbose("FFVideoEncoder", "Node(%d, %s): onImageAvailable", Integer.valueOf(this.host.getId()), this.host.getName());
        // A new image only schedules a run; the encoding itself happens later in encodeAvailable.
        setAlternateParameter(0);
    }

    @Override
    public void releaseSample(int index, long tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, Integer.valueOf(index), Long.valueOf(tag)});
            return;
        }
        LogFacade.verbose("FFVideoEncoder", "Node(%d, %s): release output buffer %d", Integer.valueOf(this.host.getId()), this.host.getName(), Integer.valueOf(index));
        // index is the buffer id that sendPacket stored in sample.index; tag is not used here.
        resetTo(index);
    }

    // Dispatches super calls on behalf of hot-reload patches.
    public static Object ipc$super(FfVideoEncoderNode node, String str, Object... objArr) {
        try {
            // Only one method hash is accepted, and it leads to super.onLoad; any other name
            // throws InstantReloadException.
            if (str.hashCode() != -2144523759) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/mediafw/impl/x"));
            }
            int result = node.super$onLoad();
            return new Integer(result);
        } catch (Throwable undeclared) {
            // The Throwable is rethrown unchanged rather than wrapped.
            throw rethrow$(undeclared);
        }
    }

    @Override
    public OutputPort getInputPort(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (OutputPort) ipChange.ipc$dispatch("b.(I)Lcom/taobao/taopai/mediafw/c;", new Object[]{this, Integer.valueOf(index)});
        }
        // The node itself serves as the input port at index 0; any other index gives null.
        return index == 0 ? this : null;
    }

    public MediaNode2 postCommand(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaNode2) ipChange.ipc$dispatch("f.(I)Lcom/taobao/taopai/mediafw/d;", new Object[]{this, Integer.valueOf(index)});
        }
        return index == 0 ? this : null;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    private int super$onLoad() throws Throwable {
        // Lets ipc$super reach MessageNode.onLoad, skipping this class's port checks.
        return super.onLoad();
    }
}
