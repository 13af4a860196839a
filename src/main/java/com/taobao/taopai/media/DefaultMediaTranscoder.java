/*
 * Transcodes one media source by building a node graph inside a DefaultMediaPipeline. A demuxer
 * feeds a video decoder that renders into a texture queue, and a GL scaler crops, rotates and
 * scales each frame into the encoder's input surface. Encoded video and the passed-through audio
 * then go to a muxer. The setters must be called before start(), because buildGraph and the node
 * factory methods read those fields when nodes are created. start, stop and close only post
 * messages to the worker HandlerThread, which runs the pipeline on the same looper. Pipeline
 * events are reposted to the caller's callbackHandler.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.math.MathUtils;
import android.view.Surface;

import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.mediafw.PipelineNode;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.CropNode;
import com.taobao.taopai.mediafw.impl.DecoderTextureQueue;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.FfVideoEncoderNode;
import com.taobao.taopai.mediafw.impl.MediaCodecDecoderNode;
import com.taobao.taopai.mediafw.impl.MediaExtractorNode;
import com.taobao.taopai.mediafw.impl.MediaMuxerNode;
import com.taobao.taopai.mediafw.impl.SampleQueue;
import com.taobao.taopai.mediafw.impl.SinglePortNode;
import com.taobao.taopai.mediafw.impl.MediaCodecEncoderNode;
import com.taobao.taopai.mediafw.impl.SurfaceToImageNode;
import com.taobao.taopai.mediafw.impl.TimeRangeTrimmer;
import com.taobao.taopai.mediafw.impl.TimeWindow;
import com.taobao.taopai.mediafw.impl.VideoScaler;
import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.EncoderCallbacks;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.tixel.api.media.ProgressCallback;
import com.taobao.tixel.graphics.color.ColorInfo;
import com.taobao.tixel.graphics.opengl.DrawEngine;
import com.taobao.tixel.media.StreamFlags;

import java.io.Closeable;
import java.io.File;

import app.media.LogFacade;
import app.media.Provider2;
import app.media.ThreadUtils2;

/**
 * Implements Handler.Callback so the MSG_* messages run on the worker thread, and PipelineListener
 * so it receives the pipeline's node events.
 */
