/*
 * Wraps a MediaCodec taken from an encoder session as a graph node that both receives input and
 * emits output. The constructor picks a bridge by SDK level, and the bridge calls back into this
 * node on the given looper. For byte-buffer input, free codec buffers are cleared and handed to
 * the connected input port, and filled ones come back through accept and queueInput. Surface input
 * skips that port and ends through signalEndOfInputStream. Output buffers go to the subclass's
 * handleOutput, and lifecycle calls post messages to the bridge. Output format and surface are
 * stored by tasks posted to the host, and codec exceptions are reported to the host with a numeric
 * code instead of being thrown.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.mediafw.CodecBridge;
import com.taobao.taopai.mediafw.InputBufferPort;
import com.taobao.taopai.mediafw.MediaBuffer;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPort;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;

import java.nio.ByteBuffer;

import app.media.LogFacade;

/**
 * base class for media codecs,
 * handles dispatching of input and output buffers to the codec.
 *
 */
public abstract class MediaCodecNode extends BaseMediaNode implements MediaPort {

	//our underlying codec client instance which abstracts away
	//API differences between platform versions
	private CodecBridge bridge;
	//underlying codec object
	public final MediaCodec codec;
	/**
	 * Only the 0x40000000 bit is read, by isFlagSet. It decides whether stopCodec or halt calls
	 * codec.stop().
	 */
	private final int configFlags;
	private final MediaFormat inputFormat;
	/**
	 * Read only by isEncoder within this class.
	 */
	private final boolean encoder;
	//surface provided by the codec bridge
	private Surface surface;
	/**
	 * Null until the codec reports a format and the posted OutputFormatTask has run; it then holds
	 * transformFormat's result.
	 */
	private MediaFormat outputFormat;
	/**
	 * Set through setOutputPort for byte-buffer input only; onInputBufferAvailable writes free
	 * codec buffers into it.
	 */
	private InputBufferPort<ByteBuffer> inputPort;
	/**
	 * End-of-input state bits used by flushPending; starts at 0 and is separate from the
	 * constructor's flags.
	 */
	public int flags = 0;

