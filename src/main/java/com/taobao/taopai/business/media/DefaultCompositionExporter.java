/*
 * Exports a project's composition to a media file by building and running a graph of media nodes.
 * start() asks the project for a snapshot video track and, once it arrives, sends code 1 to the
 * compositor thread, which starts the pipeline. The pipeline driver then calls setupVideoPipeline,
 * which in turn calls setupVideoTrack and setupAudioTrack. Together they wire demuxer, decoder, GL
 * compositor, encoder and muxer for video, and one or two decoded audio sources into a mixer or a
 * single path and then an audio encoder. Every node lives in a numbered graph slot and is looked
 * up before it is added, so setup can run again after it returns blocked. Pipeline callbacks are
 * turned into main-thread messages 16 to 19; codes 1 to 3 run on the compositor thread.
 */
package com.taobao.taopai.business.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import com.taobao.taopai.media.CodecFactory;
import com.taobao.taopai.media.EncoderSession;
import com.taobao.taopai.media.ff.MediaFormats;
import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.mediafw.PipelineNode;
import com.taobao.taopai.mediafw.impl.AudioRangeRepeater;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleExchange;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.CropNode;
import com.taobao.taopai.mediafw.impl.DecoderTextureQueue;
import com.taobao.taopai.mediafw.impl.DefaultAudioEncoder;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.FfVideoEncoderNode;
import com.taobao.taopai.mediafw.impl.FilterGraphRunner;
import com.taobao.taopai.mediafw.impl.MediaCodecDecoderNode;
import com.taobao.taopai.mediafw.impl.MediaExtractorNode;
import com.taobao.taopai.mediafw.impl.MediaMuxerNode;
import com.taobao.taopai.mediafw.impl.SinglePortNode;
import com.taobao.taopai.mediafw.impl.SurfaceToImageNode;
import com.taobao.taopai.mediafw.impl.TimeOffsetCounter;
import com.taobao.tixel.android.media.MediaFormatUtils;
import com.taobao.tixel.android.media.MediaSource;
import com.taobao.tixel.api.media.ExportTask;
import com.taobao.tixel.api.media.ProgressCallback;
import com.taobao.tixel.api.media.ResultCallback;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.TimeRangeEdit;
import com.taobao.tixel.dom.v1.TimeEdit;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.VideoTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.ProjectUtils;
import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.stage.StageBase;
import com.taobao.taopai.tracking.TrackingListener2;

import app.media.AbufferFilter;
import app.media.AbufferSinkFilter;
import app.media.AformatFilter;
import app.media.CompositorNode;
import app.media.FilterGraph;
import app.media.LogFacade;
import app.core.MainThreadScheduler2;
import app.media.MixFilter;
import app.media.Provider2;
import app.media.AsyncTaskSchedulers;
import app.media.ThreadUtils2;
import app.media.Transform;
import app.media.VolumeFilter;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 合成管线，用于合成视频与音频。
 */
@RequiresApi(api = 16)
public class DefaultCompositionExporter extends ExportTask implements Handler.Callback, PipelineListener {

    /**
     * Supplies the snapshot video track, the audio track lookup and the document, and is handed to
     * the compositor node.
     */
    private final DefaultProject project;
    private final TixelDocument document;
    /**
     * Only stored here and passed to each CompositorNode.
     */
    private final Transform<GlMessageThread,StageBase> stageCache;
    /**
     * Gets the output size in start(), gives its session to the muxer node, and receives the final
     * error code in finish().
     */
    private final TrackingListener2 trackingReporter;
    /**
     * Its handler 0 drives both the decoder texture queue and the compositor node.
     */
    private final GlCommandQueue2 glContext;
    /**
     * Runs on the compositor looper; prepareResources starts it, abortPipeline activates it, and
     * releaseResources closes it.
     */
    private final DefaultMediaPipeline pipeline;
    /**
     * Its looper runs compositorHandler, the demuxers, decoders, audio nodes and muxer, and also
     * the video encoder unless FLAG_VIDEO_ENCODER_THREAD is set.
     */
    private final HandlerThread compositorThread;
    /**
     * Receives codes 1, 2 and 3, so prepareResources, abortPipeline and releaseResources all run
     * on the compositor thread.
     */
    private final Handler compositorHandler;
    /**
     * Started in the constructor on every run, but its looper drives the video encoder only when
     * FLAG_VIDEO_ENCODER_THREAD is set; it is quit in releaseResources either way.
     */
    private final HandlerThread encoderThread;
    /**
     * Returns an EncoderSession for the MediaCodec path, and for video may return another object
     * that is then used as an X264Encoder.
     */
    private final CodecFactory codecFactory;
    /**
     * Null until onSnapshotReady; cancel() uses this to tell a pending snapshot from a running
     * pipeline, and audio setup reads its path, mute flag and volume.
     */
    private VideoTrack videoTrack;
    /**
     * Resolved in start() from renderMode; null means the only audio is the video file's own
     * track.
     */
    private AudioTrack audioTrack;
    /**
     * Non-null while the snapshot request is outstanding, which makes a second start() a no-op; it
     * is cleared on failure and on cancel.
     */
    private Disposable snapshotSubscription;
    /**
     * Read by finish() to choose error code -4 and to suppress the completion callback.
     */
    private boolean cancelled;
    /**
     * Set through setError; a non-null value makes finish() report -5, and this takes precedence
     * over cancellation.
     */
    private Throwable error;

    /* status callbacks */
    private ResultCallback<ExportTask, String> completionListener;
    private ResultCallback<ExportTask, Throwable> errorListener;
    private ProgressCallback<ExportTask> progressListener;
    /**
     * Must be set before the muxer node is built and before finish(), because both use it.
     */
    private MediaSource outputFile;
    /**
     * Graph slot 0; onFloatChanged compares reporting ports against this reference to spot muxer
     * progress.
     */
    private Provider2<MediaMuxerNode> muxerNode;

    /**
     * Stays -1 until setComponentId; it selects the audio track and configures the compositor.
     */
    private int renderMode = -1;
    /**
     * Seconds, floored at 1 by setTotalDuration.
     */
    private float totalDuration = 1.0f;

    /**
     * A Handler built with only a callback binds to the looper of the thread running the
     * constructor, so codes 16 to 19 are handled on that thread.
     */
    private final Handler mainHandler = new Handler(this);
    private int width;
    private int height;
    private final int videoEncodeQuality;
    /**
     * Bit set of FLAG_VIDEO_ENCODER_THREAD and FLAG_FIX_VIDEO_TIMESTAMP.
     */
    private final int exportFlags;

    @Override
    public void setStatusListener(ResultCallback<ExportTask, String> l) {
        this.completionListener = l;
    }

