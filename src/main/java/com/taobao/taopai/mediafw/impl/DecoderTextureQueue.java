/*
 * Turns decoded buffers into GL texture frames, one at a time. accept takes buffers from upstream
 * and can drop or re-time them through the ClockSource. It then appends them to a queue guarded by
 * the object lock. publishLoaded moves one buffer into pendingSample and releases its index to the
 * renderer node with a nanosecond frame time; the next SurfaceTexture frame is paired with that
 * buffer. When the frame arrives, the callback thread sets frameReady and notifies the sink, whose
 * updateFrame latches the image, promotes pendingSample to currentSample and loads the next
 * buffer. Only sampleQueue is locked; the other per-frame fields are used without the lock.
 */
package com.taobao.taopai.mediafw.impl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.GuardedBy;
import android.view.Surface;

import com.taobao.taopai.mediafw.MediaNode2;
import com.taobao.taopai.mediafw.Consumer2;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.Producer;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.opengl.GlMessageThread;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import app.media.LogFacade;
import app.media.ThreadUtils2;

/**
 * Acts as its own producer and its own consumer, both at port index 0.
 */
public class DecoderTextureQueue
        extends GlRenderNode
        implements
        SurfaceTexture.OnFrameAvailableListener,
        Handler.Callback,

        Producer,
        Consumer2<MediaBuffer<ByteBuffer>>
{

    private static final String TAG = "DecoderTextureQueue";

    private FrameListener sink;

    private MediaNode2 renderer;

    /**
     * Bit 0b01 is set by onReset and read by publishIdle; no other bit is used here.
     */
    private int eosFlags;

    private SurfaceTexture surfaceTexture;

    /**
     * GL texture name created in onUnload and deleted in onRelease; the SurfaceTexture is built on
     * it.
     */
    private int textureId;

    /**
     * Optional; when null, accept queues every buffer with its timestamp unchanged.
     */
    private ClockSource timestampMapper;

    /**
     * Set when the SurfaceTexture reports a new frame for the pending sample.
     */
    private boolean frameReady;

    /**
     * Buffer whose index has gone to the renderer but whose frame updateFrame has not yet latched.
     * publishLoaded is only called when this is null or just after updateFrame clears it, so at
     * most one buffer is out at a time.
     */
    private MediaBuffer<?> pendingSample;

    /**
     * Filled by accept and drained one at a time by publishLoaded; every access sits in a
     * synchronized (this) block.
     */
    @GuardedBy("this")
    private final ArrayDeque<MediaBuffer<?>> sampleQueue = new ArrayDeque<>();

    /**
     * Buffer whose frame is currently latched in the texture; getTimestamp reports its timestamp.
     */
    private MediaBuffer<?> currentSample;

    /**
     * Subtracted from sample timestamps before they become nanosecond frame times for the renderer
     * and for the timestamp check.
     */
    private long baseTimestamp;

    /**
     * 4x4 matrix refreshed by each updateFrame; getTransformMatrix hands out this same array, so
     * callers see it overwritten on the next frame.
     */
    private final float[] transformMatrix = new float[16];

    private Surface surface;

    @Override
    public OutputPort2 getOutputPort(int index) {
        return getProducer(index);
    }

    @Override
    public OutputPort getInputPort(int index) {
        return getConsumer(index);
    }

    public DecoderTextureQueue(NodeContext context, GlMessageThread target) {
        super(context, target);
    }

    public void setTimestampMapper(ClockSource mapper) {
        this.timestampMapper = mapper;
    }

    public void setSink(FrameListener sink) {
        this.sink = sink;
    }

    /**
     * Only index 0 exists; the port must be a FrameListener or the cast throws ClassCastException.
     */
    @Override
    public void setInputPort(int index, OutputPort port) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        setSink((FrameListener) port);
    }

    public void setRenderer(MediaNode2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void setOutputPort(int index, OutputPort2 port) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        setRenderer((MediaNode2) port);
    }

    public Surface getSurface() {
        return this.surface;
    }

    private void setSurface(Surface s) {
        this.surface = s;
        this.host.setPriority(0);
    }

    /**
     * Returns -1 unless both the renderer and the sink have been connected.
     */
    @Override
    public int onLoad() {
        if (null == this.renderer || null == this.sink) {
            LogFacade.warn(TAG, "Node(%d, %s): source or sink not connected", this.host.getId(), this.host.getName());
            return -1;
        }
        return 0;
    }

    /**
     * Creates the texture, the SurfaceTexture and the Surface, so a GL context must be current.
     * getSurface stays null until the posted attach task runs.
     */
    @Override
    public void onUnload() {
        // initialize
        {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);

            this.textureId = textures[0];
            this.surfaceTexture = new SurfaceTexture(this.textureId);
        };

        // setup callbacks
        if (Build.VERSION.SDK_INT >= 21) {
            SurfaceTexture.OnFrameAvailableListener l = this;
            Handler handler = CallbackHandlers.getHandler();
            this.surfaceTexture.setOnFrameAvailableListener(l, handler);
        } else {
            this.surfaceTexture.setOnFrameAvailableListener(this);
        };

        // create surface
        {
            Surface t = new Surface(this.surfaceTexture);
            // The surface is attached through a posted task, so setSurface and setPriority run
            // on the host's thread.
            this.host.post(new SurfaceAttachTask(this, t));
        };
    }

    private void setSurfaceInternal(Surface t) {
        setSurface(t);
    }

    @Override
    public void onRelease() {
        // The Surface and then the SurfaceTexture are released before the texture they were built
        // on is deleted.
        if (null != this.surface) {
            this.surface.release();
            this.surface = null;
        }
        this.surfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[] { this.textureId }, 0);
    }

    @Override
    public void onStart() {
        reset();
    }

    @Override
    public void onReset(int reason) {
        // mark the end of stream.
        this.eosFlags |= 0b01;
        // go idle right away if nothing is pending.
        publishIdle();
    }

    @Override
    public void onDeactivate() {
    }

    /**
     * Returns true, and sets the host limit to 0, only when the end-of-stream bit is set, no
     * sample is pending and the queue is empty. Any other case returns false with no side effect.
     */
    private boolean publishIdle() {
        if (0 == (this.eosFlags & 0b01)) {
            // haven't reached EOS.
            return false;
        }
        if (null != this.pendingSample) {
            LogFacade.verbose(TAG, "Host(%d, %s): EOS check: sample pending", this.host.getId(), this.host.getName());
            return false;
        }
        boolean queueEmpty;
        synchronized (this) {
            queueEmpty = this.sampleQueue.isEmpty();
        }
        if (!queueEmpty) {
            LogFacade.verbose(TAG, "Host(%d, %s): EOS check: queue not empty", this.host.getId(), this.host.getName());
            return false;
        }
        this.host.setLimit(0);
        return true;
    }

    /**
     * With an empty queue it returns at once and leaves pendingSample as it was.
     */
    private void publishLoaded() {
        MediaBuffer<?> sample;
        synchronized (this) {
            sample = this.sampleQueue.poll();
        }
        if (null == sample) {
            LogFacade.verbose(TAG, "Node(%d, %s): no next sample", this.host.getId(), this.host.getName());
            return;
        }
        LogFacade.verbose(TAG, "Host(%d, %s): queue sample to SurfaceTexture: pts=%d", this.host.getId(), this.host.getName(), sample.timestampUs);
        this.pendingSample = sample;
        // For example, timestampUs 50_000 with baseTimestamp 10_000 gives 40_000 us, which is
        // 40_000_000 ns.
        long frameTime = TimeUnit.MICROSECONDS.toNanos(sample.timestampUs - this.baseTimestamp);
        this.renderer.releaseSample(sample.index, frameTime);
    }

    /**
     * Always returns true, whether the buffer is queued or handed back.
     */
    @Override
    public boolean accept(MediaBuffer<ByteBuffer> buffer) {
        long timestampUs = buffer.timestampUs;
        // map the timestamp
        if (null != this.timestampMapper) {
            int status = this.timestampMapper.decide(timestampUs, buffer.count);
            // A nonzero decision keeps the buffer out of the queue; it is released to the renderer
            // at once with Long.MAX_VALUE as its time.
            if (status != 0) {
                this.renderer.releaseSample(buffer.index, Long.MAX_VALUE);
                return true;
            }
            timestampUs = this.timestampMapper.normalize(timestampUs);
            // The buffer's own timestamp is overwritten, so later frame-time and getTimestamp math
            // uses the mapped value.
            buffer.timestampUs = timestampUs;
        }
        boolean wakeUp;
        synchronized (this) {
            // Only the change from empty to non-empty calls reset(), so a burst of buffers wakes
            // the node once.
            wakeUp = this.sampleQueue.isEmpty();
            this.sampleQueue.addLast(buffer);
        }
        LogFacade.verbose(TAG, "Node(%d, %s): queue frame %d wakeUp=%b", this.host.getId(), this.host.getName(), buffer.timestampUs, wakeUp);
        if (wakeUp) {
            reset();
        }
        return true;
    }

    @Override
    public int getTextureId() {
        checkRenderer();
        return this.textureId;
    }

    @Override
    public float[] getTransformMatrix() {
        checkRenderer();
        return this.transformMatrix;
    }

    @Override
    public long getTimestamp() {
        checkRenderer();
        // Long.MAX_VALUE is returned until the first frame has been latched.
        if (null == this.currentSample) {
            return Long.MAX_VALUE;
        }
        return this.currentSample.timestampUs;
    }

    /**
     * Returns false when idle at end of stream or when no new frame has arrived. Otherwise it
     * latches the frame, loads the next sample and returns true, even if latching threw.
     */
    @Override
    public boolean updateFrame() {
        checkRenderer();
        if (publishIdle()) {
            return false;
        }
        if (!this.frameReady) {
            LogFacade.verbose(TAG, "Node(%d, %s): next frame not ready", this.host.getId(), this.host.getName());
            return false;
        }
        // Only logged: execution continues with currentSample null, so getTimestamp then returns
        // Long.MAX_VALUE.
        if (null == this.pendingSample) {
            LogFacade.error(TAG, "Node(%d, %s): BUG: no pending sample", this.host.getId(), this.host.getName());
        }
        this.currentSample = this.pendingSample;
        this.pendingSample = null;
        // Cleared before updateTexImage, so only a later onFrameAvailable can set it again.
        this.frameReady = false;
        // render a new SurfaceTexture frame
        try {
            this.surfaceTexture.updateTexImage();
            this.surfaceTexture.getTransformMatrix(this.transformMatrix);
            // check the timestamp
            long timestamp = this.surfaceTexture.getTimestamp();
            if (null != this.currentSample) {
                long frameTime = TimeUnit.MICROSECONDS.toNanos(this.currentSample.timestampUs - this.baseTimestamp);
                // SurfaceTexture timestamps are in nanoseconds, so the expected value is the
                // relative microseconds times 1000; a mismatch is only logged.
                if (frameTime != timestamp) {
                    LogFacade.warn(TAG, "Node(%d, %s): timestamp mismatch: %dus vs %dns",
                    this.host.getId(), this.host.getName(),
                        this.currentSample.timestampUs - this.baseTimestamp,
                        timestamp
                    );
                }
            }
        } catch (Throwable e) {
            // The error goes to the host instead of being thrown, and the next buffer is still
            // fetched.
            this.host.reportError(e, 513);
        }
        /* fetch the next buffer */
        publishLoaded();
        return true;
    }

    @Override
    public void onExecute(int what, int arg1, Object arg2) {
        // Loads a sample only when none is pending, so repeated executions never release a second
        // buffer early.
        if (null == this.pendingSample) {
            publishLoaded();
        }
    }

    /**
     * Must run on CallbackHandlers' thread. The sink is expected to call updateFrame in response.
     */
    private void finishUnload() {
        this.frameReady = true;
        this.sink.onFrameAvailable(this);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        LogFacade.verbose(TAG, "Node(%d, %s): onFrameAvailable", this.host.getId(), this.host.getName());
        if (Build.VERSION.SDK_INT >= 21) {
            /* Now we can be sure we are on the right thread */
            finishUnload();
        } else {
            /* Get the handler the node runs on */
            Handler handler = CallbackHandlers.getHandler();
            // Before API 21 the callback may come on another thread; it is forwarded to the
            // handler unless already there.
            if (ThreadUtils2.isCurrentThread(handler)) {
                /* Already on the handler's thread */
                finishUnload();
            } else {
                handler.post(new NotifyFrameTask(this));
            }
        }
    }

    /**
     * Static entry point for NotifyFrameTask to reach the private finishUnload.
     */
    public static void notifyFrameReady(DecoderTextureQueue self) {
        self.finishUnload();
    }

    /**
     * Static entry point for SurfaceAttachTask to reach the private setter.
     */
    public static void attachSurface(DecoderTextureQueue self, Surface t) {
        self.setSurfaceInternal(t);
    }

    /**
     * Unlike setOutputPort, an index other than 0 yields null rather than an exception.
     */
    public Producer getProducer(int index) {
        if (index == 0) {
            return this;
        }
        return null;
    }

    public Consumer2 getConsumer(int index) {
        if (index == 0) {
            return this;
        }
        return null;
    }

}
