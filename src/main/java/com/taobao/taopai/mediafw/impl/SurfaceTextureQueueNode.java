/*
 * Hands decoded video frames from a SurfaceTexture to GL consumers in queue order. test() receives
 * samples, lets an optional ClockSource drop or retime them, and appends them to a locked deque.
 * When the node is woken, onInput moves one sample to pendingSample and gives its timestamp to the
 * sink. The SurfaceTexture callback then sets frameAvailable and notifies the acceptor. On the GL
 * thread, isEndOfStream latches the frame, makes the pending sample current and queues the next
 * one, so at most one sample is in flight at a time. A shutdown event makes checkEos report the
 * end once nothing is pending or queued.
 */
package com.taobao.taopai.mediafw.impl;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.GuardedBy;
import android.view.Surface;

import com.taobao.taopai.mediafw.ComponentAcceptor;
import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.Filter2;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Sample;
import com.taobao.taopai.mediafw.TextureFrame;
import com.taobao.taopai.mediafw.TimedSink;
import com.taobao.taopai.opengl.RenderQueue;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import app.core.LogUtils2;
import app.core.ThreadCompat;

public class SurfaceTextureQueueNode extends GlMediaNode implements SurfaceTexture.OnFrameAvailableListener, Handler.Callback, TextureFrame, Filter2<Sample<ByteBuffer>>
{
	/**
	 * Written by test() and drained by queueNextSample(), each under this object's lock.
	 */
	@GuardedBy("this")
	private final ArrayDeque<Sample<?>> sampleQueue = new ArrayDeque<>();

	/**
	 * The sample whose timestamp has been given to the sink but whose frame has not been latched
	 * yet; while it is non-null, onInput queues nothing.
	 */
	private Sample<?> pendingSample;

	/**
	 * The sample of the last latched frame; getTimestamp reports Long.MAX_VALUE until the first
	 * latch.
	 */
	private Sample<?> currentSample;

	private int textureId;

	private Surface surface;

	private SurfaceTexture surfaceTexture;

	/**
	 * Refilled on each latch and returned by reference from getTransform.
	 */
	private final float[] transformMatrix = new float[16];

	private boolean frameAvailable;

	private int flags;

	private long timeOffset;

	private ClockSource clockSource;

	private TimedSink sink;
	private ComponentAcceptor acceptor;

	/* entry flags */
	static class Flag
	{
		static final int SHUTDOWN = 1 << 0;
	}

	public SurfaceTextureQueueNode(PipelineContext host, RenderQueue renderQueue)
	{
		super(host, renderQueue);
	}

	public void setClockSource(ClockSource clockSource)
	{
		this.clockSource = clockSource;
	}

	@Override
	public TextureFrame asTextureFrame(int index)
	{
		return (index == 0) ? this : null;
	}

	public void setAcceptor(ComponentAcceptor acceptor)
	{
		this.acceptor = acceptor;
	}

	@Override
	public void setMarker(int channel, Marker2 marker)
	{
		if (channel != 0) {
			throw new IndexOutOfBoundsException();
		}
		// The marker must be a ComponentAcceptor, otherwise the cast throws ClassCastException.
		setAcceptor((ComponentAcceptor)marker);
	}

	@Override
	public Filter2 asFilter(int channel)
	{
		return (channel == 0) ? this : null;
	}

	public void setSink(TimedSink sink)
	{
		this.sink = sink;
	}

	@Override
	public void setComponent(int channel, Component2 component)
	{
		if (channel != 0) {
			throw new IndexOutOfBoundsException();
		}
		// The component must be a TimedSink, otherwise the cast throws ClassCastException.
		setSink((TimedSink)component);
	}

	public Surface getOutputSurface()
	{
		return surface;
	}

	private void applySurface(Surface surface)
	{
		this.surface=surface;
		host.setPlaybackState(0);
	}

