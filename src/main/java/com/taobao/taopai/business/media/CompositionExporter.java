/*
 * Exports an edited project to one media file by building a node graph step by step. A demuxer
 * feeds a surface decoder, then a GL compositor that renders the project scene, then a video
 * encoder. Up to two audio sources are decoded, mixed through a filter graph when both exist, and
 * encoded, and a muxer writes every encoded track. connectNodes delegates to setupMuxing, where
 * each stage looks its node up by an integer id before registering it and returns early while a
 * surface or format is not yet available, so calling it again reuses what earlier calls built.
 * Pipeline start and release run as messages on a dedicated compositor thread, while pipeline
 * callbacks become messages on the handler of the constructing thread, where progress, duration,
 * errors and completion reach the listeners.
 */
package com.taobao.taopai.business.media;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import app.core.BufferSinkFilter;
import app.core.BufferSourceFilter;
import app.core.ExportTask;
import app.core.FilterGraph;
import app.core.FormatFilter;
import app.core.LegacyReporter;
import app.core.LogUtils2;
import app.core.MediaFormatHelper;
import app.core.MediaSource2;
import app.core.MixFilter;
import app.core.ProgressCallback;
import app.core.RecorderListener;
import app.core.ResultCallback9;
import app.core.ThreadCompat;
import app.core.VideoCompositorNode;
import app.core.VolumeFilter;

import com.taobao.taopai.business.project.ProjectSceneBuilder;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.media.FormatTransform;
import com.taobao.taopai.media.ff.CodecFormats;
import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.NodeRegistry;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.mediafw.impl.AudioEncoderNode;
import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleExchange;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.ConsumerNode;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.ExtractorSourceNode;
import com.taobao.taopai.mediafw.impl.FFVideoEncoder;
import com.taobao.taopai.mediafw.impl.FilterGraphRunner;
import com.taobao.taopai.mediafw.impl.MediaCodecDecoder;
import com.taobao.taopai.mediafw.impl.MuxerSinkNode;
import com.taobao.taopai.mediafw.impl.PipelineNodeImpl;
import com.taobao.taopai.mediafw.impl.RangeCounter;
import com.taobao.taopai.mediafw.impl.SurfaceSourceNode;
import com.taobao.taopai.mediafw.impl.SurfaceToImageNode;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.scene.NodeTicker;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.NleUtils;

import java.io.File;

import javax.inject.Provider;

/**
 * Both handlers use this object's handleMessage as their callback, so every message id must be
 * unique across the two queues.
 */
@RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN)
public class CompositionExporter extends ExportTask implements Handler.Callback, PipelineListener {

    /**
     * Ids 1 to 3 are sent through controlHandler and run on the compositor thread; ids 16 to 19
     * are sent through handler and run on the thread that built the exporter.
     */
    private static final int MSG_START_PIPELINE = 1;

    private static final int MSG_RUN_PIPELINE = 2, MSG_RELEASE_RESOURCES = 3;

    /**
     * Progress and duration carry a float packed into arg1 with Float.floatToIntBits, because a
     * Message has only int argument fields; handleMessage unpacks it with Float.intBitsToFloat.
     */
    private static final int MSG_OBSERVE_PROGRESS = 17, MSG_OBSERVE_DURATION = 18;

    private static final int MSG_OBSERVE_ERROR = 19;

    private static final int MSG_NOTIFY_COMPLETION = 16;

    private static final String LOG_TAG = "CompositionExporter";

    /**
     * Bit in flags: when set, the video encoder runs on encoderThread's looper instead of sharing
     * the compositor looper.
     */
    public static final int FLAG_VIDEO_ENCODER_THREAD = 1;

    /**
     * Built with Handler(Callback), which binds to the looper of the thread running the
     * constructor, so that thread must have a looper and receives all listener callbacks.
     */
    private final Handler handler;

    /**
     * Shares the compositor looper with the pipeline, so start, run and release happen on the same
     * thread the graph is driven from.
     */
    private final Handler controlHandler;

    private final HandlerThread compositorThread;

    /**
     * Started in the constructor even when FLAG_VIDEO_ENCODER_THREAD is clear; releaseResources
     * quits it together with the compositor thread.
     */
    private final HandlerThread encoderThread;

    private final DefaultMediaPipeline pipeline;

    private final int videoEncodeQuality;

    private final FormatTransform codecFactory;

    private final int flags;

    private final TixelDocument document;

    private final DefaultProject project;

    private final NodeTicker scene;

    private final Context context;

    /**
     * Stays -1 until setType; it is passed to NleUtils.createAudioTrack and to the video
     * compositor.
     */
    private int mode = -1;

    private int width;

    private int height;

    /**
     * Export length in seconds, published from the video track duration; setDuration keeps it at
     * 1.0 or more.
     */
    private float duration = 1.0f;

    private boolean cancelled;

    /**
     * Must be set through setOutputFile before the muxer is built and before finish, which calls
     * toString on it.
     */
    private MediaSource2 outputFile;

    private ResultCallback9<ExportTask, String> completionListener;

    private ResultCallback9<ExportTask, Throwable> errorListener;

    /**
     * Set by notifyError; once non-null, finish reports code -5 and skips the completion listener.
     */
    private Throwable error;

    private ProgressCallback<ExportTask> progressListener;

    /**
     * Snapshot obtained in execute; its path feeds the video demuxer and audio source 0.
     */
    private VideoTrack videoTrack;

    /**
     * Separate audio from NleUtils.createAudioTrack; when null, only the video file's own audio
     * can be exported.
     */
    private AudioTrack audioTrack;

    private final LegacyReporter legacyReporter;

    private final RecorderListener reporter;

    /**
     * Compared by identity in onNodeProgress to tell muxer progress apart from other nodes;
     * assigned in setupMuxing.
     */
    private Provider<MuxerSinkNode> muxer;
    private final GlThreadPool glContext;