    @Override
    public void setErrorListener(ResultCallback<ExportTask, Throwable> l) {
        this.errorListener = l;
    }

    @Override
    public void setProgressListener(ProgressCallback<ExportTask> l) {
        this.progressListener = l;
    }

    @Override
    public void setOutputFile(@NonNull File out) {
        this.outputFile = new MediaSource(out);
    }

    /**
     * The id becomes renderMode, which start() uses to find the audio track, so it must be set
     * before start().
     */
    @Override
    public void setComponentId(int id) {
        this.renderMode = id;
    }

    @Override
    public void start() throws IllegalStateException {
        // Returns early while a snapshot request is outstanding, so repeated calls don't subscribe
        // twice.
        if (this.snapshotSubscription != null) {
            return;
        }

        this.trackingReporter.setSize(this.width, this.height);
        this.audioTrack = ProjectUtils.findAudioTrack(this.project, this.renderMode);

        // The snapshot is produced on the thread pool and delivered on the main thread, so
        // onSnapshotReady and onSnapshotFailed run there.
        this.snapshotSubscription = this.project.getSnapshotVideoTrack()
                .subscribeOn(AsyncTaskSchedulers.THREAD_POOL)
                .observeOn(MainThreadScheduler2.mainThread())
                .subscribe(new VideoTrackConsumer(this),
                        new ExporterErrorConsumer(this));
    }

    /**
     * The exporter can not get a usable track.
     *
     * @param cause a failure cause
     */
    private void onSnapshotFailed(Throwable cause) throws Exception {
        // The subscription is cleared so a later start() can request a new snapshot, and the error
        // is delivered through a task posted to mainHandler.
        LogFacade.error("CompositionExporter", "failed to create snapshot video track", cause);
        this.snapshotSubscription = null;
        this.mainHandler.post(new ExporterErrorTask(this, cause));
    }

    /**
     * Report remuxing error.
     */
    private void reportError(Throwable cause) {
        // Stores the error, notifies the error listener, then runs finish(), which reports code
        // -5.
        finishWithError(cause);
    }

    /**
     * We have a session ready to work on.
     */
    private void onSnapshotReady(VideoTrack videoTrack) {
        // The track is stored before code 1 is sent, because setup on the compositor thread reads
        // its path, mute flag and volume.
        this.videoTrack = videoTrack;

        this.compositorHandler.sendEmptyMessage(1);
    }

    @Override
    public void cancel() {
        // Set first so that any later finish() reports -4 and skips the completion listener.
        this.cancelled = true;
        if (this.snapshotSubscription != null) {
            this.snapshotSubscription.dispose();
            this.snapshotSubscription = null;
            // No track yet means no pipeline was started, so finishing here is enough and sending
            // code 2 is not needed.
            if (null == this.videoTrack) {
                finish();
                return;
            }
        }

        // Disposing stops a pending snapshot, and the export then ends at once. Otherwise code 2
        // is sent, so a pipeline that is already running gets abortPipeline on the compositor
        // thread.
        this.compositorHandler.sendEmptyMessage(2);
    }

    private void finishWithError(Throwable cause) {
        setError(cause);
        finish();
    }

    private void finish() {
        // The reported code is 0 on success, -5 when an error was recorded (even if also
        // cancelled), and -4 when only cancelled.
        int errCode = 0;
        if (null != error) {
            errCode = -5;
        } else if (cancelled) {
            errCode = -4;
        }

        trackingReporter.logError(this.outputFile.toString(), errCode, error);

        // The completion listener gets the output path only when the export was neither cancelled
        // nor failed.
        if (!cancelled) {
            if (null == error) {
                ResultCallback<ExportTask, String> l_1 = this.completionListener;
                if (l_1 != null) {
                    l_1.onResult(this, this.outputFile.toString());
                }
            }
        }

        // Release runs on the compositor thread, which closes the pipeline and quits both worker
        // threads.
        this.compositorHandler.sendEmptyMessage(3);
    }

    private void setTotalDuration(float value) {
        // Values below 1 are raised to 1, so a 0.4 s source stores 1.0 and a 0 µs duration can't
        // leave the total at zero.
        this.totalDuration = Math.max(value, 1);
    }

    @Override
    public float getProgress() {
        // Returns the stored total duration in seconds, not a fraction of progress.
        return this.totalDuration;
    }

    /**
     * @param id       1 when reported by a node other than the muxer, else 0
     * @param position current position in seconds
     */
    private void reportProgress(int id, float position) {
        LogFacade.debug("CompositionExporter", "exporter progress: %.2f/%.2f", position, this.totalDuration);
        ProgressCallback<ExportTask> l_1 = this.progressListener;
        if (l_1 != null) {
            // Only the listener is told; this method does not compare the position with
            // totalDuration.
            l_1.onProgress(this, id, position);
        }
    }

    private void setError(Throwable exception) {
        // The error is only recorded and announced here; finishing is left to finish(), which
        // reads it.
        this.error = exception;
        ResultCallback<ExportTask, Throwable> l = this.errorListener;
        if (l != null) {
            l.onResult(this, exception);
        }
    }

    private void prepareResources() {
        // Runs on the compositor thread after code 1, once videoTrack is set.
        this.pipeline.start();
    }

    private void abortPipeline() {
        this.pipeline.activate();
    }