	@Override
	public int doConfigure()
	{
		// Both ends are required, because queueNextSample calls the sink and markFrameReady calls
		// the acceptor; -1 reports a failed configuration.
		if (null == sink || null == acceptor) {
			LogUtils2.logWarn("DecoderTextureQueue", "Node(%d, %s): source or sink not connected", host.getStatus(), this.host.getName());
			return -1;
		}
		return 0;
	}

	@Override
	public void onLoad()
	{
		int[] tmp = new int[1];
		GLES20.glGenTextures(1, tmp, 0);
		textureId = tmp[0];
		surfaceTexture = new SurfaceTexture(textureId);
		// From API 21, frame callbacks can be routed to a given Handler; on older versions
		// onFrameAvailable moves the work to that handler itself.
		if (Build.VERSION.SDK_INT >= 21) {
			final Handler subThreadCallbackHandler = CallbackHandlers.getHandler();
			surfaceTexture.setOnFrameAvailableListener(this, subThreadCallbackHandler);
		} else {
			surfaceTexture.setOnFrameAvailableListener(this);
		}
		final Surface localSurface = new Surface(surfaceTexture);
		// The Surface is not stored here; the posted task attaches it later, so getOutputSurface
		// may return null until then.
		host.post(new SurfaceAttachTask(this, localSurface));
	}

	public final void setOutputSurface(Surface surface) {
		applySurface(surface);
	}

	@Override
	public void onUnload()
	{
		// The surface may still be null if the attach task never ran.
		if (null != surface) {
			surface.release();
			surface = null;
		}
		surfaceTexture.release();
		GLES20.glDeleteTextures(1, new int[]{ this.textureId }, 0);
	}

	@Override
	public void onStart()
	{
		wakeUp();
	}

	@Override
	public void onEvent(int event)
	{
		// Every event is treated as a shutdown request.
		flags |= Flag.SHUTDOWN;
		checkEos();
	}

	@Override
	public void onStop()
	{
	}

	/**
	 * Returns true only once shutdown is flagged, no sample is pending and the queue is empty, and
	 * lowers the host priority at that point.
	 */
	private boolean checkEos()
	{
		if (0 == (flags & Flag.SHUTDOWN)) {
			return false;
		} else if (null != pendingSample) {
			// sample already queued
			LogUtils2.logVerbose("DecoderTextureQueue", "Host(%d, %s): EOS check: sample pending", host.getStatus(), this.host.getName());
			return false;
		} else if (!isQueueEmpty()) {
			// queue input is not empty
			LogUtils2.logVerbose("DecoderTextureQueue", "Host(%d, %s): EOS check: queue not empty", host.getStatus(), this.host.getName());
			return false;
		} else  {
			host.setPriority(0);
			return true;
		}
	}

	private synchronized boolean isQueueEmpty()
	{
		return sampleQueue.isEmpty();
	}

	private void queueNextSample()
	{
		Sample<?> sample;
		synchronized(this) {
			sample = sampleQueue.poll();
		}
		if (null == sample) {
			LogUtils2.logVerbose("DecoderTextureQueue", "Node(%d, %s): no next sample", host.getStatus(), this.host.getName());
			return ;
		}

		LogUtils2.logVerbose("DecoderTextureQueue", "Host(%d, %s): queue sample to SurfaceTexture: pts=%d", host.getStatus(), this.host.getName(), sample.timestamp);
		pendingSample = sample;
		// For example, 40000 us with a zero offset becomes 40000000 ns; isEndOfStream compares the
		// same value with the SurfaceTexture timestamp.
		long localTimestamp = sample.timestamp - timeOffset; // us
		localTimestamp = TimeUnit.MICROSECONDS.toNanos(localTimestamp); // ns
		sink.setTimestamp(sample.flags, localTimestamp);
	}