    public CompositionExporter(
            Context context,
            GlThreadPool glContext,
            DefaultProject project,
            ProjectSceneBuilder sceneBuilder,
            RecorderListener reporter,
            FormatTransform codecFactory,
            int flags) {
        // Delegates with a null LegacyReporter, which is handed on to the video compositor.
        this(context, glContext, project, sceneBuilder, reporter, codecFactory, flags, null);
    }

    public CompositionExporter(
            Context context,
            GlThreadPool glContext,
            DefaultProject project,
            ProjectSceneBuilder sceneBuilder,
            RecorderListener reporter,
            FormatTransform codecFactory,
            int flags,
            LegacyReporter legacyReporter) {
        super();

        this.reporter = reporter;
        this.glContext = glContext;

        // The scene is built once here and reused by the video compositor created during graph
        // wiring.
        this.scene = sceneBuilder.buildScene(project);
        this.document = project.getDocument();
        this.project = project;
        this.legacyReporter = legacyReporter;
        this.context = context;

        this.handler = new Handler(this);

        // Copied from the document once, so the raw encoder format and the compositor output share
        // these dimensions.
        this.width = this.document.getWidth();
        this.height = this.document.getHeight();
        this.videoEncodeQuality = project.getVideoEncodeQuality();
        this.codecFactory = codecFactory;
        this.flags = flags;

        // The thread must be started before getLooper, which waits until the thread's looper
        // exists.
        this.compositorThread = new HandlerThread("Compz");
        this.compositorThread.start();

        final Looper compositorLooper = this.compositorThread.getLooper();
        this.controlHandler = new Handler(compositorLooper, this);

        // encoder thread, used when FLAG_VIDEO_ENCODER_THREAD is set
        this.encoderThread = new HandlerThread("Compz/Encoder");
        this.encoderThread.start();

        // The pipeline runs on the compositor looper and reports back through this object's
        // PipelineListener methods.
        this.pipeline = new DefaultMediaPipeline(compositorLooper);
        this.pipeline.setCallback(this);
        this.pipeline.setScheduler(new FrameProcessorAdapter(this));
    }

    @Override
    public void setNameListener(ResultCallback9<ExportTask, String> listener) {
        this.completionListener = listener;
    }

    @Override
    public void setFailureListener(ResultCallback9<ExportTask, Throwable> listener) {
        this.errorListener = listener;
    }

    @Override
    public void setProgressListener(ProgressCallback<ExportTask> listener) {
        this.progressListener = listener;
    }

    @Override
    public void setOutputFile(@NonNull File file) {
        // The same MediaSource2 is given to the muxer, and its toString is the path finish
        // reports.
        this.outputFile = new MediaSource2(file);
    }