    private void releaseResources() {
        // The pipeline is closed while its looper threads still exist, and only then are both
        // threads asked to quit.
        this.pipeline.close();

        ThreadUtils2.quitSafely(this.compositorThread);
        ThreadUtils2.quitSafely(this.encoderThread);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 to 3 arrive through compositorHandler and 16 to 19 through mainHandler, so the
        // same method runs on different threads depending on the code.
        switch (msg.what) {
            case 1:
                prepareResources();
                break;

            case 2:
                abortPipeline();
                break;

            case 3:
                releaseResources();
                break;

            case 16:
                finish();
                break;

            case 17:
                // arg1 carries the raw float bits and arg2 the source id; for example, the bits of
                // 2.5f decode back to 2.5.
                reportProgress(msg.arg2, Float.intBitsToFloat(msg.arg1));
                break;

            case 18:
                setTotalDuration(Float.intBitsToFloat(msg.arg1));
                break;

            case 19:
                // Only records and announces the error; the export ends when finish() later runs
                // through code 16.
                setError((MediaPipelineException) msg.obj);
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // extra here.
        return false;
    }

    /**
     * 管线任务回调。
     *
     * @param node  trigger
     * @param port  reporting port
     * @param value value
     */
    @Override
    public void onFloatChanged(PipelineNode node, Provider2<?> port, float value) {
        // Muxer progress is tagged 0; any other port is mapped through node.attach, and only a
        // result of 1 is forwarded.
        int id = 0;
        if (port != this.muxerNode) {
            id = node.attach(port);
            if (1 != id) {
                return;
            }
        }

        // Float values can't ride in a Message int field directly, so their bits are sent and
        // decoded in handleMessage.
        this.mainHandler.obtainMessage(17, Float.floatToIntBits(value), id).sendToTarget();
    }

    @Override
    public void onIntChanged(PipelineNode node, Provider2<?> port, int value) {
        // The value itself is ignored; any int change just activates the reporting node.
        node.activate();
    }

    @Override
    public void onError(PipelineNode node, MediaPipelineException exception) {
        // Handed to the main thread as code 19.
        this.mainHandler.obtainMessage(19, exception).sendToTarget();
    }

    @Override
    public void onStarted(PipelineNode node) {
        // Only an active node triggers code 16, which runs finish() on the main thread.
        if (node.isActive()) {
            this.mainHandler.sendEmptyMessage(16);
        }
    }

    private Provider2<? extends MediaNode> createVideoEncoderSource(final MediaGraph graph, final Looper looper) throws Throwable {
        // Builds a raw video format at the document size for the codec factory; the factory's
        // result decides which encoder path is used.
        final MediaFormat format = MediaFormat.createVideoFormat("video/raw", this.width, this.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 2130708361);
        format.setInteger("color-range", 2);
        format.setString("ff-colorspace", "bt470bg");

        Object codec = this.codecFactory.create(format);
        // Both the hardware node and the software node take slot 5, so later setup passes find the
        // encoder with getNode(5) whichever path was chosen.
        if (codec instanceof EncoderSession) {
            //硬编合成
            return graph.addNode(5, "VideoE/MC", new CodecNodeFactory(looper, codec));
        } else {
            //软编合成
            return graph.addNode(5, "VideoE/FF", new CodecSourceFactory(looper, codec));
        }
    }

    private static CropNode createCodecNode(final Looper looper, final Object codec, final NodeContext nodeContext) throws Throwable {
        // The codec is cast to EncoderSession, so this is only reached on the hardware path.
        return new CropNode(nodeContext, looper, (EncoderSession) codec);
    }

    private static FfVideoEncoderNode createCodecSource(final Looper looper, final Object codec, final NodeContext nodeContext) throws Throwable {
        // The codec is cast to X264Encoder, so this is only reached on the software path.
        return new FfVideoEncoderNode(nodeContext, looper, (X264Encoder) codec, 16);
    }

    /**
     * 视频处理管线
     *
     * @param node  管线
     * @param graph 管线引擎
     */
    private int setupVideoPipeline(PipelineNode node, MediaGraph graph) throws Throwable {
        // Compositor thread
        Looper compositorLooper = this.compositorThread.getLooper();

        // Encoder thread, used only when the flag is set
        Looper encoderLooper = this.encoderThread.getLooper();
        // Without the flag bit, the video encoder shares the compositor looper; with flags equal
        // to 1 or 3 it gets its own thread.
        if ((this.exportFlags & FLAG_VIDEO_ENCODER_THREAD) <= 0) {
            encoderLooper = compositorLooper;
        }

        // Create demuxer and inspect source media.
        Provider2<MediaExtractorNode> demuxer = graph.getNode(40);
        // Slot 40 holds the video demuxer; it is created and pointed at the snapshot track's path
        // only on the first pass.
        if (null == demuxer) {
            demuxer = graph.addNode(40, "VideoDemuxer", new SourceNodeFactory(compositorLooper));
            demuxer.get().setDataSource(this.videoTrack.getPath());
        }

        /*
         * Inspect the selected media.
         */
        int videoTrackIndex = -1;
        int audioTrackIndex = -1;
        MediaFormat videoTrackFormat = null;
        MediaFormat audioTrackFormat = null;
        // Tracks are read until getTrack returns null; the first video and the first audio track
        // are kept and any later ones are logged and skipped.
        for (int i = 0; null != demuxer.get().getTrack(i); i++) {
            MediaFormat format = demuxer.get().getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);

            if (MediaFormatUtils.isVideoMime(mime)) {
                if (null == videoTrackFormat) {
                    videoTrackIndex = i;
                    videoTrackFormat = format;
                } else {
                    LogFacade.warn("CompositionExporter", "video stream ignored: index=%d %s", i, mime);
                }
            } else if (MediaFormatUtils.isAudioMime(mime)) {
                if (null == audioTrackFormat) {
                    audioTrackIndex = i;
                    audioTrackFormat = format;
                } else {
                    LogFacade.warn("CompositionExporter", "audio stream ignored: index=%d %s", i, mime);
                }
            }
        }

        // The video track's duration in microseconds, defaulting to 0; it also bounds the length
        // of the separate audio track.
        long durationUs = MediaFormatUtils.getDurationUs(videoTrackFormat, 0L);

        /* Create video track for output */
        TrackOutput videoTrack = setupVideoTrack(graph, demuxer, videoTrackIndex, videoTrackFormat, compositorLooper, encoderLooper);

        /* Create audio track for output */
        TrackOutput audioTrack = setupAudioTrack(graph, audioTrackIndex, audioTrackFormat, durationUs, compositorLooper);

        // A null result means a surface or output format is not ready yet; returning now keeps the
        // muxer unbuilt, and the nodes already added are reused on the next pass.
        if (null == videoTrack || null == audioTrack) {
            // we are blocked
            return 0;
        }

        this.muxerNode = graph.getNode(0);
        if (null == this.muxerNode) {
            // The muxer is built once, in slot 0; a TrackOutput with a null format adds no track,
            // which is how a missing video stream or a silent export is handled.
            this.muxerNode = graph.addNode(0, "Muxer", new ExporterLooperNodeFactory(this, compositorLooper));
            {
                if (null != videoTrack.format) {
                    int trackIndex = this.muxerNode.get().addTrack(videoTrack.format);
                    graph.connect(videoTrack.output, 0, this.muxerNode, trackIndex);
                    // Only the video track gets this command after being added to the muxer.
                    this.muxerNode.get().postCommand(trackIndex);
                }
            }

            {
                if (null != audioTrack.format) {
                    int trackIndex = this.muxerNode.get().addTrack(audioTrack.format);
                    graph.connect(audioTrack.output, 0, this.muxerNode, trackIndex);
                }
            }
        }

        {
            // Microseconds to seconds: 15,000,000 µs becomes 15.0, sent as float bits under code
            // 18.
            float totalDuration = durationUs / 1E06F;

            /* Report the total duration */
            this.mainHandler.obtainMessage(18, Float.floatToIntBits(totalDuration), 0).sendToTarget();
        }

        return 0;
    }

    private static MediaExtractorNode createDemuxerNode(final Looper looper, final NodeContext nodeContext) throws Throwable {
        //DemuxerNode
        return new MediaExtractorNode(nodeContext, looper);
    }