	@Override
	public boolean test(Sample<ByteBuffer> sample)
	{
		// queue frame
		long localTimestamp = sample.timestamp;
		if (null != clockSource) {
			// process timestamp
			int err = clockSource.decide(localTimestamp, sample.size);
			if (0 != err) {
				// frame dropped
				sink.setTimestamp(sample.flags, Long.MAX_VALUE);
				return true;
			}
			localTimestamp = clockSource.normalize(localTimestamp);
			sample.timestamp = localTimestamp;
		}
		// enqueue sample
		final boolean wasEmpty;
		synchronized(this) {
			wasEmpty = sampleQueue.isEmpty();
			sampleQueue.addLast(sample);
		}
		LogUtils2.logVerbose("DecoderTextureQueue", "Node(%d, %s): queue frame %d wakeUp=%b", host.getStatus(), this.host.getName(), sample.timestamp, wasEmpty);
		// request re-examine
		if (wasEmpty)
			wakeUp();
		return true;
	}

	@Override
	public int getTextureId()
	{
		checkThread();
		return textureId;
	}

	@Override
	public float[] getTransform()
	{
		checkThread();
		return transformMatrix;
	}

	@Override
	public long getTimestamp()
	{
		checkThread();
		return (null == currentSample) ? Long.MAX_VALUE : currentSample.timestamp;
	}

	@Override
	public boolean isEndOfStream()
	{
		checkThread();
		// true means a new frame was latched, which the consumer then draws; at end of stream
		// there is none.
		if (checkEos()) {
			return false;
		} else if (!frameAvailable) {
			// waiting for next frame
			LogUtils2.logVerbose("DecoderTextureQueue", "Node(%d, %s): next frame not ready", host.getStatus(), this.host.getName());
			return false;
		}

		// consume next frame
		if (null == pendingSample) {
			LogUtils2.logError("DecoderTextureQueue", "Node(%d, %s): BUG: no pending sample", host.getStatus(), this.host.getName());
		}
		currentSample = pendingSample;
		pendingSample = null;
		frameAvailable = false;
		try {
			// check timestamp
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(transformMatrix);
			long compareTs = surfaceTexture.getTimestamp();
			if (null != currentSample) {
				long localTimestamp = currentSample.timestamp - timeOffset;
				// A mismatch is only logged; the latched frame is still used.
				if (TimeUnit.MICROSECONDS.toNanos(localTimestamp) != compareTs) {
					LogUtils2.logWarn("DecoderTextureQueue", "Node(%d, %s): timestamp mismatch: %dus vs %dns", host.getStatus(), host.getName(), localTimestamp, compareTs);
				}
			}
		} catch (Throwable ex) {
			// Any failure is reported to the host with code 513, and the method still returns true
			// and moves on to the next sample.
			host.reportError(ex, 513);
		}
		// advance pipeline
		queueNextSample();
		return true;
	}

	@Override
	public void onInput(int mask, int timestamp, Object input)
	{
		// Queues a sample only when none is in flight, which keeps the single-pending invariant.
		if(null == pendingSample) {
			queueNextSample();
		}
	}

	private void markFrameReady()
	{
		frameAvailable=true;
		// Lets the consumer know that isEndOfStream can now latch a frame.
		acceptor.accept(this);
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture)
	{
		LogUtils2.logVerbose("DecoderTextureQueue", "Node(%d, %s): onFrameAvailable", host.getStatus(), this.host.getName());

		// On API 21 and later, the listener already runs on the callback handler; on older
		// versions the call is run on that handler's thread, posting a FrameAvailableTask if
		// needed.
		if (Build.VERSION.SDK_INT >= 21) {
			markFrameReady();
		} else {
			final Handler looper = CallbackHandlers.getHandler();
			if (ThreadCompat.isCurrentThread(looper)) {
				markFrameReady();
			} else {
				looper.post(new FrameAvailableTask(this));
			}
		}

	}



	/**
	 * Public entry point for FrameAvailableTask, which runs it on the callback handler thread.
	 */
	public final void notifyFrameReady() {
		markFrameReady();
	}
}