    @Override
    public void setType(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute() {
        // Hands the document width and height to the reporter before any track is prepared.
        this.reporter.onProgress(this.width, this.height);
        // init audio track
        this.audioTrack = NleUtils.createAudioTrack(this.project, this.mode);
        // init video track
        try {
            // blockingGet blocks the calling thread until the snapshot track is produced or fails.
            this.videoTrack = this.project.getSnapshotVideoTrack().blockingGet();
        } catch (Throwable throwable) {
            // On failure the error reaches the failure listener through handler, and the
            // compositor thread is told to close the pipeline and quit both threads; the pipeline
            // is never started.
            LogUtils2.logError(LOG_TAG, "failed to create snapshot video track", throwable);
            this.handler.post(new ErrorDispatchTask(this, throwable));
            this.controlHandler.sendEmptyMessage(MSG_RELEASE_RESOURCES);
            return;
        }
        // start pipeline
        this.controlHandler.sendEmptyMessage(MSG_START_PIPELINE);
    }

    /**
     * Public way to record an error; it runs notifyError on the caller's thread.
     */
    public final void fail(Throwable e) {
        this.notifyError(e);
    }

    @Override
    public void cancel() {
        // Makes finish report -4 and skip the completion listener, unless an error was recorded
        // first.
        cancelled = true;
        controlHandler.sendEmptyMessage(MSG_RUN_PIPELINE);
    }

    /**
     * Runs on the handler thread after MSG_NOTIFY_COMPLETION. The code is 0 on success, -5 with a
     * recorded error and -4 when cancelled without error, so an error outranks cancellation. Every
     * outcome, success included, goes to reporter.onError, and resources are then released on the
     * compositor thread.
     */
    private void finish() {
        int errorCode = 0;
        if (this.error != null) {
            errorCode = -5;
        } else if (this.cancelled) {
            errorCode = -4;
        }

        reporter.onError(outputFile.toString(), errorCode, error);
        if (!this.cancelled && this.error == null && this.completionListener != null) {
            this.completionListener.accept(this, outputFile.toString());
        }

        this.controlHandler.sendEmptyMessage(MSG_RELEASE_RESOURCES);
    }

    private void setDuration(float duration) {
        // Floors the value at one second, e.g. 0.4 becomes 1.0 while 12.5 stays 12.5.
        this.duration = Math.max(duration, 1.0f);
    }

    @Override
    public float getProgress() {
        return duration;
    }

    /**
     * count is the arg2 tag chosen in onNodeProgress and timestamp the float unpacked from arg1.
     */
    private void reportProgress(int count, float timestamp) {
        LogUtils2.logDebug(LOG_TAG, "exporter progress: %.2f/%.2f", timestamp, duration);
        if (progressListener != null) {
            progressListener.onProgress(this, count, timestamp);
        }
    }

    /**
     * Keeps only the latest error; with no listener the error is still stored for finish.
     */
    private void notifyError(Throwable error) {
        this.error = error;
        // report error
        if (errorListener != null) {
            errorListener.accept(this, error);
        }
    }

    private void startPipeline() {
        this.pipeline.start();
    }

    private void runPipeline() {
        this.pipeline.run();
    }

    /**
     * Runs as a message on the compositor thread; the pipeline is closed before
     * ThreadCompat.quitSafely stops the loopers it depends on.
     */
    private void releaseResources() {
        this.pipeline.close();
        ThreadCompat.quitSafely(this.compositorThread);
        ThreadCompat.quitSafely(this.encoderThread);
    }

    /**
     * Which thread runs a case depends on the handler the id was sent through. Returning false
     * lets Handler also call its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_PIPELINE:
                this.startPipeline();
                break;
            case MSG_RUN_PIPELINE:
                this.runPipeline();
                break;
            case MSG_RELEASE_RESOURCES:
                this.releaseResources();
                break;
            case MSG_NOTIFY_COMPLETION:
                this.finish();
                break;
            case MSG_OBSERVE_DURATION: {
                // arg1 holds the float bits; e.g. setupMuxing sends 4.5f for a 4,500,000
                // microsecond video track.
                float duration = Float.intBitsToFloat(msg.arg1);
                this.setDuration(duration);
            }
            break;
            case MSG_OBSERVE_PROGRESS: {
                float timestamp = Float.intBitsToFloat(msg.arg1);
                this.reportProgress(msg.arg2, timestamp);
            }
            break;
            case MSG_OBSERVE_ERROR: {
                // onError sends the MediaPipelineException itself as msg.obj, so this cast matches
                // what is queued.
                MediaPipelineException e = (MediaPipelineException) msg.obj;
                this.notifyError(e);
            }
            break;
        }

        return false;
    }

    @Override
    public void onNodeProgress(MediaGraph graph, Provider<?> node, float timestamp) {
        // Muxer progress is tagged with arg2 0; the other branch tags with 1 when graph.addNode
        // returns 1, and reportProgress receives that tag as count.
        if (node == this.muxer) {
            handler.obtainMessage(MSG_OBSERVE_PROGRESS, Float.floatToIntBits(timestamp), 0).sendToTarget();
        } else if (1 == graph.addNode(node)) {
            handler.obtainMessage(MSG_OBSERVE_PROGRESS, Float.floatToIntBits(timestamp), 1).sendToTarget();
        }
    }

    @Override
    public void onNodeEvent(MediaGraph graph, Provider<?> node, int event) {
        graph.run();
    }

    @Override
    public void onError(MediaGraph graph, MediaPipelineException e) {
        // May be called off the handler thread; the exception is queued so the failure listener
        // sees it on the handler thread.
        handler.obtainMessage(MSG_OBSERVE_ERROR, e).sendToTarget();
    }

    @Override
    public void onStarted(MediaGraph graph) {
        // Completion is queued only when graph.isRunning reports true at this callback.
        if (graph.isRunning()) {
            handler.sendEmptyMessage(MSG_NOTIFY_COMPLETION);
        }
    }

    /**
     * Asks codecFactory for an encoder matching a raw video format of the document size. A
     * CodecHolder result is registered as "VideoE/MC", anything else as "VideoE/FF"; both use id
     * 5, and connectVideo later tells them apart with instanceof PipelineNodeImpl.
     */
    private Provider<? extends MediaNode> createVideoEncoder(NodeRegistry registry, Looper loopingLooper) throws Throwable {
        final String encoderName;
        Provider<? extends MediaNode> encoder;

        MediaFormat encoderInputFormat = MediaFormat.createVideoFormat("video/raw", this.width, this.height);
        encoderInputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130708361);
        encoderInputFormat.setInteger("color-range", 1);
        encoderInputFormat.setString("ff-colorspace", "bt470bg");

        // Typed as Object because the factory can hand back either kind of encoder argument, and
        // the branch below depends on which one it is.
        Object encoderNodeFactoryArgument = this.codecFactory.transform(encoderInputFormat);
        if (encoderNodeFactoryArgument instanceof CodecHolder) {
            encoderName = "VideoE/MC";
            encoder = registry.registerNode(5, encoderName, new LooperObjectFilterNodeProvider(loopingLooper, encoderNodeFactoryArgument));
        } else {
            encoderName = "VideoE/FF";

            encoder = registry.registerNode(5,
                    encoderName,
                    new LooperObjectRendererNodeProvider(loopingLooper, encoderNodeFactoryArgument)
            );
        }

        return encoder;
    }

    /**
     * Casts to CodecHolder, so it matches only the CodecHolder branch of createVideoEncoder.
     */
    public static final PipelineNodeImpl createCodecVideoEncoder(Looper loopingLooper, Object encoderNodeFactoryArgument, NodeContext context) throws Throwable {
        return new PipelineNodeImpl(context, loopingLooper, (CodecHolder) encoderNodeFactoryArgument);
    }

    /**
     * Casts to X264Encoder, so the factory's non-CodecHolder result must be that type or this
     * throws ClassCastException.
     */
    public static final FFVideoEncoder createFfmpegVideoEncoder(Looper loopingLooper, Object encoderNodeFactoryArgument, NodeContext context) throws Throwable {
        return new FFVideoEncoder(context, loopingLooper, (X264Encoder) encoderNodeFactoryArgument, 16);
    }