    private MediaMuxerNode createMuxerNode(final Looper looper, final NodeContext nodeContext) throws Throwable {
        // The muxer writes to outputFile, so setOutputFile must have been called before setup
        // reaches this point.
        final MediaMuxerNode node = new MediaMuxerNode(nodeContext, looper, outputFile);
        node.setTracker(this.trackingReporter.getSession());
        return node;
    }

    private TrackOutput setupVideoTrack(final MediaGraph graph, final Provider2<MediaExtractorNode> demuxer, final int trackIndex, final MediaFormat format, final Looper compositorLooper, final Looper encoderLooper) throws Throwable {
        // With no video stream, an empty TrackOutput is returned, so the muxer gets no video track
        // but setup is not blocked.
        if (trackIndex < 0) {
            LogFacade.error("CompositionExporter", "no video track");
            return new TrackOutput();
        }

        // Slots 41, 42, 3, 1, 5 and 6 hold the demuxer output, decoder, decoder texture output,
        // compositor, encoder and encoder output.
        Provider2<SinglePortNode> demuxerOut = graph.getNode(41);
        Provider2<MediaCodecDecoderNode> decoderIn = graph.getNode(42);
        Provider2<DecoderTextureQueue> decoderOut = graph.getNode(3);
        Provider2<CompositorNode> compositorFilter = graph.getNode(1);
        Provider2<? extends MediaNode> encoderFilter = graph.getNode(5);
        Provider2<ByteBufferSampleLink> encoderOut = graph.getNode(6);

        if (null == demuxerOut) {
            demuxerOut = graph.addNode(41, "VideoIn", BufferNodeFactory.INSTANCE);
            graph.connect(demuxer, trackIndex, demuxerOut, 0);
        }
        if (null == decoderOut) {
            decoderOut = graph.addNode(3, "VideoDOut", new CompositionNodeFactory(this));
        }
        // The decoder must be configured with this surface, so a missing surface means the texture
        // queue is not ready and setup returns null to retry.
        Surface decoderOutputSurface = decoderOut.get().getSurface();
        if (null == decoderOutputSurface) {
            LogFacade.debug("CompositionExporter", "decoder output surface not ready");
            return null;
        }

        if (null == decoderIn) {
            // Decoder for reading source file.
            MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // The decoder renders into the texture queue's surface rather than to buffers.
            codec.configure(format, decoderOutputSurface, null, 0);
            final EncoderSession decoderSession = new EncoderSession(codec, format);

            decoderIn = graph.addNode(42, "VideoD", new LooperNodeFactory(compositorLooper, decoderSession));
            // With FLAG_FIX_VIDEO_TIMESTAMP set, the decoder gets a time offset of 10.
            if ((this.exportFlags & FLAG_FIX_VIDEO_TIMESTAMP) != 0) {
                decoderIn.get().setTimeOffset(10L);
            }
            graph.connect(demuxerOut, 0, decoderIn, 0);
            graph.connect(decoderIn, 0, decoderOut, 0);
        }

        if (null == encoderFilter) {
            encoderFilter = createVideoEncoderSource(graph, encoderLooper);
        }
        if (null == encoderOut) {
            encoderOut = graph.addNode(6, "VideoEOut", PassthroughNodeFactory.INSTANCE);
            graph.connect(encoderFilter, 0, encoderOut, 0);
        }

        Surface encoderInputSurface = null;
        MediaFormat encoderInputFormat = null;
        MediaFormat encoderOutputFormat = null;

        Provider2<SurfaceToImageNode> encoderImageSource = null;
        // The hardware encoder exposes its own input surface; on the software path, a
        // SurfaceToImageNode in slot 7 supplies the surface and feeds images to the encoder.
        if (encoderFilter.get() instanceof CropNode) {
            final CropNode encoderNode = (CropNode) encoderFilter.get();

            encoderInputSurface = encoderNode.getSurface();
            encoderOutputFormat = encoderNode.getOutputFormat();
            encoderInputFormat = encoderNode.getInputFormat();
        } else {
            final FfVideoEncoderNode encoderNode = (FfVideoEncoderNode) encoderFilter.get();

            encoderOutputFormat = encoderNode.getOutputFormat();
            encoderInputFormat = encoderNode.getFormat();

            encoderImageSource = graph.getNode(7);
            if (null == encoderImageSource) {
                encoderImageSource = graph.addNode(7, "VideoE/In", VideoRelayNodeFactory.INSTANCE);

                // Sizes the image source from the software encoder's input format so the
                // compositor's frames match what the encoder expects.
                encoderImageSource.get().configureFromFormat(encoderInputFormat, 1);

                // configure encoder source
                graph.connect(encoderImageSource, 0, encoderFilter, 0);
            }
            encoderInputSurface = encoderImageSource.get().getSurface();
        }

        // The compositor can't be created without a target surface, so setup returns null and
        // tries again later.
        if (null == encoderInputSurface) {
            LogFacade.debug("CompositionExporter", "video compositor output surface not ready");
            return null;
        }

        if (null == compositorFilter) {
            // Created once in slot 1, on GL handler 0, drawing at document size into the encoder
            // input surface; the pixel format is read from the key "ff-pixel-format", or -1 if
            // absent.
            final Provider2<CompositorNode> sg = graph.addNode(1, "VideoComp", new ExporterGlNodeFactory(this, this.glContext.getHandler(0)));
            int pixelFormat = MediaFormatUtils.getInteger(encoderInputFormat, "ff-pixel-format", -1);
            sg.get().setSize(this.width, this.height).setSurface(encoderInputSurface).postCommand(pixelFormat);

            {
                // Connect decoder to compositor
                graph.connect(decoderOut, 0, sg, 0);

                // On the software path, compositor frames go through the image source; on the
                // hardware path, they go straight to the encoder.
                if (null != encoderImageSource) {
                    graph.connect(sg, 0, encoderImageSource, 0);
                } else {
                    graph.connect(sg, 0, encoderFilter, 0);
                }
            }
        }

        // Checked after the compositor is wired, so a later pass finds every node in place and
        // only waits for the encoder's output format.
        if (null == encoderOutputFormat) {
            LogFacade.debug("CompositionExporter", "video encoder output format not ready");
            return null;
        }

        final TrackOutput output = new TrackOutput();
        output.format = encoderOutputFormat;
        output.output = encoderOut;
        return output;
    }

    private static SinglePortNode createBufferNode(final NodeContext nodeContext) throws Throwable {
        return new SinglePortNode(nodeContext);
    }

    private DecoderTextureQueue createVideoOutputNode(final NodeContext nodeContext) throws Throwable {
        return new DecoderTextureQueue(nodeContext, this.glContext.getHandler(0));
    }

