/*
 * Runs a MediaCodec in synchronous mode by polling it from the handler's message loop. getSurface
 * can create an input surface; it starts the codec, caches its input and output buffer arrays,
 * clears the stop flag and posts the first WHAT_PRE_LOLLIPOP_CODEC message. Each such message runs
 * handleStart, which makes one non-blocking input dequeue (when no surface is used) and one output
 * dequeue, and forwards results to the inherited handlers. It then reposts itself 15 ms later
 * until flush sets the stop flag. Buffers are looked up by index in the cached arrays.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 在handler线程中轮询获取MediaCodec生成的数据
 */
public class PollingCodecNode extends MediaCodecCallbackHandler {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "MediaCodecClientV20";
    public static final int WHAT_PRE_LOLLIPOP_CODEC = 101;
    /**
     * Checked at the start of each poll: true stops the loop from rescheduling, and getSurface
     * sets it back to false.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private ByteBuffer[] inputBuffers;
    /**
     * Replaced when the codec reports INFO_OUTPUT_BUFFERS_CHANGED, so getOutputBuffer always
     * indexes the latest array the codec returned.
     */
    private ByteBuffer[] outputBuffers;

    public PollingCodecNode(MediaCodec codec, MediaCodecNode host, Looper looper) {
        super(codec, host, looper);
    }

    @Override
    public Surface getSurface() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Surface) ipChange.ipc$dispatch("a.()Landroid/view/Surface;", new Object[]{this});
        }

        Surface surface = null;
        if (isUsingInputSurface()) {
            surface = codec.createInputSurface();
        }
        codec.start();

        // The buffer arrays can only be fetched once the codec has been started.
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        stopped.set(false);
        // Starts the poll loop; handleMessage routes this message to handleStart on the handler's
        // looper.
        handler.sendEmptyMessage(WHAT_PRE_LOLLIPOP_CODEC);
        return surface;
    }

    private void handleStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // Returning before the repost at the end is what ends the loop.
        if (stopped.get()) {
            return;
        }

        if (!isUsingInputSurface()) {
            // A timeout of 0 makes each dequeue return at once; a negative index means nothing is
            // ready and is ignored.
            int index = codec.dequeueInputBuffer(0);
            if (index >= 0) {
                onInputBufferAvailable2(index);
            }
        }
        BufferInfo info = new BufferInfo();
        int index = codec.dequeueOutputBuffer(info, 0);
        // At most one input and one output buffer are taken per round.
        if (index >= 0) {
            onOutputBufferAvailable2(index, info);
        } else if(index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            outputBuffers = codec.getOutputBuffers();
        } else if (index ==  MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            onOutputFormatChanged2(codec.getOutputFormat());
        }
        // Reposted whatever the dequeue returned, which gives one poll roughly every 15 ms.
        handler.sendEmptyMessageDelayed(WHAT_PRE_LOLLIPOP_CODEC, 15);
    }

    @Override
    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Only raises the stop flag; the next poll sees it and does not reschedule.
        stopped.set(true);
    }

    @Override
    public ByteBuffer getInputBuffer(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ByteBuffer) ipChange.ipc$dispatch("a.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(id)});
        }

        // Throws ArrayIndexOutOfBoundsException for an index outside the cached array. Before
        // getSurface has run, the array is null.
        return inputBuffers[id];
    }

    @Override
    public ByteBuffer getOutputBuffer(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ByteBuffer) ipChange.ipc$dispatch("b.(I)Ljava/nio/ByteBuffer;", new Object[]{this, new Integer(id)});
        }

        return outputBuffers[id];
    }

    @Override
    public void queueInputBuffer(int id, long pts) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IJ)V", new Object[]{this, new Integer(id), new Long(pts)});
            return;
        }

        codec.releaseOutputBuffer(id, true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }

        // Every message, the poll message included, is still passed to the base handleMessage, and
        // its result is returned.
        switch (msg.what) {
            case WHAT_PRE_LOLLIPOP_CODEC:
                handleStart();
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Lets the $ipChange handler reach superclass methods by the hash of a name. The one
     * recognised hash runs the base handleMessage with args[0] as the Message; any other name
     * throws InstantReloadException.
     */
    public static Object ipc$super(PollingCodecNode node, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case 673877021:
                return new Boolean(node.super$handleMessage((Message) args[0]));
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/mediafw/impl/aa"));
        }
    }

    private boolean super$handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

}