    /**
     * Builds or resumes the whole graph and returns 0 on every path. It scans the demuxer's
     * tracks, wires video and audio, and only when both report ready does it register the muxer
     * and add a muxer track for each TrackOutput that has a format.
     */
    private int setupMuxing(MediaGraph graph, NodeRegistry registry) throws Throwable {
        Provider<ExtractorSourceNode> extractor = registry.getNodeProvider(40);

        Looper mainLooper = this.compositorThread.getLooper();
        Looper encoderLooper;
        // Bit test on flags: values 1 or 3 select the encoder thread, values 0 or 2 keep the
        // compositor looper.
        if (0 < (flags & FLAG_VIDEO_ENCODER_THREAD)) {
            encoderLooper = this.encoderThread.getLooper();
        } else {
            encoderLooper = mainLooper;
        }

        // video track
        int videoTrackIndex = -1;
        MediaFormat videoTrackFormat = null;
        // audio track
        int audioTrackIndex = -1;
        MediaFormat audioTrackFormat = null;

        // The video demuxer is registered once under id 40 and pointed at the snapshot track's
        // file.
        if (null == extractor) {
            extractor = registry.registerNode(
                    40,
                    "VideoDemuxer",
                    new LooperSinkNodeProvider(mainLooper)
            );
            extractor.get().setDataSource(this.videoTrack.getPath());
        }

        int track = 0;
        // Walks tracks while sendState returns non-null, keeping the first video and first audio
        // track and logging later ones; other kinds are ignored. E.g. tracks video, audio, audio
        // give video index 0, audio index 1 and skip track 2.
        while (null != extractor.get().sendState(track)) {
            MediaFormat mediaFormat = extractor.get().applyIdleOrLoaded(track);
            final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
            if (MediaFormatHelper.isVideoMime(mime)) {
                if (null == videoTrackFormat) {
                    videoTrackIndex = track;
                    videoTrackFormat = mediaFormat;
                } else {
                    // only use the first video track
                    LogUtils2.logWarn(LOG_TAG, "video stream ignored: index=%d %s", track, mime);
                }
            } else if (MediaFormatHelper.isAudioMime(mime)) {
                if (null == audioTrackFormat) {
                    audioTrackIndex = track;
                    audioTrackFormat = mediaFormat;
                } else {
                    LogUtils2.logWarn(LOG_TAG, "audio stream ignored: index=%d %s", track, mime);
                }
            }
            ++track;
        }

        // Microseconds from the chosen video format; it is also passed to prepareAudioTrack to
        // bound audio source 1.
        final long durationUs = MediaFormatHelper.getDurationUs(videoTrackFormat, 0);

        final TrackOutput videoSource = connectVideo(registry, extractor, videoTrackIndex, videoTrackFormat, mainLooper, encoderLooper);
        final TrackOutput audioSource = prepareAudioTrack(registry, audioTrackIndex, audioTrackFormat, durationUs, mainLooper);
        // A null TrackOutput means a node is not ready, so the muxer is not built yet and a later
        // call continues. An empty TrackOutput only means that media kind is absent.
        if (null == videoSource || null == audioSource) {
            return 0;
        }

        this.muxer = registry.getNodeProvider(0);
        // Tracks are added only when the muxer is first registered, so both track formats must be
        // settled before this point.
        if (null == this.muxer) {

            this.muxer = registry.registerNode(
                    0,
                    "Muxer",
                    new FactoryLooperNodeProvider(this, mainLooper)
            );

            // connect video output to muxer
            if (null != videoSource.format) {
                // addTrack returns the muxer input slot that the encoder output link is then
                // connected to.
                int slot = this.muxer.get().addTrack(videoSource.format);
                registry.connect(videoSource.node, 0, this.muxer, slot);
                this.muxer.get().sendState(slot);
            }

            // connect audio output to muxer
            if (null != audioSource.format) {
                int slot = this.muxer.get().addTrack(audioSource.format);
                registry.connect(audioSource.node, 0, this.muxer, slot);
            }
        }

        // set duration
        float duration = durationUs / 1000000f;
        // Sent on each pass that gets this far; e.g. 4,500,000 microseconds becomes 4.5 seconds
        // before being packed into arg1.
        this.handler.obtainMessage(MSG_OBSERVE_DURATION, Float.floatToIntBits(duration), 0).sendToTarget();
        return 0;
    }

    public static final ExtractorSourceNode createVideoDemuxer(Looper loopingLooper, NodeContext context) throws Throwable {
        return new ExtractorSourceNode(context, loopingLooper);
    }

    /**
     * Not static because it needs outputFile and the reporter's encoder listener.
     */
    public final MuxerSinkNode createMuxer(Looper loopingLooper, NodeContext context) throws Throwable {
        MuxerSinkNode node = new MuxerSinkNode(context, loopingLooper, this.outputFile);
        node.setListener(reporter.getEncoder());
        return node;
    }

    /**
     * Result of wiring one media kind: null means wait, a null format means no such track,
     * otherwise format is the encoded format and node the link the muxer reads from.
     */
    public static class TrackOutput {
        public MediaFormat format;

        public Provider<ByteBufferSampleLink> node;

        private TrackOutput() {
        }
    }