    private static MediaCodecDecoderNode createVideoEncoderNode(final Looper looper, final EncoderSession encoderSession, final NodeContext nodeContext) throws Throwable {
        return new MediaCodecDecoderNode(nodeContext, looper, encoderSession, true);
    }

    private static ByteBufferSampleLink createVideoCompositorNode(final NodeContext nodeContext) throws Throwable {
        return new ByteBufferSampleLink(nodeContext);
    }

    private static SurfaceToImageNode createVideoSurfaceNode(final NodeContext nodeContext) throws Throwable {
        return new SurfaceToImageNode(nodeContext);
    }

    private CompositorNode createCompositorFilter(final GlMessageThread glHandler, final NodeContext nodeContext) throws Throwable {
        return new CompositorNode(nodeContext, glHandler, this.stageCache, this.project, this.trackingReporter, this.renderMode);
    }

    /**
     * 音频处理管线
     *
     * @param graph           管线引擎
     * @param audioTrackIndex 音频轨道索引，主资源音频数
     * @param audioFormat     音频轨道媒体格式
     * @param videoDuration   视频长度（微秒）
     */
    private TrackOutput setupAudioTrack(final MediaGraph graph, final int audioTrackIndex, final MediaFormat audioFormat, final long videoDuration, final Looper looper) throws Throwable {
        // Source 0
        Provider2<MediaCodecDecoderNode> decoderIn0 = graph.getNode(12);
        // Source 0 is the video file's own audio, used when it has a stream and the video is not
        // muted; volumes default to 1.0.
        float volume0 = 1.0F;
        if (audioTrackIndex >= 0 && !this.videoTrack.isMute()) {
            Provider2<MediaExtractorNode> demuxer0 = graph.getNode(10);
            Provider2<SinglePortNode> demuxerOut0 = graph.getNode(11);
            if (null == demuxer0) {
                // Slots 10, 11 and 12 hold a second demuxer on the same video file, its output
                // node, and the audio decoder.
                demuxer0 = graph.addNode(10, "AudioDemuxer0", new AudioDemuxerNodeFactory(looper));
                demuxer0.get().setDataSource(this.videoTrack.getPath());
            }
            if (null == demuxerOut0) {
                demuxerOut0 = graph.addNode(11, "AudioIn0", BufferSinkFactory.INSTANCE);
                graph.connect(demuxer0, audioTrackIndex, demuxerOut0, 0);
            }
            if (null == decoderIn0) {
                MediaCodec decoderInput = MediaCodec.createDecoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                decoderInput.configure(audioFormat, null, null, 0);
                EncoderSession encoderSession = new EncoderSession(decoderInput, audioFormat);
                decoderIn0 = graph.addNode(12, "AudioD0", new AudioEncoderNodeFactory(looper, encoderSession));
                graph.connect(demuxerOut0, 0, decoderIn0, 0);
            }
            volume0 = this.videoTrack.getVolume();
        }

        // Source 1
        Provider2<MediaCodecDecoderNode> decoderIn1 = graph.getNode(22);
        float volume1 = 1.0F;
        // Source 1 is the separate audio track, in slots 20, 21 and 22, used when one was found
        // and it is not muted.
        if (this.audioTrack != null && !this.audioTrack.isMute()) {
            Provider2<MediaExtractorNode> demuxer1 = graph.getNode(20);
            Provider2<SinglePortNode> demuxerOut1 = graph.getNode(21);
            final String audioPath = this.audioTrack.getPath();
            if (null == demuxer1) {
                demuxer1 = graph.addNode(20, "AudioDemuxer1", new DemuxerNodeFactory(looper));
                demuxer1.get().setDataSource(audioPath);

                // The seeker is attached only when the demuxer is first created, so the time edit
                // is read once per export.
                final TimeEdit timeEdit = this.audioTrack.getTimeEdit();
                if (timeEdit instanceof TimeRangeEdit) {
                    TimeRangeEdit audioTimeEdit = (TimeRangeEdit) timeEdit;
                    // An empty or inverted range attaches no seeker, and the file plays from its
                    // own start.
                    if (audioTimeEdit.getRangeStart() < audioTimeEdit.getRangeEnd()) {
                        // seconds to microseconds
                        float rangeStartUs = audioTimeEdit.getRangeStart() * 1E06F;
                        float rangeEndUs = audioTimeEdit.getRangeEnd() * 1E06F;
                        // For example, a range of 2.0 to 5.5 s becomes 2,000,000 to 5,500,000 µs,
                        // played once and limited to the video's duration.
                        AudioRangeRepeater repeater = new AudioRangeRepeater.Builder().setExplicitLength(videoDuration).setRepeat(false).setRange((long) rangeStartUs, (long) rangeEndUs).build();
                        demuxer1.get().setSeeker(repeater);
                    }
                } else {
                    // Without a range edit, the track's start time is converted to a microsecond
                    // offset, so 1.5 s becomes 1,500,000, and the counter is limited by the
                    // video's duration.
                    long offset = (long) (this.audioTrack.getStartTime() * 1E06F);
                    TimeOffsetCounter offsetCounter = new TimeOffsetCounter(offset, videoDuration);
                    demuxer1.get().setSeeker(offsetCounter);
                }
            }

            MediaFormat format = null;
            int audioIndex = -1;
            // Picks the first audio stream of the audio file and logs any later ones.
            for (int i = 0; null != demuxer1.get().getTrack(i); i++) {
                MediaFormat mediaFormat = demuxer1.get().getTrackFormat(i);
                final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (MediaFormatUtils.isAudioMime(mime)) {
                    if (null == format) {
                        audioIndex = i;
                        format = mediaFormat;
                    } else {
                        LogFacade.warn("CompositionExporter", "audio stream ignored: index=%d %s", i, mime);
                    }
                }
            }

            // With no audio stream, no decoder is added in slot 22, so only source 0, if any,
            // reaches the output.
            if (null == format) {
                LogFacade.warn("CompositionExporter", "no audio stream in audio track: %s", audioPath);
            }
            if (null == demuxerOut1 && null != format) {
                demuxerOut1 = graph.addNode(21, "AudioIn1", SinkNodeFactory.INSTANCE);
                graph.connect(demuxer1, audioIndex, demuxerOut1, 0);
            }
            if (null == decoderIn1 && null != format) {
                MediaCodec decoderInput = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                decoderInput.configure(format, null, null, 0);
                EncoderSession encoderSession = new EncoderSession(decoderInput, format);
                decoderIn1 = graph.addNode(22, "AudioD1", new FfEncoderNodeFactory(looper, encoderSession));
                graph.connect(demuxerOut1, 0, decoderIn1, 0);
            }
            volume1 = this.audioTrack.getVolume();
        }

        Provider2<DefaultAudioEncoder> encoder;

        /* If there is no audio source, silence is fine. */
        if (null == decoderIn0 && null == decoderIn1) {
            // By connecting nothing,  we mark a track available.
            return new TrackOutput();
        } else if (null != decoderIn0 && null != decoderIn1) {
            encoder = setupAudioMix(graph, looper, decoderIn0, decoderIn1, volume0, volume1);
        } else {
            encoder = setupSingleAudio(graph, looper, null != decoderIn0 ? decoderIn0 : decoderIn1);
        }
        // A null encoder means a decoder output format is not known yet, so audio setup is blocked
        // for this pass.
        if (null == encoder) {
            return null;
        }

        Provider2<ByteBufferSampleLink> encoderOut = graph.getNode(36);
        if (null == encoderOut) {
            // Slot 36 links the audio encoder to the muxer and is the output returned in the
            // TrackOutput.
            encoderOut = graph.addNode(36, "AudioEOut", PassNodeFactory.INSTANCE);
            graph.connect(encoder, 0, encoderOut, 0);
        }

        final MediaFormat outputFormat = encoder.get().getOutputFormat();
        // The muxer needs the encoder's output format, so audio stays blocked until the encoder
        // reports it.
        if (null == outputFormat) {
            LogFacade.debug("CompositionExporter", "audio encoder output format not ready");
            return null;
        }

        final TrackOutput output = new TrackOutput();
        output.format = outputFormat;
        output.output = encoderOut;
        return output;
    }