	/**
	 * The flags argument is kept as configFlags, not in the public flags field.
	 */
	public MediaCodecNode(NodeContext context, Looper looper, EncoderSession session, boolean encoder, int flags) {
		super(context);
		this.codec = session.getCodec();
		this.configFlags = flags;
		this.inputFormat = session.getFormat();

		this.encoder = encoder;
		// Both clients receive this node and the looper so that codec callbacks reach the dispatch
		// methods below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.bridge = new LollipopMediaCodecClient(codec, this, looper);
		} else {
			this.bridge = new LegacyMediaCodecClient(codec, this, looper);
		}
		
	}

	public final MediaFormat getInputFormat() {
		return inputFormat;
	}

	public MediaFormat getOutputFormat() {
		// Checks the host thread before reading, because outputFormat is assigned from a task
		// posted to the host.
		this.host.checkThread();
		return outputFormat;
	}

	public final Surface getSurface() {
		return surface;
	}

	private void setSurface(Surface surface) {
		this.surface = surface;
		this.host.setFlags(0);
	}

	@Override
	public OutputPort getInputPort(int index) {
		// Only port 0 exists, and only for byte-buffer input; a surface-input codec exposes no
		// input port and gets null.
		return (index == 0 && !this.isSurfaceInput()) ? this : null;
	}

	@Override
	public void setOutputPort(int index, OutputPort2 output) {
		if (index == 0 && !this.isSurfaceInput()) {
			// The cast is unchecked here; a port that is not an InputBufferPort fails with
			// ClassCastException.
			this.setInputPort((InputBufferPort<ByteBuffer>)output);
		}
	}

	public int checkSinkConnected() {
		// A surface-input codec needs no sink, so only byte-buffer input without a port fails,
		// with -1.
		if (!this.isSurfaceInput() && this.inputPort == null) {
			LogFacade.warn(
				"MediaCodec",
				"Node(%d, %s) sink port not connected",
				this.host.getId(),
				this.host.getName()
			);
			return -1;
		}
		return 0;
	}

	@Override
	public final int stop() {
		int ret = checkSinkConnected();
		if (ret < 0) {
			return ret;
		}
		// Returning 1 means the message was posted, not that the codec has stopped; a missing sink
		// returns -1 and posts nothing.
		this.bridge.postEmptyMessage(6);
		return 1;
	}

	@Override
	public final int release() {
		this.bridge.postEmptyMessage(7);
		return 1;
	}

	@Override
	public final int prepare() {
		this.bridge.postEmptyMessage(9);
		return 1;
	} 
	
	@Override
	public void close() {
		// Releases the codec directly on the calling thread, unlike release(), which only posts a
		// message.
		this.codec.release();
	}

	public final void reset() {
		this.bridge.postEmptyMessage(4);
	}

	/* queue a filled input buffer to the codec */
	public boolean queueInput(MediaBuffer<ByteBuffer> input) {
		ByteBuffer source = input.value;
		int index = input.index;
		// The queued region runs from position to limit: position 16 and limit 116 give offset 16
		// and size 100.
		int offset = source.position();
		int size = source.remaining();
		long pts = input.timestampUs;
		// The buffer's count field carries the codec flags passed to queueInputBuffer.
		int flags = input.count;
		LogFacade.verbose(
			"MediaCodec",
			"Node(%d, %s): queueInputBuffer index=%d %d +%d pts=%d flags=%d",
			this.host.getId(),
			this.host.getName(),
			index,
			offset,
			size,
			pts,
			flags
		);
		queueCodecInput(
			index,
			offset,
			size,
			pts,
			flags
		);
		// Always true: queueCodecInput reports failures to the host itself.
		return true;
	}

	@Override
	public void queueEndOfStream(MediaBuffer buf) {
		final int index = buf.index;
		LogFacade.verbose(
			"MediaCodec",
			"Node(%d, %s): queueInputBuffer index=%d EOS",
			this.host.getId(),
			this.host.getName(),
			index
		);
		// End of stream is an empty buffer (offset 0, size 0, pts 0) flagged END_OF_STREAM,
		// reusing the index the port returned.
		queueCodecInput(
			index,
			0,
			0,
			0L,
			MediaCodec.BUFFER_FLAG_END_OF_STREAM
		);
	}

	public void attachOutputSurface() throws Throwable {
		Surface surface = this.bridge.startWithSurface();
		// A null surface leaves the stored one unchanged; a non-null one is stored later by the
		// posted task.
		if (surface != null) {
			this.host.post(new SurfaceUpdateTask(this, surface));
		}
	}

	private void applySurface(Surface surface) {
		setSurface(surface);
	}

	private void updateState(int targetState)
	{
		MediaNode.State state;

		// targetState 0 maps to EXECUTING, and any other value, including negatives, maps to IDLE.
		if (targetState == 0)
		{
			state = MediaNode.State.EXECUTING;
		}
		else
		{
			state = MediaNode.State.IDLE;
		}

		this.host.setState(state);
	}

	public void stopCodec() throws Throwable {
		// The bridge is unrealized first; codec.stop() runs only when the 0x40000000 config bit is
		// set.
		this.bridge.unrealize();
		if (isFlagSet()) {
			this.codec.stop();
		}
	}

	private void stopCodecQuietly() throws Exception {
		// Stops the codec only when the 0x40000000 bit is clear, the opposite condition to
		// stopCodec.
		if (!isFlagSet()) {
			this.codec.stop();
		}
	}

	private void setIdle() {
		this.host.setState(MediaNode.State.IDLE);
	}

	private void setLoaded() {
		this.host.setState(MediaNode.State.LOADED);
	}
	
	private void onInputBufferAvailable(int index) {
		LogFacade.verbose(
			"MediaCodec",
			"Node(%d, %s): onInputBufferAvailable: %d",
			this.host.getId(),
			this.host.getName(),
			index
		);
		ByteBuffer input = getInputBuffer(index);
		// getInputBuffer has already reported the error, so the buffer index is dropped.
		if (input == null) {
			return;
		}
		// Resets position and limit so the port can fill the whole capacity from offset 0.
		input.clear();
		this.inputPort.write(index, input);
	}

	public final boolean isEncoder() {
		return this.encoder;
	}

	/* detect surface input */
	public final boolean isSurfaceInput() {
		return this.inputFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT) &&
		CodecCapabilities.COLOR_FormatSurface == this.inputFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
	}

	private boolean trySignalEndOfInput() {
		// Only surface input signals here; byte-buffer input ends through queueEndOfStream. The
		// result is true in both cases.
		if (isSurfaceInput()) {
			signalEndOfInput();
		}
		return true;
	}

	// bit 1: end of input requested, bit 2: end of input signalled
	private boolean flushPending() {
		// Example: flags 0 returns false. Flags 1 signals, becomes 3 and returns true. Flags 3
		// returns true without signalling again.
		if ((this.flags & 1) == 0) {
			return false;
		}
		if ((this.flags & 2) == 0) {
			if (trySignalEndOfInput()) {
				this.flags |= 2;
			}
		}
		return true;
	}

	public void requestEndOfInput() {
		this.flags |= 1;
		// Repeated calls do not signal twice, because bit 2 stays set after the first one.
		flushPending();
	}

	@Override
	public final void sendCommand(int opcode, int arg) {
		// Opcodes other than 0, 1 and 2 are ignored.
		switch (opcode) {
		case 0:
			updateState(arg);
			break;
		case 1:
			setIdle();
			break;
		case 2:
			setLoaded();
			break;
		}
	}

	@Override
	public void onEndOfStream(int flags) {
		// Posts the reset message whatever flags value is given.
		reset();
	}

	@Nullable
	public MediaFormat queryOutputFormat() {
		try {
			return this.codec.getOutputFormat();
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): getOutputFormat",
				this.host.getId(),
				this.host.getName()
			);
			// On failure the error is reported with code 774 and null is returned, so callers must
			// handle null.
			this.host.reportError(ex, 774);
			return null;
		}
	}

	@Nullable
	private ByteBuffer getInputBuffer(int index) {
		try {
			return this.bridge.getInputBuffer(index);
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): getInputBuffer %d",
				this.host.getId(),
				this.host.getName(),
				index
			);
			// Reported with code 773; the caller drops the buffer when it gets null.
			this.host.reportError(ex, 773);
			return null;
		}
	}

	@Nullable
	public ByteBuffer getOutputBuffer(int index) {
		try {
			return this.bridge.getOutputBuffer(index);
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): getOutputBuffer %d",
				this.host.getId(),
				this.host.getName(),
				index
			);
			// Reported with code 772 and null is returned instead of throwing.
			this.host.reportError(ex, 772);
			return null;
		}
	}

	public void releaseOutputBuffer(int index) {
		try {
			// Releases without rendering; renderOutputBuffer goes through the bridge with a
			// timestamp instead.
			this.codec.releaseOutputBuffer(index, false);
		} catch (Exception ex) {
			LogFacade.error("MediaCodec", "guardedReleaseOutputBuffer", ex);
			this.host.reportError(ex, 770);
		}
	}

	public void renderOutputBuffer(int index, long pts) {
		try {
			// Failures use code 770, the same code releaseOutputBuffer reports.
			this.bridge.releaseOutput(index, pts);
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): guardedReleaseOutputBuffer",
				this.host.getId(),
				this.host.getName()
			);
			this.host.reportError(ex, 770);
		}
	}

	private void signalEndOfInput() {
		try {
			// Failures are logged and reported to the host.
			this.codec.signalEndOfInputStream();
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): signalEndOfInputStream",
				this.host.getId(),
				this.host.getName()
			);
			this.host.reportError(ex, 768);
		}
	}

	private void queueCodecInput(int index, int offset, int size, long pts, int flags) {
		try {
			// Failures are logged and reported to the host.
			this.codec.queueInputBuffer(index, offset, size, pts, flags);
		} catch (Throwable ex) {
			LogFacade.verbose(
				"MediaCodec",
				ex,
				"Node(%d, %s): queueInputBuffer index=%d offset=%d size=%d pts=%d flags=%d",
				this.host.getId(),
				this.host.getName(),
				index,
				offset,
				size,
				pts,
				flags
			);
			this.host.reportError(ex, 768);
		}
	}
	/**
	 * callback from codec client to dispatch ready input buffer
	 */
	public void dispatchInputBuffer(int index) {
		try {
			// Any throwable, including one from the input port's write, is reported as 768 instead
			// of reaching the bridge.
			onInputBufferAvailable(index);
		} catch (Throwable ex) {
			this.host.reportError(ex, 768);
		}
	}

	/**
	 * callback from codec client when output buffer is ready
	 */
	public void onOutputBuffer(int bufferIndex, MediaCodec.BufferInfo bufferInfo) {
		LogFacade.verbose(
			"MediaCodec",
			"Node(%d, %s): dequeueOutputBuffer index=%d %d +%d flags=%d pts=%d",
			this.host.getId(),
			this.host.getName(),
			bufferIndex,
			bufferInfo.offset,
			bufferInfo.size,
			bufferInfo.flags,
			bufferInfo.presentationTimeUs
		);
		try {
			// Subclass handleOutput failures are reported as 768 instead of propagating to the
			// bridge.
			handleOutput(bufferIndex, bufferInfo);
		} catch (Throwable ex) {
			this.host.reportError(ex, 768);
		}
	}

	/**
	 * callback from codec client when the output format becomes available.
	 */ 
	public void onOutputFormatChanged(MediaFormat newOutputFormat) {
		String mimeType = newOutputFormat.getString(MediaFormat.KEY_MIME);
		LogFacade.info(
			"MediaCodec",
			"Node(%d, %s): output format available: %s",
			this.host.getId(),
			this.host.getName(),
			mimeType
		);
	
		// The MIME type is used only for logging; the whole format is posted so it is stored
		// through OutputFormatTask.
		this.host.post(new OutputFormatTask(this, newOutputFormat));
	}

	private void setOutputFormat(MediaFormat newOutputFormat) {
		// transformFormat runs before storing, so subclasses decide what getOutputFormat returns.
		this.outputFormat = transformFormat(newOutputFormat);
		this.host.setFlags(0);
	}

	public void onError(Exception ex) {
		this.host.reportError(ex, 769);
	}

	/* hook for subclasses to adjust the reported output format */
	public MediaFormat transformFormat(MediaFormat newOutputFormat) {
		return newOutputFormat;
	}

	/* handle a dequeued output buffer */
	public abstract void handleOutput(int index, MediaCodec.BufferInfo bufferInfo)
		throws Throwable;

	public void handlePrepare() {
		int size;
		try {
			// Success calls setSize(0, 0); any throwable is reported and gives setSize(0, -1).
			attachOutputSurface();
			size = 0;
		} catch (Throwable ex) {
			size = -1;
			this.host.reportError(ex, 768);
		}
		this.host.setSize(0, size);
	}

	public void handleStop() {
		try {
			stopCodec();
		} catch (Throwable ex) {
			this.host.reportError(ex, 768);
		}
		// setSize(1, 0) is called even when stopCodec threw.
		this.host.setSize(1, 0);
	}

	public void halt() {
		try {
			stopCodecQuietly();
		} catch (Throwable ex) {
			this.host.reportError(ex, 768);
		}
		// setSize(2, 0) is called even when stopping failed.
		this.host.setSize(2, 0);
	}

	private final boolean isFlagSet() {
		return (0x40000000 & this.configFlags) != 0;
	}

	/**
	 * Static entry points let the task classes reach the private setters.
	 */
	public static void applyOutputFormat(MediaCodecNode codecNode, MediaFormat newOutputFormat) {
		codecNode.setOutputFormat(newOutputFormat);
	}

	public static void applySurfaceTo(MediaCodecNode codecNode, Surface surface) {
		codecNode.applySurface(surface);
	}


	private void setInputPort(InputBufferPort<ByteBuffer> inputPort) {
		this.inputPort = inputPort;
	}

	@Override
	public boolean accept(Object rawBuffer) {
		// Always returns true, since queueInput reports failures to the host instead.
		return queueInput((MediaBuffer<ByteBuffer>)rawBuffer);
	}
}