    /**
     * Wires the demuxer track to VideoIn (41), decoder (42), VideoDOut (3), compositor (1),
     * optional VideoE/In (7), encoder (5) and VideoEOut (6). It returns null while the decoder
     * output surface, the encoder input surface or the encoder output format is missing, and an
     * empty TrackOutput when the file has no video track.
     */
    private TrackOutput connectVideo(NodeRegistry registry, Provider<ExtractorSourceNode> extractor, int videoTrackIndex, MediaFormat videoTrackFormat, Looper mainLooper, Looper encoderLooper) throws Throwable {

        if (videoTrackIndex < 0) {
            LogUtils2.logError(LOG_TAG, "no video track");
            return new TrackOutput();
        }

        Provider<? extends MediaNode> in = registry.getNodeProvider(41);
        Provider<MediaCodecDecoder> decoder = registry.getNodeProvider(42);
        Provider<SurfaceSourceNode> decoderOutput = registry.getNodeProvider(3);
        Provider<VideoCompositorNode> compositor = registry.getNodeProvider(1);
        Provider<? extends MediaNode> encoder = registry.getNodeProvider(5);
        Provider<ByteBufferSampleLink> encoderOutput = registry.getNodeProvider(6);

        // demuxer output
        if (null == in) {
            in = registry.registerNode(41, "VideoIn", ClockNodeProvider.INSTANCE);
            // Connects the selected demuxer track index to input 0 of VideoIn.
            registry.connect(extractor, videoTrackIndex, in, 0);
        }

        // decoder output
        if (null == decoderOutput) {
            decoderOutput = registry.registerNode(3, "VideoDOut", new FactoryNodeProvider(this));
        }

        // The decoder renders into this surface, so decoder creation has to wait until it exists.
        final Surface decoderInputSurface = decoderOutput.get().getSurface();
        if (null == decoderInputSurface) {
            LogUtils2.logDebug(LOG_TAG, "decoder output surface not ready");

            // we need to wait
            return null;
        }

        // decoder
        if (null == decoder) {
            // Configured with the VideoDOut surface, so decoded frames go to that surface rather
            // than to buffers.
            MediaCodec codec = MediaCodec.createDecoderByType(videoTrackFormat.getString(MediaFormat.KEY_MIME));
            codec.configure(videoTrackFormat, decoderInputSurface, null, 0);

            CodecHolder holder = new CodecHolder(codec, videoTrackFormat);

            decoder = registry.registerNode(
                    42,
                    "VideoD",
                    new LooperEngineFilterNodeProvider(mainLooper, holder)
            );
            // Decoder links are made only when the decoder is first registered, so repeated calls
            // do not duplicate them.
            registry.connect(in, 0, decoder, 0);

            registry.connect(decoder, 0, decoderOutput, 0);
        }

        // encoder
        if (null == encoder) {
            // Runs on the looper chosen from FLAG_VIDEO_ENCODER_THREAD above.
            encoder = this.createVideoEncoder(registry, encoderLooper);
        }

        // encoder output node
        if (null == encoderOutput) {
            encoderOutput = registry.registerNode(6, "VideoEOut", InitialNodeFactory.INSTANCE);
            registry.connect(encoder, 0, encoderOutput, 0);
        }

        final Surface encoderInputSurface;
        final MediaFormat encoderOutputFormat;
        final MediaFormat encoderInputFormat;
        // input for FFMPEG video encoder
        Provider<SurfaceToImageNode> encoderInput = null;
        {
            // A PipelineNodeImpl encoder exposes its own input surface; otherwise a
            // SurfaceToImageNode under id 7, configured from the encoder input format and
            // connected to the encoder, supplies the surface.
            if (encoder.get() instanceof PipelineNodeImpl) {
                PipelineNodeImpl nodeImpl = (PipelineNodeImpl) encoder.get();
                encoderInputSurface = nodeImpl.getSurface();
                encoderOutputFormat = nodeImpl.getOutputFormat();
                encoderInputFormat = nodeImpl.getInputFormat();
            } else {
                FFVideoEncoder nodeImpl = (FFVideoEncoder) encoder.get();
                // For this encoder kind, enterLoaded yields the output format and enterIdle the
                // input format.
                encoderOutputFormat = nodeImpl.enterLoaded();
                encoderInputFormat = nodeImpl.enterIdle();

                encoderInput = registry.getNodeProvider(7);
                // create encoder input
                if (null == encoderInput) {
                    encoderInput = registry.registerNode(7, "VideoE/In", OutputNodeFactory.INSTANCE);
                    encoderInput.get().configureFromFormat(encoderInputFormat, 1);

                    registry.connect(encoderInput, 0, encoder, 0);
                }

                encoderInputSurface = encoderInput.get().getSurface();
            }
        }

        // The compositor needs this surface as its render target, so it is not created until one
        // exists.
        if (null == encoderInputSurface) {
            LogUtils2.logDebug(LOG_TAG, "video compositor output surface not ready");

            // we need to wait
            return null;
        }

        // compositor
        if (null == compositor) {
            // shared gl context
            RenderQueue glWorker = this.glContext.getWorker(0);

            compositor = registry.registerNode(1, "VideoComp", new GlContextNodeFactory(this, glWorker));
            // format and wire

            int pixelFormat = MediaFormatHelper.getIntegerOr(
                    encoderInputFormat,
                    "ff-pixel-format",
                    -1);

            // set output surface
            compositor.get().setSize(this.width, this.height).setSurface(encoderInputSurface).sendState(pixelFormat);

            // wire
            registry.connect(decoderOutput, 0, compositor, 0);

            // The compositor feeds whichever node owns encoderInputSurface: the image node when
            // one was made, the encoder otherwise.
            if (null != encoderInput) {
                registry.connect(compositor, 0, encoderInput, 0);
            } else {
                registry.connect(compositor, 0, encoder, 0);
            }
        }

        // The muxer track needs this format, so without it the caller must wait.
        if (null == encoderOutputFormat) {
            LogUtils2.logDebug(LOG_TAG, "video encoder output format not ready");

            return null;
        }

        final TrackOutput po = new TrackOutput();
        po.format = encoderOutputFormat;
        po.node = encoderOutput;
        return po;
    }

    public static final ConsumerNode createVideoPassthrough(NodeContext context) throws Throwable {
        return new ConsumerNode(context);
    }

    /**
     * Uses GL worker 0, the same worker the compositor is given.
     */
    public final SurfaceSourceNode createVideoSurfaceOutput(NodeContext context) throws Throwable {
        return new SurfaceSourceNode(context, glContext.getWorker(0));
    }

    public static final MediaCodecDecoder createSurfaceInput(Looper loopingLooper, CodecHolder holder, NodeContext context) throws Throwable {
        return new MediaCodecDecoder(context, loopingLooper, holder, true);
    }