    private static MediaExtractorNode createAudioDemuxerNode(final Looper looper, final NodeContext nodeContext) throws Throwable {
        return new MediaExtractorNode(nodeContext, looper);
    }

    private static SinglePortNode createAudioExchangeNode(final NodeContext nodeContext) throws Throwable {
        return new SinglePortNode(nodeContext);
    }

    private static MediaCodecDecoderNode createAudioEncoderNode(final Looper looper, final EncoderSession encoderSession, final NodeContext nodeContext) throws Throwable {
        return new MediaCodecDecoderNode(nodeContext, looper, encoderSession, false);
    }

    private static MediaExtractorNode createAudioSourceNode(final Looper looper, final NodeContext nodeContext) throws Throwable {
        return new MediaExtractorNode(nodeContext, looper);
    }

    private static SinglePortNode createAudioSinkNode(final NodeContext nodeContext) throws Throwable {
        return new SinglePortNode(nodeContext);
    }

    private static MediaCodecDecoderNode createAudioDecoderNode(final Looper looper, final EncoderSession encoderSession, final NodeContext nodeContext) throws Throwable {
        return new MediaCodecDecoderNode(nodeContext, looper, encoderSession, false);
    }

    private static ByteBufferSampleLink createAudioPassNode(final NodeContext nodeContext) throws Throwable {
        return new ByteBufferSampleLink(nodeContext);
    }

    private Provider2<DefaultAudioEncoder> setupSingleAudio(final MediaGraph graph, final Looper looper, final Provider2<MediaCodecDecoderNode> decoderNodeProvider) throws Throwable {
        // Slot 30 sits between the single decoder and the encoder and is given the decoder's
        // output format.
        Provider2<ByteBufferSampleExchange> sourceNode = graph.getNode(30);
        if (null == sourceNode) {
            sourceNode = graph.addNode(30, "AudioExchange", new ExchangeNodeFactory(looper));

            graph.connect(decoderNodeProvider, 0, sourceNode, 0);
        }

        // The encoder's sample rate and channel count come from this format, so nothing further is
        // built until the decoder has produced it.
        final MediaFormat decoderOut = decoderNodeProvider.get().getOutputFormat();
        if (null == decoderOut) {
            LogFacade.debug("CompositionExporter", "audio decoder not ready");
            return null;
        }

        // The format is set only while port 0 is not yet ready, so repeated setup passes don't set
        // it again.
        if (!graph.isReady(sourceNode, 0)) {
            sourceNode.get().setFormat(decoderOut);
        }

        // For example, a 44100 Hz stereo decoder output yields an encoder for 44100 Hz and 2
        // channels.
        return setupAudioEncoder(graph, looper, sourceNode, decoderOut.getInteger(MediaFormat.KEY_SAMPLE_RATE), decoderOut.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
    }

    private static ByteBufferSampleExchange createExchangeNode(final Looper looper, final NodeContext nodeContext) throws Throwable {
        return new ByteBufferSampleExchange(nodeContext, looper);
    }

    private Provider2<DefaultAudioEncoder> setupAudioMix(final MediaGraph graph, final Looper looper, final Provider2<MediaCodecDecoderNode> decoderIn0Node, final Provider2<MediaCodecDecoderNode> decoderIn1Node, final float volume0, final float volume1) throws Throwable {
        /* Connect decoders to their output nodes */
        Provider2<ByteBufferSampleLink> decoderOut0 = graph.getNode(31);
        if (null == decoderOut0) {
            decoderOut0 = graph.addNode(31, "AudioDOut0", RelayNodeFactory.INSTANCE);
            graph.connect(decoderIn0Node, 0, decoderOut0, 0);
        }

        Provider2<ByteBufferSampleLink> decoderOut1 = graph.getNode(32);
        if (null == decoderOut1) {
            decoderOut1 = graph.addNode(32, "AudioDOut1", SurfaceNodeFactory.INSTANCE);
            graph.connect(decoderIn1Node, 0, decoderOut1, 0);
        }

        // Both decoder formats are needed to describe the mixer inputs, so mixing waits until both
        // are known.
        MediaFormat decoderFormat0 = decoderIn0Node.get().getOutputFormat();
        if (null == decoderFormat0) {
            LogFacade.debug("CompositionExporter", "audio decoder 0 not ready");
            return null;
        }

        MediaFormat decoderFormat1 = decoderIn1Node.get().getOutputFormat();
        if (null == decoderFormat1) {
            LogFacade.debug("CompositionExporter", "audio decoder 1 not ready");
            return null;
        }

        Provider2<SinglePortNode> mixerNode = graph.getNode(34);
        if (null == mixerNode) {
            mixerNode = graph.addNode(34, "AudioEIn", AudioBufferNodeFactory.INSTANCE);
        }

        // The encoder is created with zero rate and channel count here, and its reported input
        // format then drives the mixer's output stage.
        Provider2<DefaultAudioEncoder> audioEncoder = setupAudioEncoder(graph, looper, mixerNode, 0, 0);

        MediaFormat encoderInputFormat = audioEncoder.get().getInputFormat();
        Provider2<FilterGraphRunner> filterGraphRunner = graph.getNode(33);
        if (null == filterGraphRunner) {
            // Built once in slot 33: two input buffers, a mix stage, a format stage set to the
            // encoder's sample rate and channel layout, and a sink.
            FilterGraph filterGraph = new FilterGraph();

            AbufferFilter in0 = createMixerInput(filterGraph, decoderFormat0);
            AbufferFilter in1 = createMixerInput(filterGraph, decoderFormat1);

            MixFilter mixFilter = filterGraph.addNamedNode(MixFilter.shortestMode);
            AformatFilter format = filterGraph.addValueNode(encoderInputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), 1, MediaFormats.toChannelLayout(encoderInputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)));
            AbufferSinkFilter output = filterGraph.addEmptyNode();

            if (volume0 != volume1) {
                // the louder input stays, the quieter one is scaled relative to it
                float ratio;
                // For example, volume0 0.8 and volume1 0.4 give ratio 0.5; the inputs are swapped
                // so that source 1 passes through the volume stage. With 0.2 and 0.8, ratio 0.25
                // applies to source 0.
                if (volume0 > volume1) {
                    ratio = volume1 / volume0;

                    AbufferFilter filter = in0;
                    in0 = in1;
                    in1 = filter;
                } else {
                    ratio = volume0 / volume1;
                }

                VolumeFilter volumeFilter = filterGraph.addFloatNode(ratio);
                filterGraph.connect(in0, volumeFilter);
                filterGraph.connect(volumeFilter, mixFilter);
                filterGraph.connect(in1, mixFilter);
            } else {
                // Equal volumes, such as both 1.0, add no volume stage, and both inputs are mixed
                // as they are.
                filterGraph.connect(in0, mixFilter);
                filterGraph.connect(in1, mixFilter);
            }

            filterGraph.connect(mixFilter, format);
            filterGraph.connect(format, output);
            // The graph is serialized to text, and this text is what the FilterGraphRunner is
            // built from.
            String graph_string = filterGraph.toGraphString();

            LogFacade.verbose("CompositionExporter", "audio mixer graph:");
            LogFacade.verbose("CompositionExporter", graph_string);

            filterGraphRunner = graph.addNode(33, "AudioMixer", new LooperTagNodeFactory(looper, graph_string));
            // Input 0 is configured from the encoder's input format, and the runner then publishes
            // its idle state.
            filterGraphRunner.get().configureInput(0, encoderInputFormat, 1024);
            filterGraphRunner.get().publishIdle();

            graph.connect(decoderOut0, 0, filterGraphRunner, 0);
            graph.connect(decoderOut1, 0, filterGraphRunner, 1);
            // Mixed output flows into the slot 34 node, which setupAudioEncoder has already
            // connected to the encoder.
            graph.connect(filterGraphRunner, 0, mixerNode, 0);
        }