public final
class DefaultMediaTranscoder implements
	Handler.Callback,
	PipelineListener,
	Closeable
{
	/**
	 * Callbacks reached through notifyCompleted and notifyError; the pipeline events behind them
	 * are first reposted to callbackHandler.
	 */
	public interface TranscodeListener
	{
		void onCompleted(DefaultMediaTranscoder transcoder);
		void onError(DefaultMediaTranscoder transcoder,MediaPipelineException error);
	}

	/**
	 * Thread that receives listener, progress and error tasks, so caller code never runs on the
	 * worker looper.
	 */
	private final Handler callbackHandler;
	/**
	 * Owns the looper shared by the pipeline, workerHandler and, by default, every looper-based
	 * node.
	 */
	private final HandlerThread workerThread;
	private final Handler workerHandler;
	/**
	 * Its looper hosts the video encoder node only when policy bit 0x1 is set; otherwise it is
	 * started but unused by the graph.
	 */
	private final HandlerThread encoderThread;

	private final AbstractTracker tracker;
	private EncoderCallbacks trackingSink;
	private final GlCommandQueue2 eglCore;
	private final DrawEngine glContext;
	private final DefaultMediaPipeline pipeline;
	private TranscodeListener listener;
	private ProgressCallback<? super DefaultMediaTranscoder> progressListener;
	private MediaSource inputSource;
	private MediaSource secondaryInputSource;
	/**
	 * The MIN_VALUE/MAX_VALUE pair means no trimming; hasTrimRange looks only at the start value.
	 */
	private long trimStartUs=Long.MIN_VALUE;
	private long trimEndUs=Long.MAX_VALUE;
	/**
	 * An all-zero rect means the full display frame; a zero right or bottom edge means the full
	 * width or height.
	 */
	private final Rect cropRect=new Rect();
	/**
	 * Zero means use the crop size, falling back to the display size, as resolved in
	 * createVideoEncoderNode.
	 */
	private int outputWidth;
	private int outputHeight;
	private final CodecFactory encoderFactory;
	/**
	 * Bit flags read here (0x1 encoder thread, 0x2 decoder time offset, 0x40000000 asynchronous
	 * close) and also passed unchanged into several nodes.
	 */
	private final int policies;

	/**
	 * Starts both threads and creates the pipeline on the worker looper. It also acquires eglCore,
	 * which is released only in awaitWorkerExit after the worker thread has died.
	 */
	public
	DefaultMediaTranscoder(
		@NonNull
		GlCommandQueue2 eglCore,
		@NonNull
		DrawEngine glContext,
		@NonNull
		Handler callbackHandler,
		@NonNull
		CodecFactory encoderFactory,
		int policies)
	{
		tracker = TrackingFacade.TRACKER;

		LogFacade.info("MediaTranscoder", "creating DefaultMediaTranscoder: policies=0x%x", policies);

		this.policies = policies;

		this.eglCore = eglCore;
		this.callbackHandler = callbackHandler;
		this.glContext = glContext;
		this.workerThread = new HandlerThread("MediaTX");
		this.workerThread.start();
		final Looper workerLooper = this.workerThread.getLooper();
		// The Handler uses this class as its callback, so handleMessage runs on the worker thread,
		// in order with the pipeline's own work on that looper.
		this.workerHandler = new Handler(workerLooper,this);
		this.encoderThread = new HandlerThread("MediaTX/Encoder");
		this.encoderThread.start();
		this.pipeline = new DefaultMediaPipeline(workerLooper);
		this.pipeline.setListener(this);
		this.pipeline.setDriver(new ProcessorNodeAdapter(this));
		// Under the asynchronous-close policy, ProcessorStartTask is registered to run when the
		// pipeline reports that it has closed.
		if (isPolicyEnabled()) {
			this.pipeline.setOnClosed(new ProcessorStartTask(this));
		}
		this.encoderFactory = encoderFactory;

		eglCore.acquire();
	}

	public void setListener(final TranscodeListener listener) {
		this.listener = listener;
	}

	public void setProgressListener(final ProgressCallback<? super DefaultMediaTranscoder> listener) {
		this.progressListener = listener;
	}

	public void setTrackingSink(EncoderCallbacks trackingSink) {
		this.trackingSink = trackingSink;
	}

	/**
	 * Both values are in microseconds. They must be set before start(), because the trimmers,
	 * sample queue offset and timestamp window are built from them.
	 */
	public void setTrimRange(final long start,final long end) {
		this.trimStartUs = start;
		this.trimEndUs = end;
	}

	/**
	 * Setting only the end leaves trimming off, because this check looks only at the start value.
	 */
	private boolean hasTrimRange() {
		return Long.MIN_VALUE!=this.trimStartUs;
	}

	public void setOutputSize(final int width,final int height) {
		this.outputWidth = width;
		this.outputHeight = height;
	}

	public void setCropRect(int left,int top,int right,int bottom) {
		this.cropRect.set(left,top,right,bottom);
	}

	public void setInputFile(final File inputFile)
	{
		this.inputSource = new MediaSource(inputFile);
	}

	public void setInputUri(final Context context,final Uri uri)
	{
		this.inputSource = new MediaSource(context,uri);
	}

	public void setSecondaryInputFile(File secondaryInputFile)
	{
		this.secondaryInputSource = new MediaSource(secondaryInputFile);
	}

	/**
	 * Asynchronous: returns immediately, and the pipeline starts when the worker handles
	 * MSG_START.
	 */
	public void start() {
		this.workerHandler.sendEmptyMessage(MSG_START);
	}

	public void stop() {
		this.workerHandler.sendEmptyMessage(MSG_STOP);
	}

	/**
	 * Does nothing once the worker thread has died. Without the policy bit, it blocks for up to
	 * one second while the worker processes MSG_CLOSE and quits.
	 */
	@Override
	public void close() {
		if (this.workerThread.isAlive()) {
			this.workerHandler.sendEmptyMessage(MSG_CLOSE);
			if (!isPolicyEnabled()) {
				this.awaitWorkerExit();
			}
		}
	}

	private static final
	int MSG_START = 1;
	private static final
	int MSG_DRAIN = 2;
	private static final
	int MSG_STOP = 3;
	private static final
	int MSG_CLOSE = 4;

	/**
	 * Waits at most 1000 ms. eglCore is released only if the thread has really ended, so a stuck
	 * worker keeps the GL queue acquired. An interrupt is logged, and the liveness check still
	 * runs.
	 */
	void awaitWorkerExit() {
		try {
			this.workerThread.join(1000);
		}
		catch (InterruptedException ie) {
			tracker.logException(ie);
		}

		if (!this.workerThread.isAlive()) {
			this.eglCore.release();
		}

		LogFacade.info("MediaTranscoder", "pipeline closed");
	}

	private
	void startPipeline()
	{
		this.pipeline.start();
	}

	private
	void drainPipeline()
	{
		this.pipeline.activate();
	}

	private
	void stopPipeline()
	{
		this.pipeline.flushNodes();
	}

	/**
	 * Runs on the worker thread. With the policy bit set, the pipeline is activated before closing
	 * and the threads are left running. Otherwise the threads are quit here, which lets
	 * awaitWorkerExit's join return.
	 */
	private
	void releaseResources()
	{
		if (isPolicyEnabled()) {
			this.pipeline.activate();
		}
		this.pipeline.close();
		if (!isPolicyEnabled()) {
			this.releaseThreads();
		}
	}

	/**
	 * Divides elapsed seconds by the trim length in seconds and clamps the result to [0,1]. For
	 * example, a trim from 2,000,000 to 12,000,000 µs gives 10 s, so a progress value of 2.5 is
	 * reported as 0.25.
	 */
	private
	void notifyProgress(final float progress)
	{
		if (null != this.progressListener) {
			this.progressListener.onProgress(
				this,0,
				MathUtils.clamp(progress / ((this.trimEndUs - this.trimStartUs) / 1000000.0f),0.0f,1.0f)
			);
		}
	}

	@Override
	public void onFloatChanged(
		final PipelineNode target,
		final Provider2<?> port,
		final float value)
	{
		// only progress reported by the muxer node counts
		if (8 != target.attach(port)) {
			return ;
		}
		// deliver on the callback thread
		this.callbackHandler.post(new ScaleTask(this, value));
	}

	/**
	 * Package-visible entry point into notifyProgress for code outside the listener callbacks.
	 */
	void postProgress(final float progress)
	{
		this.notifyProgress(progress);
	}

	/**
	 * Reacts to any int change, whatever the port or value: it activates the reporting node and
	 * posts InitTask to the callback thread.
	 */
	@Override
	public void onIntChanged(final PipelineNode target,final Provider2<?> port,final int value)
	{
		target.activate();
		// deliver on the callback thread
		this.callbackHandler.post(new InitTask(this));
	}

	@Override
	public void onStarted(final PipelineNode target)
	{
	}

	void notifyCompleted()
	{
		if (null != this.listener) {
			this.listener.onCompleted(this);
		}
	}

	/**
	 * Only reposts; no pipeline teardown happens here, so the listener decides whether to stop or
	 * close.
	 */
	@Override
	public void onError(final PipelineNode target,final MediaPipelineException error)
	{
		this.callbackHandler.post(new ErrorTask(this, error));
	}

	void notifyError(final MediaPipelineException error)
	{
		if (null != this.listener) {
			this.listener.onError(this,error);
		}
	}

	/**
	 * Under the policy bit, ReleaseTask is posted to the worker before both quit requests are
	 * issued.
	 */
	void releaseThreads()
	{
		if (isPolicyEnabled()) {
			this.workerHandler.post(new ReleaseTask(this));
		}
		ThreadUtils2.quitSafely(this.workerThread);
		ThreadUtils2.quitSafely(this.encoderThread);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START:
			this.startPipeline();
			break;
		case MSG_DRAIN:
			this.drainPipeline();
			break;
		case MSG_STOP:
			this.stopPipeline();
			break;
		case MSG_CLOSE:
			this.releaseResources();
			break;
		}
		return false;
	}

	/**
	 * The encoder size is the output size when set, otherwise the crop size, otherwise the source
	 * display size. For example, with no crop, a 1920x1080 source and setOutputSize(720, 0), the
	 * result is 720x1080. The factory's result type decides which node factory wraps it, and both
	 * register under node id 6.
	 */
	private
	Provider2<? extends MediaNode> createVideoEncoderNode(
		final MediaGraph graph,
		final Looper looper,
		final MediaFormat videoFormat) throws Throwable
	{
		int cropWidth = this.cropRect.width();
		int cropHeight = this.cropRect.height();

		if (cropWidth == 0 || cropHeight == 0) {
			cropWidth = MediaFormatUtils.getDisplayWidth(videoFormat);
			cropHeight = MediaFormatUtils.getDisplayHeight(videoFormat);
		}

		final MediaFormat encoderFormat = MediaFormat.createVideoFormat(
			"video/raw",
			this.outputWidth == 0 ? cropWidth : this.outputWidth,
			this.outputHeight == 0 ? cropHeight : this.outputHeight
		);

		// When the stream flag is set, the source's color fields are copied. Otherwise a fixed
		// colorspace and range are written for the encoder.
		if (StreamFlags.isFlagSet(policies)) {
			MediaFormatUtils.copyColorFields(encoderFormat, videoFormat);
		}
		else {
			encoderFormat.setString("ff-colorspace", "bt470bg");
			encoderFormat.setInteger("color-range", 2);
		}

		final Object encoder = this.encoderFactory.create(encoderFormat);

		if (encoder instanceof EncoderSession) {
			return graph.addNode(6, "VideoE", new LooperConfigNodeFactory(this, looper, encoder));
		}
		else {
			return graph.addNode(6, "VideoE", new LooperObjectNodeFactory(looper, encoder));
		}
	}

	
	/**
	 * Casts to EncoderSession, so it only accepts encoders created by the factory as
	 * EncoderSession.
	 */
	CropNode createVideoEncoder(
		final Looper looper,
		final Object encoder,
		final NodeContext context)
		throws Throwable
	{
		return new CropNode(context, looper, (EncoderSession) encoder, this.policies);
	}

	/**
	 * Casts to X264Encoder, so it only accepts encoders of that type.
	 */
	static
	FfVideoEncoderNode createFfmpegEncoder(
		final Looper looper,
		final Object encoder,
		final NodeContext context)
		throws Throwable
	{
		return new FfVideoEncoderNode(context, looper, (X264Encoder) encoder, 16);
	}

	/**
	 * Input geometry passes right/bottom coordinates, while output geometry passes width/height
	 * extents computed as right-left and bottom-top. For example, a 1280x720 source with an empty
	 * crop rect gives input region 0,0,1280,720. Output crop keys that are missing default to the
	 * full encoder frame.
	 */
	private
	void configureScaler(final VideoScaler node,final MediaFormat videoFormat,final MediaFormat encoderFormat)
	{
		node.setRotation(MediaFormatUtils.getInteger(videoFormat, MediaFormat.KEY_ROTATION, 0));

		int outputCropWidth = encoderFormat.getInteger(MediaFormat.KEY_WIDTH);
		int outputCropHeight = encoderFormat.getInteger(MediaFormat.KEY_HEIGHT);
		int outputCropLeft = MediaFormatUtils.getCropLeft(encoderFormat, 0);
		int outputCropTop = MediaFormatUtils.getCropTop(encoderFormat, 0);
		int outputCropRight = MediaFormatUtils.getCropRight(encoderFormat, outputCropWidth);
		int outputCropBottom = MediaFormatUtils.getCropBottom(encoderFormat, outputCropHeight);

		int width = MediaFormatUtils.getDisplayWidth(videoFormat);
		int height = MediaFormatUtils.getDisplayHeight(videoFormat);

		{
			// crop region
			node.setInputGeometry(
				width, height, this.cropRect.left, this.cropRect.top,
				this.cropRect.right != 0 ? this.cropRect.right : width,
				this.cropRect.bottom != 0 ? this.cropRect.bottom : height);
		}

		node.setOutputGeometry(
			outputCropWidth, outputCropHeight, outputCropLeft, outputCropTop,
			outputCropRight - outputCropLeft,
			outputCropBottom - outputCropTop);

		// -1 is passed when the encoder format carries no ff-pixel-format key.
		node.setPixelFormat(MediaFormatUtils.getInteger(
			encoderFormat,"ff-pixel-format",
			-1));
	}

	/**
	 * Node ids are fixed: 0 demuxer, 1 audio demuxer, 2 decoder input, 3 decoder, 4 texture queue,
	 * 5 scaler, 6 encoder, 7 encoder output, 8 muxer, 9 ffmpeg encoder input, 16 audio queue. Each
	 * node is looked up first and created only when absent. An early return while a surface or the
	 * encoder format is not ready therefore keeps the nodes built so far, and a repeated call
	 * resumes from there. Every path returns 0.
	 */
	int buildGraph(
		final PipelineNode target,
		final MediaGraph graph) throws Throwable
	{
		Provider2 mainSource = graph.getNode(0);
		Provider2 audioSource = graph.getNode(1);
		Provider2 decoderInput = graph.getNode(2);
		Provider2 decoder = graph.getNode(3);
		Provider2 textureQueue = graph.getNode(4);
		Provider2 scaler = graph.getNode(5);
		Provider2 encoder = graph.getNode(6);
		Provider2 encoderOutput = graph.getNode(7);
		Provider2 muxer = graph.getNode(8);
		Provider2 audioQueue = graph.getNode(16);

		final Looper workerLooper=this.workerHandler.getLooper();
		final Looper videoLooper;

		// With policy bit 0x1, the video encoder gets its own thread; otherwise it shares the
		// worker looper.
		if (0<(this.policies & 1)) {
			videoLooper = this.encoderThread.getLooper();
		}
		else {
			videoLooper = workerLooper;
		}

		// create main source node
		if (null==mainSource) {
			// The demuxer is configured right after creation; its data source and seeker come from
			// the fields set before start.
			mainSource = graph.addNode(0, "Demuxer", new LooperFactory(this, workerLooper));
			((MediaExtractorNode) mainSource.get()).setDataSource(this.inputSource);

			if (this.hasTrimRange()) {
				((MediaExtractorNode) mainSource.get()).setSeeker(new TimeRangeTrimmer(this.trimStartUs,this.trimEndUs));
			}
		}

		final MediaExtractorNode mainSourceNode = (MediaExtractorNode) mainSource.get();

		MediaFormat videoFormat = null;
		int videoInputStream = -1;
		int audioInputStream = -1;
		MediaFormat audioFormat = null;

		// map AV streams
		int trackIndex = 0;
		// Tracks are scanned until getTrack returns null. Only the first video track and the first
		// supported audio track are used, and later ones are logged and dropped.
		while (mainSourceNode.getTrack(trackIndex) != null) {
			final MediaFormat trackFormat = mainSourceNode.getTrackFormat(trackIndex);
			final String MIME = trackFormat.getString(MediaFormat.KEY_MIME);
			if (MediaFormatUtils.isVideoMime(MIME)) {
				if (videoFormat == null) {
					videoInputStream = trackIndex;
					videoFormat = trackFormat;
				}
				else {
					LogFacade.warn("MediaTranscoder", "video stream ignored: index=%d %s", trackIndex, MIME);
				}
			}
			else if (MediaFormatUtils.isAudioMime(MIME)) {
				if (!MediaFormatUtils.isSupportedAudioCodec(MIME)) {
					tracker.logLazyWithTag("UNSUPPORTED_AUDIO_FORMAT", "", trackFormat::toString);
					LogFacade.warn("MediaTranscoder", "unsupported audio stream ignored: index=%d %s", trackIndex, MIME);
				}
				else if (audioFormat == null) {
					audioInputStream = trackIndex;
					audioFormat = trackFormat;
				}
				else {
					LogFacade.warn("MediaTranscoder", "audio stream ignored: index=%d %s", trackIndex, MIME);
				}
			}
			trackIndex++;
		}

		if (audioInputStream >= 0) {
			// create an audio data source
			if (null == audioSource) {
				// The audio is read by a second extractor on the same input, so audio and video
				// samples can be pulled independently.
				audioSource = graph.addNode(1, "AudioDemuxer", new LooperProcessorNodeFactory(workerLooper));
				((MediaExtractorNode) audioSource.get()).setDataSource(this.inputSource);

				if (this.hasTrimRange()) {
					((MediaExtractorNode) audioSource.get()).setSeeker(new TimeRangeTrimmer(this.trimStartUs, this.trimEndUs));
				}
			}

			// create audio queue node
			if (null == audioQueue) {
				audioQueue = graph.addNode(16, "AudioQueue", ProcessorPassthroughNodeFactory.INSTANCE);
				// 0x100000 bytes is used when the audio format gives no maximum input size.
				final int bufferSize = MediaFormatUtils.getMaxInputSize(audioFormat, 0x100000);
				((SampleQueue) audioQueue.get()).setBufferSize(bufferSize);
				((SampleQueue) audioQueue.get()).setTimeOffset(this.hasTrimRange() ? -this.trimStartUs : 0);
				graph.connect(audioSource, audioInputStream, audioQueue, 0);
			}
		}

		if (videoInputStream >= 0 && decoderInput == null) {
			decoderInput = graph.addNode(2, "VideoD_In", ProcessorSinkNodeFactory.INSTANCE);
			graph.connect(mainSource, videoInputStream, decoderInput, 0);
		}

		final MediaFormat videoEncoderFormat;

		if (videoInputStream >= 0) {
			if (null == textureQueue) {
				final GlMessageThread glThread = this.eglCore.getHandler(0);
				textureQueue = graph.addNode(4, "VideoD_Out", new GlRendererNodeFactory(glThread));

				if (this.hasTrimRange()) {
					((DecoderTextureQueue) textureQueue.get()).setTimestampMapper(new TimeWindow(this.trimStartUs, this.trimEndUs));
				}
			}

			final Surface videoSurface = ((DecoderTextureQueue) textureQueue.get()).getSurface();
			// The decoder cannot be configured until the texture queue's surface exists.
			if (null == videoSurface) {
				// decoder output surface not ready yet
				return 0;
			}

			if (null == decoder) {
				final String sourceMime = videoFormat.getString(MediaFormat.KEY_MIME);
				final MediaCodec videoDecoder = MediaCodec.createDecoderByType(sourceMime);
				try {
					// If configure throws, the codec is released before rethrowing so a failed
					// build does not hold a decoder.
					videoDecoder.configure(videoFormat, videoSurface, null, 0);
				}
				catch (Throwable t) {
					videoDecoder.release();
					throw t;
				}
				final EncoderSession session = new EncoderSession(videoDecoder, videoFormat);
				decoder = graph.addNode(3, "VideoD", new LooperNodeFactory3(this, workerLooper, session));

				// Policy bit 0x2 gives the decoder node a time offset of 10.
				if (0 != (this.policies & 2)) {
					((MediaCodecDecoderNode) decoder.get()).setTimeOffset(10L);
				}

				graph.connect(decoderInput, 0, decoder, 0);
				graph.connect(decoder, 0, textureQueue, 0);
			}

			if (null == encoder) {
				encoder = this.createVideoEncoderNode(graph,videoLooper,videoFormat);
			}

			final MediaFormat encoderInputFormat;
			final Surface videoEncoderInputSurface;
			Provider2 encoderInput;

			// A MediaCodecEncoderNode exposes its own input surface. An FfVideoEncoderNode instead
			// needs a SurfaceToImageNode (id 9), whose surface the scaler draws into.
			if (encoder.get() instanceof MediaCodecEncoderNode) {
				final MediaCodecEncoderNode encoderNode = (MediaCodecEncoderNode) encoder.get();
				encoderInputFormat = encoderNode.getInputFormat();
				videoEncoderFormat = encoderNode.getOutputFormat();
				videoEncoderInputSurface = encoderNode.getSurface();
				encoderInput = null;
			}
			else {
				final FfVideoEncoderNode encoderNode = (FfVideoEncoderNode) encoder.get();
				encoderInputFormat = encoderNode.getFormat();
				videoEncoderFormat = encoderNode.getOutputFormat();
				encoderInput = graph.getNode(9);
				if (null == encoderInput) {
					encoderInput = graph.addNode(9, "VideoE/In", SimpleNodeFactory.INSTANCE);
					graph.connect(encoderInput, 0, encoder, 0);
					((SurfaceToImageNode) encoderInput.get()).configureFromFormat(encoderInputFormat, 2);
				}
				videoEncoderInputSurface = ((SurfaceToImageNode) encoderInput.get()).getSurface();
			}

			if (null == encoderOutput) {
				encoderOutput = graph.addNode(7, "VideoE_Out", PassthroughNodeFactory2.INSTANCE);
				graph.connect(encoder, 0, encoderOutput, 0);
			}

			// Nodes added above stay in the graph, so the next call starts at the scaler.
			if (null == videoEncoderInputSurface) {
				// encoder input surface not ready yet
				return 0;
			}

			// initialize scaler
			if (null == scaler) {
				final GlMessageThread glThread=this.eglCore.getHandler(0);
				scaler = graph.addNode(5, "VideoScaler", new RendererNodeFactory(this, glThread));
				((VideoScaler) scaler.get()).setSurface(videoEncoderInputSurface);

				// Using the source color info for both input and output keeps the scaler from
				// changing the colorspace.
				if (StreamFlags.isFlagSet(this.policies)) {
					final ColorInfo inputColorSpace = MediaFormatUtils.getColorInfo(videoFormat);
					((VideoScaler) scaler.get()).setInputColorSpace(inputColorSpace);
					((VideoScaler) scaler.get()).setOutputColorSpace(inputColorSpace);
				}
				// Configured from the encoder's input format, which is where any crop keys and the
				// pixel format are read.
				configureScaler((VideoScaler) scaler.get(),videoFormat,encoderInputFormat);
				// connect decoder output to scaler input
				graph.connect(textureQueue, 0, scaler, 0);

				// connect scaler output to encoder input
				if (null != encoderInput) {
					graph.connect(scaler, 0, encoderInput, 0);
				}
				else {
					graph.connect(scaler, 0, encoder, 0);
				}
			}
		}
		else {
			videoEncoderFormat = null;
		}
		// A video track whose encoder has not produced an output format yet postpones creating the
		// muxer.
		if (null != videoFormat && null == videoEncoderFormat) {
			return 0;
		}

		if (null == muxer) {
			// The video track is added first and becomes the main stream. Audio becomes the main
			// stream only without video, and with neither, -1 is posted.
			muxer = graph.addNode(8, "Muxer", new LooperSourceFactory(this, workerLooper));
			int mainStream = -1;

			if (null != videoEncoderFormat) {
				mainStream = ((MediaMuxerNode) muxer.get()).addTrack(videoEncoderFormat);
				graph.connect(encoderOutput, 0, muxer, mainStream);
			}
			if (null != audioFormat) {
				final int index = ((MediaMuxerNode) muxer.get()).addTrack(audioFormat);
				if (mainStream < 0) {
					mainStream = index;
				}
				graph.connect(audioQueue, 0, muxer, index);
			}

			((MediaMuxerNode) muxer.get()).postCommand(mainStream);
		}
		return 0;
	}

	
	/**
	 * Unlike newDemuxerNode, this passes the policies and tracker into the extractor.
	 */
	MediaExtractorNode createDemuxerNode(
		final Looper looper,
		final NodeContext context
	) throws Throwable
	{
		return new MediaExtractorNode(context,looper,this.policies,this.tracker);
	}

	static
	MediaExtractorNode newDemuxerNode(
		final Looper looper,
		final NodeContext context)
		throws Throwable
	{
		return new MediaExtractorNode(context,looper);
	}

	static
	SampleQueue newQueueNode(final NodeContext context)
		throws Throwable
	{
		return new SampleQueue(context);
	}

	static
	SinglePortNode newSinkNode(final NodeContext context)
		throws Throwable
	{
		return new SinglePortNode<>(context);
	}

	static
	DecoderTextureQueue newTextureNode(GlMessageThread glThread,NodeContext context) throws Throwable
	{
		return new DecoderTextureQueue(context,glThread);
	}

	
	MediaCodecDecoderNode createVideoDecoderNode(
		final Looper looper,
		final EncoderSession session,
		final NodeContext context) throws Throwable
	{
		 // The true flag and the policies are passed straight into the decoder node.
		 return new MediaCodecDecoderNode(context, looper, session, true, this.policies);
	}

	static
	SurfaceToImageNode newSurfaceInputNode(final NodeContext context) throws Throwable
	{
		return new SurfaceToImageNode(context);
	}

	static
	ByteBufferSampleLink newStreamNode(final NodeContext context) throws Throwable
	{
		return new ByteBufferSampleLink(context);
	}

	VideoScaler createScalerNode(GlMessageThread glThread, NodeContext context) throws Throwable {
		// Every scaler shares the DrawEngine given to the constructor.
		return new VideoScaler(context,glThread,this.glContext, this.policies);
	}

	
	/**
	 * trackingSink is read at creation time, so setTrackingSink only affects a muxer built after
	 * it is called.
	 */
	MediaMuxerNode createMuxerNode(
		final Looper looper,
		final NodeContext context) throws Throwable
	{
		final MediaMuxerNode muxer = new MediaMuxerNode(context,looper,
			this.secondaryInputSource,
			this.tracker, this.policies);
		muxer.setTracker(this.trackingSink);
		return muxer;
	}

	/**
	 * Selects the asynchronous close path: close does not block, releaseResources activates the
	 * pipeline before closing, and the threads are not quit there.
	 */
	private boolean isPolicyEnabled() {
		return 0!=(this.policies & 0x40000000);
	}
}