    public static final ByteBufferSampleLink createVideoFrameSink(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    public static final SurfaceToImageNode createCompositorInput(NodeContext context) throws Throwable {
        return new SurfaceToImageNode(context);
    }

    public final VideoCompositorNode createVideoCompositor(RenderQueue glWorker, NodeContext context) throws Throwable {
        return new VideoCompositorNode(
                context,
                glWorker,
                this.context,
                this.project,
                this.scene,
                this.reporter,
                this.legacyReporter,
                this.mode);
    }

    /**
     * Builds audio source 0 from the video file's first audio track and source 1 from the separate
     * audio track, each as demuxer, input node and buffer decoder. One source is encoded directly;
     * two are mixed first. inputStart carries the video duration in microseconds from setupMuxing.
     * Returns an empty TrackOutput when neither source exists and null while a format is pending.
     */
    private TrackOutput prepareAudioTrack(NodeRegistry registry, int audioTrackIndex, MediaFormat audioTrackFormat, long inputStart, Looper mainLooper) throws Throwable {
        // audio source 0
        Provider<MediaCodecDecoder> audioDecoder0 = registry.getNodeProvider(12);
        // Each default of 1 is replaced by the track volume for a source that is set up.
        float volume0 = 1;
        float volume1 = 1;
        // Source 0 needs an audio track in the video file and a video track that is not muted.
        if (0 <= audioTrackIndex && !this.videoTrack.isMute()) {
            Provider<ExtractorSourceNode> audioDemuxer0 = registry.getNodeProvider(10);
            Provider<? extends MediaNode> audioIn0 = registry.getNodeProvider(11);

            // demuxer for audio track
            if (null == audioDemuxer0) {
                audioDemuxer0 = registry.registerNode(10, "AudioDemuxer0", new LooperNodeFactory(mainLooper));
                // set data source
                audioDemuxer0.get().setDataSource(this.videoTrack.getPath());
            }

            // demuxer output 0
            if (null == audioIn0) {
                audioIn0 = registry.registerNode(11, "AudioIn0", NoArgSourceNodeProvider.INSTANCE);

                registry.connect(audioDemuxer0, audioTrackIndex, audioIn0, 0);
            }
            // audio decoder 0
            if (null == audioDecoder0) {
                // decoder for audio track 0
                MediaCodec codec = MediaCodec.createDecoderByType(audioTrackFormat.getString(MediaFormat.KEY_MIME));
                // No surface is passed, so the decoder produces buffers for the exchange or the
                // mixer.
                codec.configure(audioTrackFormat, null, null, 0);

                CodecHolder holder = new CodecHolder(codec, audioTrackFormat);

                audioDecoder0 = registry.registerNode(12, "AudioD0", new LooperEngineSourceNodeProvider(mainLooper, holder));
                registry.connect(audioIn0, 0, audioDecoder0, 0);
            }

            volume0 = this.videoTrack.getVolume();
        }

        // audio source 1
        Provider<MediaCodecDecoder> audioDecoder1 = registry.getNodeProvider(22);
        // Source 1 is used only when an audio track exists and is not muted.
        if (null != this.audioTrack && !this.audioTrack.isMute()) {
            Provider<ExtractorSourceNode> audioDemuxer1 = registry.getNodeProvider(20);
            Provider<? extends MediaNode> audioIn1 = registry.getNodeProvider(21);

            final String audioTrackPath = this.audioTrack.getPath();
            if (null == audioDemuxer1) {
                audioDemuxer1 = registry.registerNode(20, "AudioDemuxer1", new LooperSourceNodeProvider(mainLooper));
                audioDemuxer1.get().setDataSource(audioTrackPath);

                final TimeEdit timeEdit = this.audioTrack.getTimeEdit();
                // A TimeRangeEdit with start before end plays that range once against the video
                // duration; any other time edit, null included, gets a RangeCounter from
                // getStartTime and inputStart; an empty or reversed range sets no seek policy.
                if (timeEdit instanceof TimeRangeEdit) {
                    TimeRangeEdit rangeEdit = (TimeRangeEdit) timeEdit;
                    if (rangeEdit.getRangeStart() < rangeEdit.getRangeEnd()) {
                        // Seconds to microseconds with truncation, e.g. 1.5 becomes 1,500,000.
                        long rangeStart = (long) (rangeEdit.getRangeStart() * 1000000);
                        long rangeEnd = (long) (rangeEdit.getRangeEnd() * 1000000);
                        AudioRangeRepeater repeater = new AudioRangeRepeater.Builder().setDuration(inputStart).setRepeat(false).setRange(rangeStart, rangeEnd).build();
                        audioDemuxer1.get().setSeekPolicy(repeater);
                    }
                } else {
                    long rangeStart = (long) (this.audioTrack.getStartTime() * 1000000);
                    RangeCounter counter = new RangeCounter(rangeStart, inputStart);
                    audioDemuxer1.get().setSeekPolicy(counter);
                }

            }

            int audioTrackIndex1 = -1;
            MediaFormat audioTrackFormat1 = null;

            int track = 0;
            // Scanned on every call; only the first audio stream of the file is kept.
            while (null != audioDemuxer1.get().sendState(track)) {
                MediaFormat mediaFormat = audioDemuxer1.get().applyIdleOrLoaded(track);
                final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (MediaFormatHelper.isAudioMime(mime)) {
                    if (null == audioTrackFormat1) {
                        audioTrackIndex1 = track;
                        audioTrackFormat1 = mediaFormat;
                    } else {
                        LogUtils2.logWarn(LOG_TAG, "audio stream ignored: index=%d %s", track, mime);
                    }
                }
                ++track;
            }

            // Without an audio stream, no input or decoder is made for source 1, so it drops out
            // of the export.
            if (null == audioTrackFormat1) {
                LogUtils2.logWarn(LOG_TAG, "no audio stream in audio track: %s", audioTrackPath);
            }
            if (null == audioIn1 && null != audioTrackFormat1) {
                audioIn1 = registry.registerNode(21, "AudioIn1", SinkNodeProvider.INSTANCE);
                registry.connect(audioDemuxer1, audioTrackIndex1, audioIn1, 0);
            }
            // audio decoder 1
            if (null == audioDecoder1 && null != audioTrackFormat1) {

                MediaCodec codec = MediaCodec.createDecoderByType(audioTrackFormat1.getString(MediaFormat.KEY_MIME));
                codec.configure(audioTrackFormat1, null, null, 0);

                CodecHolder holder = new CodecHolder(codec, audioTrackFormat1);

                audioDecoder1 = registry.registerNode(22, "AudioD1", new LooperEngineSinkNodeProvider(mainLooper, holder));
                registry.connect(audioIn1, 0, audioDecoder1, 0);
            }

            volume1 = this.audioTrack.getVolume();
        }

        // Neither source exists: an empty TrackOutput, so the muxer gets video only.
        if (null == audioDecoder0 && null == audioDecoder1) {
            return new TrackOutput();
        }

        Provider<AudioEncoderNode> audioEncoder;
        // no mixing
        if (null == audioDecoder0 || null == audioDecoder1) {
            audioEncoder = this.connectAudioEncoder(registry, mainLooper, null == audioDecoder0 ? audioDecoder1 : audioDecoder0);
        } else {
            // mixer
            audioEncoder = this.connectAudioMixer(registry, mainLooper, audioDecoder0, audioDecoder1, volume0, volume1);
        }

        if (null == audioEncoder) {
            return null;
        }

        // This link is what the muxer's audio slot is connected to in setupMuxing.
        Provider<ByteBufferSampleLink> audioEncoderOutput = registry.getNodeProvider(36);
        if (null == audioEncoderOutput) {
            audioEncoderOutput = registry.registerNode(36, "AudioEOut", FilterNodeProvider.INSTANCE);
            registry.connect(audioEncoder, 0, audioEncoderOutput, 0);
        }

        // Null until the encoder has settled its output format; the muxer's audio track waits for
        // it.
        final MediaFormat audioEncoderOutputFormat = audioEncoder.get().getFormat();
        if (null == audioEncoderOutputFormat) {
            LogUtils2.logDebug(LOG_TAG, "audio encoder output format not ready");

            // we need to wait
            return null;
        }

        final TrackOutput po = new TrackOutput();
        po.format = audioEncoderOutputFormat;
        po.node = audioEncoderOutput;
        return po;
    }

    public static final ExtractorSourceNode createAudioDemuxer(Looper loopingLooper, NodeContext context) throws Throwable {
        return new ExtractorSourceNode(context, loopingLooper);
    }

    public static final ConsumerNode createAudioSource(NodeContext context) throws Throwable {
        return new ConsumerNode(context);
    }

    public static final MediaCodecDecoder createBufferInput(Looper loopingLooper, CodecHolder holder, NodeContext context) throws Throwable {
        return new MediaCodecDecoder(context, loopingLooper, holder, false);
    }

    public static final ExtractorSourceNode createDemuxer(Looper loopingLooper, NodeContext context) throws Throwable {
        return new ExtractorSourceNode(context, loopingLooper);
    }

    public static final ConsumerNode createAudioSink(NodeContext context) throws Throwable {
        return new ConsumerNode(context);
    }

    public static final MediaCodecDecoder createBufferSink(Looper loopingLooper, CodecHolder holder, NodeContext context) throws Throwable {
        return new MediaCodecDecoder(context, loopingLooper, holder, false);
    }

    public static final ByteBufferSampleLink createAudioDecoderOutput(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    /**
     * Single-source path: decoder to exchange (id 30) to encoder. The exchange is registered and
     * connected before the decoder format is checked, so a wait leaves it in place. The encoder is
     * sized from the decoder output's sample rate and channel count.
     */
    private Provider<AudioEncoderNode> connectAudioEncoder(NodeRegistry registry, Looper looper, Provider<MediaCodecDecoder> audioDecoder) throws Throwable {
        // ensure exchange is created
        Provider<ByteBufferSampleExchange> exchange = registry.getNodeProvider(30);
        if (null == exchange) {
            exchange = registry.registerNode(30, "AudioExchange", new LooperFilterNodeProvider(looper));
            registry.connect(audioDecoder, 0, exchange, 0);
        }

        MediaFormat outputFormat = audioDecoder.get().getOutputFormat();
        if (null == outputFormat) {
            LogUtils2.logDebug(LOG_TAG, "audio decoder not ready");
            return null;
        }

        // configure exchange if necessary
        if (!registry.isAttached(exchange, 0)) {
            exchange.get().configure(outputFormat);
        }

        // audio encoder
        return this.connectAudioOutput(registry, looper,
                exchange,
                outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }

    public static final ByteBufferSampleExchange createAudioExchange(Looper loopingLooper, NodeContext context) throws Throwable {
        return new ByteBufferSampleExchange(context, loopingLooper);
    }

    /**
     * Two-source path: each decoder gets an output link (31, 32). Once both output formats exist,
     * an encoder fed through mixer input 34 is set up, and a FilterGraphRunner (33) built from a
     * FilterGraph description mixes the two links.
     */
    private Provider<AudioEncoderNode> connectAudioMixer(NodeRegistry registry,
                                                         Looper looper,
                                                         Provider<MediaCodecDecoder> decoder0,
                                                         Provider<MediaCodecDecoder> decoder1,
                                                         float volume0, float volume1) throws Throwable {
        // ensure decoder output is requested
        // audio decoder 0 output
        Provider<ByteBufferSampleLink> decoderOutput0 = registry.getNodeProvider(31);
        if (null == decoderOutput0) {
            decoderOutput0 = registry.registerNode(31, "AudioDOut0", EncoderNodeProvider.INSTANCE);
            registry.connect(decoder0, 0, decoderOutput0, 0);
        }
        // audio decoder 1 output
        Provider<ByteBufferSampleLink> decoderOutput1 = registry.getNodeProvider(32);
        if (null == decoderOutput1) {
            decoderOutput1 = registry.registerNode(32, "AudioDOut1", MuxerNodeProvider.INSTANCE);
            registry.connect(decoder1, 0, decoderOutput1, 0);
        }

        MediaFormat outputFormat0 = decoder0.get().getOutputFormat();
        // Both formats are needed to describe the mixer inputs, so either one missing means wait;
        // the output links stay registered.
        if (null == outputFormat0) {
            LogUtils2.logDebug(LOG_TAG, "audio decoder 0 not ready");
            return null;
        }

        MediaFormat outputFormat1 = decoder1.get().getOutputFormat();
        if (null == outputFormat1) {
            LogUtils2.logDebug(LOG_TAG, "audio decoder 1 not ready");
            return null;
        }

        // audio mixer input
        Provider<? extends MediaNode> mixerInput = registry.getNodeProvider(34);
        if (null == mixerInput) {
            mixerInput = registry.registerNode(34, "AudioEIn", RendererNodeProvider.INSTANCE);
        }

        // audio encoder
        Provider<AudioEncoderNode> audioEncoder = this.connectAudioOutput(registry, looper, mixerInput, 0, 0);
        final MediaFormat encoderInputFormat = audioEncoder.get().getInputFormat();

        // audio mixer
        Provider<FilterGraphRunner> audioMixer = registry.getNodeProvider(33);
        if (null == audioMixer) {
            // The FilterGraph only builds a text description; the runner node is created from
            // graphString.
            FilterGraph graph = new FilterGraph();
            BufferSourceFilter source0 = this.createMixerInput(graph, outputFormat0);
            BufferSourceFilter source1 = this.createMixerInput(graph, outputFormat1);

            MixFilter mixer = graph.addMixFilter(MixFilter.DURATION_SHORTEST);

            FormatFilter format = graph.addFormatFilter(
                    encoderInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                    1,
                    CodecFormats.channelsToLayout(encoderInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)));

            BufferSinkFilter sink = graph.addBufferSink();

            // E.g. volume0 0.5 and volume1 1.0 put a 0.5 volume filter on source0; volume0 1.0 and
            // volume1 0.25 put a 0.25 filter on source1; equal volumes link both sources straight
            // to the mixer.
            if (volume0 != volume1) {
                // scale the quieter source by the ratio of the two volumes
                BufferSourceFilter source = source0;
                BufferSourceFilter other = source1;
                float ratio;
                if (volume0 > volume1) {
                    source = source1;
                    other = source0;
                    ratio = volume1 / volume0;
                } else {
                    ratio = volume0 / volume1;
                }
                VolumeFilter volumeFilter = graph.addVolumeFilter(ratio);
                graph.link(source, volumeFilter);
                graph.link(volumeFilter, mixer);
                graph.link(other, mixer);
            } else {
                graph.link(source0, mixer);
                graph.link(source1, mixer);
            }

            graph.link(mixer, format);
            graph.link(format, sink);

            final String graphString = graph.toGraphString();
            LogUtils2.logVerbose(LOG_TAG, "audio mixer graph:");
            LogUtils2.logVerbose(LOG_TAG, graphString);

            audioMixer = registry.registerNode(33, "AudioMixer", new LooperNamedNodeProvider(looper, graphString));
            // The runner is configured and prepared right after registration, before any of its
            // inputs or its output are connected.
            audioMixer.get().configureInput(0, encoderInputFormat, 1024);
            audioMixer.get().prepare();

            // Decoder 0 goes to input 0 and decoder 1 to input 1, the same order source0 and
            // source1 were added to the graph.
            registry.connect(decoderOutput0, 0, audioMixer, 0);
            registry.connect(decoderOutput1, 0, audioMixer, 1);

            registry.connect(audioMixer, 0, mixerInput, 0);
        }

        return audioEncoder;
    }

    public static final ByteBufferSampleLink createNullSource(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    public static final ByteBufferSampleLink createPassthroughNode(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    public static final ConsumerNode createAudioPassthrough(NodeContext context) throws Throwable {
        return new ConsumerNode(context);
    }

    public static final FilterGraphRunner createAudioMixer(Looper loopingLooper, String graphString, NodeContext context) throws Throwable {
        return new FilterGraphRunner(context, loopingLooper, graphString);
    }

    /**
     * Returns the existing encoder (id 35) if present, ignoring the arguments. Otherwise
     * codecFactory must return a CodecHolder for the raw audio format, or the cast fails, and the
     * new encoder is connected to upstream.
     */
    private Provider<AudioEncoderNode> connectAudioOutput(NodeRegistry registry, Looper looper, Provider<? extends MediaNode> upstream, int sampleRate, int channelCount) throws Throwable {
        Provider<AudioEncoderNode> audioEncoder = registry.getNodeProvider(35);
        if (null == audioEncoder) {
            MediaFormat encoderInputFormat = MediaFormat.createAudioFormat("audio/raw", sampleRate, channelCount);
            CodecHolder holder = (CodecHolder) this.codecFactory.transform(encoderInputFormat);

            audioEncoder = registry.registerNode(35,
                    "AudioE",
                    new LooperEngineRendererNodeProvider(looper, holder));

            registry.connect(upstream, 0, audioEncoder, 0);
        }
        return audioEncoder;
    }

    public static final AudioEncoderNode createAudioEncoder(Looper loopingLooper, CodecHolder holder, NodeContext context) throws Throwable {
        return new AudioEncoderNode(context, loopingLooper, holder);
    }

    /**
     * Describes one mixer input by the decoder's sample rate, channel layout and channel count,
     * e.g. a 44100 Hz two-channel decoder gives a 44100 Hz source with the two-channel layout.
     */
    private static BufferSourceFilter createMixerInput(FilterGraph graph, MediaFormat format) {
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        return graph.addBufferSource(sampleRate, 1, CodecFormats.channelsToLayout(channelCount), channelCount);
    }

    /**
     * Graph-building entry point; setupMuxing returns 0 on every path.
     */
    @Override
    public final int connectNodes(MediaGraph graph, NodeRegistry registry) throws Throwable {
        return setupMuxing(graph, registry);
    }
}