        return audioEncoder;
    }

    private static ByteBufferSampleLink createAudioRelayNode(final NodeContext nodeContext) throws Throwable {
        return new ByteBufferSampleLink(nodeContext);
    }

    private static ByteBufferSampleLink createAudioSourceNodeB(final NodeContext nodeContext) throws Throwable {
        return new ByteBufferSampleLink(nodeContext);
    }

    private static SinglePortNode createAudioBufferNode(final NodeContext nodeContext) throws Throwable {
        return new SinglePortNode(nodeContext);
    }

    private static FilterGraphRunner createAudioMixerNode(final Looper looper, final String graph, final NodeContext nodeContext) throws Throwable {
        return new FilterGraphRunner(nodeContext, looper, graph);
    }

    private Provider2<DefaultAudioEncoder> setupAudioEncoder(final MediaGraph graph, final Looper looper, final Provider2<? extends MediaNode> mixerNode, final int sampleRate, final int channelCount) throws Throwable {
        // Slot 35 holds the single audio encoder, whether it is fed by the mixer path or the
        // single-source path.
        Provider2<DefaultAudioEncoder> audioEncoder = graph.getNode(35);
        if (null == audioEncoder) {
            MediaFormat encoderFormat = MediaFormat.createAudioFormat("audio/raw", sampleRate, channelCount);
            // The factory's result is used as an EncoderSession here, so audio always takes the
            // MediaCodec-session path.
            EncoderSession encoderSession = (EncoderSession) this.codecFactory.create(encoderFormat);
            audioEncoder = graph.addNode(35, "AudioE", new PcmEncoderNodeFactory(looper, encoderSession));
            graph.connect(mixerNode, 0, audioEncoder, 0);
        }

        return audioEncoder;
    }

    private static DefaultAudioEncoder createPcmEncoderNode(final Looper looper, final EncoderSession encoderSession, final NodeContext nodeContext) throws Throwable {
        return new DefaultAudioEncoder(nodeContext, looper, encoderSession);
    }

    private static AbufferFilter createMixerInput(final FilterGraph filterGraph, final MediaFormat format) {
        final int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Each mixer input takes the decoder's sample rate and a channel layout derived from its
        // channel count.
        return filterGraph.addTimedNode(sampleRate, 1, MediaFormats.toChannelLayout(channelCount), channelCount);
    }

    /**
     * Reads the output size from the project document, starts both worker threads, and binds the
     * pipeline to the compositor looper with this object as its listener.
     */
    public DefaultCompositionExporter(
            final GlCommandQueue2 glContext,
            final DefaultProject project,
            final Transform<GlMessageThread, StageBase> stageCache,
            final TrackingListener2 trackingReporter,
            final CodecFactory codecFactory,
            final @Flags int flags) {

        this.trackingReporter = trackingReporter;
        this.glContext = glContext;
        this.document = project.getDocument();
        this.project = project;
        this.stageCache = stageCache;

        this.width = this.document.getWidth();
        this.height = this.document.getHeight();
        this.videoEncodeQuality = project.getVideoEncodeQuality();
        this.codecFactory = codecFactory;

        this.exportFlags = flags;

        /* Video compositor thread*/
        this.compositorThread = new HandlerThread("Compz");
        // The thread must be started before getLooper, which otherwise returns null instead of
        // waiting for the looper.
        this.compositorThread.start();
        Looper compositorLooper = this.compositorThread.getLooper();
        this.compositorHandler = new Handler(compositorLooper, this);

        /* Video encoder thread */
        this.encoderThread = new HandlerThread("Compz/Encoder");
        this.encoderThread.start();

        // The driver receives this exporter, and runVideoSetup is its entry point into
        // setupVideoPipeline.
        this.pipeline = new DefaultMediaPipeline(compositorLooper);
        this.pipeline.setListener(this);
        this.pipeline.setDriver(new ExportTrackHandler(this));
    }

    /**
     * Like the other static wrappers, this calls a private method and passes any Throwable through
     * rethrow, so callers need no throws clause.
     */
    public static int runVideoSetup(DefaultCompositionExporter exporter, PipelineNode pipelineNode, MediaGraph mediaGraph) {
        try {
            return exporter.setupVideoPipeline(pipelineNode, mediaGraph);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a MediaCodecDecoderNode with its flag set to true, which the video decoder in slot 42
     * uses.
     */
    public static MediaCodecDecoderNode wrapVideoEncoderNode(Looper looper, EncoderSession encoderSession, NodeContext nodeContext) {
        try {
            return createVideoEncoderNode(looper, encoderSession, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static SinglePortNode wrapBufferNode(NodeContext nodeContext) {
        try {
            return createBufferNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the decoder texture queue on GL handler 0, used in slot 3.
     */
    public static DecoderTextureQueue wrapOutputNode(DefaultCompositionExporter exporter, NodeContext nodeContext) {
        try {
            return exporter.createVideoOutputNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static MediaExtractorNode wrapSourceNode(Looper looper, NodeContext nodeContext) {
        try {
            return createDemuxerNode(looper, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the muxer for slot 0, writing to outputFile and reporting to the tracking session.
     */
    public static MediaMuxerNode wrapMuxerNode(DefaultCompositionExporter exporter, Looper looper, NodeContext nodeContext) {
        try {
            return exporter.createMuxerNode(looper, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Hardware encoder node for slot 5; the codec must be an EncoderSession.
     */
    public static CropNode wrapCodecNode(Looper looper, Object codec, NodeContext nodeContext) {
        try {
            return createCodecNode(looper, codec, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static FilterGraphRunner wrapMixerNode(Looper looper, String graph, NodeContext nodeContext) {
        try {
            return createAudioMixerNode(looper, graph, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the compositor with the stage cache, project, reporter and renderMode of this
     * exporter.
     */
    public static CompositorNode wrapCompositorNode(DefaultCompositionExporter exporter, GlMessageThread handler, NodeContext nodeContext) {
        try {
            return exporter.createCompositorFilter(handler, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Lets the snapshot subscriber hand the track over on the main thread.
     */
    public static void pushSnapshotTrack(DefaultCompositionExporter exporter, VideoTrack videoTrack) {
        exporter.onSnapshotReady(videoTrack);
    }

    /**
     * Any exception from onSnapshotFailed is rethrown unchanged.
     */
    public static void pushSnapshotError(DefaultCompositionExporter exporter, Throwable cause) {
        try {
            exporter.onSnapshotFailed(cause);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a MediaCodecDecoderNode with its flag set to false, used for the source 0 audio
     * decoder in slot 12.
     */
    public static MediaCodecDecoderNode wrapAudioEncoderNode(Looper looper, EncoderSession encoderSession, NodeContext nodeContext) {
        try {
            return createAudioEncoderNode(looper, encoderSession, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a ByteBufferSampleLink with no looper.
     */
    public static ByteBufferSampleLink wrapAudioRelayNode(NodeContext nodeContext) {
        try {
            return createVideoCompositorNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static MediaExtractorNode wrapAudioDemuxerNode(Looper looper, NodeContext nodeContext) {
        try {
            return createAudioDemuxerNode(looper, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Software encoder node for slot 5; the codec must be an X264Encoder.
     */
    public static FfVideoEncoderNode wrapCodecSource(Looper looper, Object codec, NodeContext nodeContext) {
        try {
            return createCodecSource(looper, codec, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Routes an error straight to finishWithError, so the export ends with code -5.
     */
    public static void pushErrorToSelf(DefaultCompositionExporter exporter, Throwable cause) {
        exporter.reportError(cause);
    }

    /**
     * Builds a MediaCodecDecoderNode with its flag set to false, used for the source 1 audio
     * decoder in slot 22.
     */
    public static MediaCodecDecoderNode wrapFfEncoderNode(Looper looper, EncoderSession encoderSession, NodeContext nodeContext) {
        try {
            return createAudioDecoderNode(looper, encoderSession, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the SurfaceToImageNode used in slot 7 on the software encoder path.
     */
    public static SurfaceToImageNode wrapVideoRelayNode(NodeContext nodeContext) {
        try {
            return createVideoSurfaceNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static MediaExtractorNode wrapDemuxerNode(Looper looper, NodeContext nodeContext) {
        try {
            return createAudioSourceNode(looper, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static SinglePortNode wrapBufferSink(NodeContext nodeContext) {
        try {
            return createAudioExchangeNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the looper-bound exchange node for slot 30 on the single-source audio path.
     */
    public static ByteBufferSampleExchange wrapExchangeNode(Looper looper, NodeContext nodeContext) {
        try {
            return createExchangeNode(looper, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the audio encoder node for slot 35 around the factory's EncoderSession.
     */
    public static DefaultAudioEncoder wrapPcmEncoderNode(Looper looper, EncoderSession encoderSession, NodeContext nodeContext) {
        try {
            return createPcmEncoderNode(looper, encoderSession, nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static SinglePortNode wrapSinkNode(NodeContext nodeContext) {
        try {
            return createAudioSinkNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the ByteBufferSampleLink used as the audio encoder output in slot 36.
     */
    public static ByteBufferSampleLink wrapPassNode(NodeContext nodeContext) {
        try {
            return createAudioPassNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static ByteBufferSampleLink wrapRelayNode(NodeContext nodeContext) {
        try {
            return createAudioRelayNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static ByteBufferSampleLink wrapSurfaceNode(NodeContext nodeContext) {
        try {
            return createAudioSourceNodeB(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds the SinglePortNode used as the encoder input in slot 34 on the mixing path.
     */
    public static SinglePortNode wrapAudioBufferNode(NodeContext nodeContext) {
        try {
            return createAudioBufferNode(nodeContext);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, and the cast is erased at run
        // time, so the original throwable propagates unchanged; the return type lets callers write
        // "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * The two flags take bits 1 and 2 and may be combined; a value of 3 enables both.
     */
    @IntDef(value = {
            FLAG_VIDEO_ENCODER_THREAD,
            FLAG_FIX_VIDEO_TIMESTAMP,
    }, flag = true)
    public @interface Flags {
    }

    /**
     * 将视频编码放在独立线程。
     */
    public static final int FLAG_VIDEO_ENCODER_THREAD = 1 << 0;

    /**
     * 为视频解码器设置时间偏移以修正时间戳。
     */
    public static final int FLAG_FIX_VIDEO_TIMESTAMP = 1 << 1;

    /**
     * Output format and output node of one exported track.
     */
    public static class TrackOutput {
        /**
         * Null means the track adds nothing to the muxer; this is the case when there is no video
         * stream or no audio source.
         */
        public MediaFormat format;
        /**
         * The node whose port 0 setupVideoPipeline connects to the muxer track.
         */
        public Provider2<ByteBufferSampleLink> output;

        /**
         * Only this exporter creates instances.
         */
        private TrackOutput() {
        }
    }
}
