/*
 * Records a MediaTrackSource into a muxed output by building a node graph on a dedicated "MediaIO"
 * thread. process queues MSG_START, and the I/O thread then creates a DefaultMediaPipeline driven
 * by a PipelineProcessor built from this recorder and the source. configurePipeline fills fixed
 * node slots (muxer 0, audio encoder 1, video encoder 2, links 3 and 4, audio input 5, video input
 * 6) and is written to be re-entered, adding only the slots still empty. flush queues MSG_STOP,
 * which flushes the pipeline and parks it in a list until onStarted sees it active, closes it and
 * posts completion. Pipeline listener callbacks are handed to the constructor's looper through
 * small task objects.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import app.media.ByteBufferSink;
import app.media.FeatureToggles;
import app.media.LogFacade;
import app.media.MediaEndpoint;
import app.media.Provider2;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.mediafw.PipelineNode;
import com.taobao.taopai.mediafw.impl.AudioBufferToSampleNode;
import com.taobao.taopai.mediafw.impl.ByteBufferSampleLink;
import com.taobao.taopai.mediafw.impl.CropNode;
import com.taobao.taopai.mediafw.impl.DefaultAudioEncoder;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.MediaMuxerNode;
import com.taobao.taopai.mediafw.impl.TextureVideoSource;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.stage.StageEventPoster;
import com.taobao.taopai.tracking.TrackingCallback;
import com.taobao.tixel.api.media.MediaProcessor;
import com.taobao.tixel.api.media.MediaTrackSource;

import com.taobao.taopai.mediafw.NodeContext;

import java.util.ArrayList;

public class MediaCodecRecorder
    extends MediaProcessor
    implements Handler.Callback, PipelineListener
{
    private final static String TAG="MediaCodecRecorder";

    /**
     * Message codes handled by dispatchMessage on the I/O thread.
     */
    private static final int MSG_START=1;
    private static final int MSG_STOP=2;

    /**
     * Raw values returned by getState; STATE_STARTING is numbered 3 even though it comes before
     * STARTED in the lifecycle.
     */
    private static final int STATE_IDLE=0;
    private static final int STATE_STARTED=1;
    private static final int STATE_STOPPING=2;
    private static final int STATE_STARTING=3;

    /**
     * Assigned directly by process, flush and reset on the caller's thread, and through setState
     * only when a start completes.
     */
    private int state=STATE_IDLE;

    /**
     * The pipeline currently being built; null after archivePipeline until the next start, and
     * configurePipeline compares against it to ignore calls for archived pipelines.
     */
    private DefaultMediaPipeline pipeline;
    /**
     * Started in the constructor and quit in close; its looper runs ioHandler and is handed to
     * every pipeline and looper-based node.
     */
    private final HandlerThread ioThread;

    public final GlMessageThread glContext;
    private final Context context;
    private final CodecFactory codecFactory;

    /**
     * Set by setOutput; its sink feeds the audio input node and decides hasAudio when the audio
     * toggle is on.
     */
    private MediaEndpoint source;

    /**
     * Set by attachInput; flush posts null to it, and it becomes the frame sink of the video input
     * node.
     */
    private StageEventPoster stage;

    private final Handler ioHandler;
    /**
     * Bound to the constructor's looper, so listener callbacks and completion tasks run there
     * instead of on the I/O thread.
     */
    private final Handler callbackHandler;

    /**
     * Archived pipelines still flushing; onStarted removes each one once it is active.
     */
    private final ArrayList<DefaultMediaPipeline> pipelines=new ArrayList<>();

    public TrackingCallback trackingListener;

    /**
     * Uses Looper.myLooper(), so this must be called on a thread that has a Looper.
     */
    public MediaCodecRecorder(GlMessageThread glContext,Context context,CodecFactory codecFactory) {
        this(glContext,context,codecFactory,Looper.myLooper());
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so ioHandler is
     * ready before the constructor returns.
     */
    public MediaCodecRecorder(GlMessageThread glContext,Context context,CodecFactory codecFactory,Looper looper) {
        this.callbackHandler=new Handler(looper);

        this.ioThread=new HandlerThread("MediaIO");
        this.ioThread.start();

        final Looper videoLooper=this.ioThread.getLooper();
        this.ioHandler=new Handler(videoLooper,this);

        this.glContext=glContext;
        this.context=context;
        this.codecFactory=codecFactory;
    }

    public Looper getIoLooper() {
        return this.ioThread.getLooper();
    }

    @Override
    public void close() {
        // quitSafely lets already queued messages run before the loop ends; pipelines still in the
        // list are not closed here.
        this.ioThread.quitSafely();
    }

    @Override
    public final int getState() {
        return (state);
    }

    public void setTrackingListener(final TrackingCallback listener) {
        this.trackingListener=listener;
    }

    @Override
    public synchronized void setOutput(MediaEndpoint output) {
        source = output;
    }

    /**
     * Synchronized with setOutput; setOutput must have been called before, since source is
     * dereferenced unchecked.
     */
    private synchronized ByteBufferSink getSource() {
        return source.getSink();
    }

    @Override
    public void attachInput(StageEventPoster stage) {
        this.stage=stage;
    }

    /**
     * Only a real change calls notifyCompletion; process, flush and reset assign state directly
     * and so never notify.
     */
    private void setState(int state) {
        if(this.state==state) {
            return;
        }

        this.state=state;

        notifyCompletion();
    }

    @Override
    public void process(MediaTrackSource trackSource) throws Exception {
        // Only one start from idle is allowed; the pipeline is built later on the I/O thread, so
        // the state is STARTING when this returns.
        if(this.state!=STATE_IDLE) {
            throw new IllegalStateException("start called in state "+this.state);
        }
        final TrackingCallback listener=this.trackingListener;
        if (listener != null)
        {
            listener.createErrorReporter();
        }
        this.ioHandler.obtainMessage(MSG_START,trackSource).sendToTarget();
        this.state=STATE_STARTING;
    }

    @Override
    public void flush() {
        // Both the starting and started states can stop; the state stays STOPPING in this class
        // until reset sets it back to idle.
        switch(this.state) {
            case STATE_STARTING:
            case STATE_STARTED:
                this.stage.post(null);
                this.state=STATE_STOPPING;
                this.ioHandler.sendEmptyMessage(MSG_STOP);
                break;
            default:
                LogFacade.warn(TAG,"stop ignored in state %d",state);
                break;
        }
    }

    /**
     * Reached through startEncoder; if flush ran before the start completed, the state is left at
     * STOPPING.
     */
    private void onStartComplete() {
        switch(this.state) {
            case STATE_STARTING:
                setState(STATE_STARTED);
                break;
            case STATE_STOPPING:
                LogFacade.warn(TAG,"start complete ignored in stopping state");
                break;
            default:
                LogFacade.error(TAG,"start complete in unexpected state: %d",state);
                break;
        }
    }

    /**
     * Returns to idle without calling notifyCompletion, then tells the tracking listener the run
     * is finished.
     */
    public void reset()
    {
        this.state = STATE_IDLE;
        final TrackingCallback listener = this.trackingListener;
        if (listener != null)
        {
            listener.onFinish();
        }
    }

    public void reportError(final Throwable err)
    {
        final TrackingCallback listener = this.trackingListener;
        if (listener != null)
        {
            listener.onError(err);
        }
    }

    /**
     * Codes other than MSG_START and MSG_STOP are ignored.
     */
    public void dispatchMessage(Message msg) throws Throwable {
        switch(msg.what) {
            case MSG_START:
                startPipeline((MediaTrackSource)msg.obj);
                break;
            case MSG_STOP:
                archivePipeline();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            dispatchMessage(msg);
        } catch(Throwable ex) {
            LogFacade.error(TAG,"onMessage",ex);
        }
        return true;
    }

    /**
     * A fresh pipeline is made on each start, on the I/O looper and with this recorder as its
     * listener.
     */
    public void startPipeline(MediaTrackSource trackSource) throws Throwable {
        this.pipeline=new DefaultMediaPipeline(getIoLooper());
        this.pipeline.setListener(this);
        final PipelineProcessor processor=new PipelineProcessor(this,trackSource);
        this.pipeline.setDriver(processor);
        this.pipeline.start();
    }

    private int configureTracks(MediaTrackSource trackSource, PipelineNode pipeline, MediaGraph graph) throws Throwable {
        return configurePipeline(pipeline,graph,trackSource);
    }

    /**
     * After flushing, a pipeline without a muxer in slot 0 is activated at once because no muxer
     * will ever report; otherwise onIntChanged activates it when the muxer changes.
     */
    public void archivePipeline() throws Exception {
        this.pipeline.flushNodes();

        final Provider2<?> muxer=this.pipeline.getNode(0);
        if(null==muxer) {
            this.pipeline.activate();
        }

        // Clearing the field makes later configurePipeline calls for this pipeline return 0
        // without adding nodes.
        this.pipelines.add(this.pipeline);
        this.pipeline=null;
    }

    // override PipelineListener
    @Override
    public void onFloatChanged(final PipelineNode pipeline, final Provider2<?> source, final float value) {
        // Forwarded to the callback looper instead of being handled on the pipeline's thread.
        this.callbackHandler.post(new PipelineTask(this, pipeline, source, value));
    }

    private void deliverOutput(final PipelineNode pipeline, final Provider2<?> source, final float value)
    {
        // The float value is not used; only the source is attached to the pipeline.
        pipeline.attach(source);
    }

    // override PipelineListener
    @Override
    public void onIntChanged(PipelineNode pipeline, Provider2<?> source, int value) {
        // The int value is ignored; a change on a MediaMuxerNode activates the pipeline, which
        // lets onStarted finish it.
        final Object node=source.get();
        if(node instanceof MediaMuxerNode) {
            pipeline.activate();
        }
    }

    // override PipelineListener.
    @Override
    public void onError(final PipelineNode node, final MediaPipelineException pipeline_err)
    {
        // Posted to the callback looper, where reportPipelineError passes the error to the
        // tracking listener if one is set.
        this.callbackHandler.post(new PipelineErrorTask(this,pipeline_err));
    }

    private void reportPipelineError(final MediaPipelineException err)
    {
        reportError(err);
    }


    // override PipelineListener.
    @Override
    public void onStarted(PipelineNode pipeline) {
        // Acts only on active pipelines: closes the pipeline, drops it from the archive list and
        // posts the finish task.
        if(pipeline.isActive()) {
            pipeline.close();
            this.pipelines.remove(pipeline);

            this.callbackHandler.post(new PipelineFinishTask(this));
        }
    }


    /**
     * Returns 1 only when the video encoder surface is not ready, and 0 in every other case.
     * Example: if on the first call the surface is null, the audio and video encoder nodes and
     * links are added and 1 is returned; a later call skips those slots because they are no longer
     * null.
     */
    private int configurePipeline(PipelineNode pipelineNode, MediaGraph pipeline, MediaTrackSource trackSource) throws Throwable {
        if(this.pipeline!=pipelineNode) {
            return 0;
        }
        Provider2<MediaMuxerNode> muxerNode=pipeline.getNode(0);
        Provider2<DefaultAudioEncoder> audioEncoderNode=pipeline.getNode(1);
        Provider2<CropNode> videoEncoderNode=pipeline.getNode(2);
        Provider2<ByteBufferSampleLink> audioLink=pipeline.getNode(3);
        Provider2<ByteBufferSampleLink> videoLink=pipeline.getNode(4);
        Provider2<AudioBufferToSampleNode> audioSource=pipeline.getNode(5);
        Provider2<TextureVideoSource> videoInput=pipeline.getNode(6);

        Looper ioLooper=getIoLooper();

        // Audio nodes are added at most once per pipeline, and only when hasAudio allows it.
        if(audioEncoderNode==null && hasAudio()) {
            MediaFormat audioFormat=MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW,trackSource.sampleRate,trackSource.channelCount);
            audioEncoderNode=pipeline.addNode(1,"AudioE",new LooperNodeFactory2(ioLooper,(EncoderSession) this.codecFactory.create(audioFormat)));

            audioLink=pipeline.addNode(3,"AudioLink",PassthroughNodeFactory.INSTANCE);
            pipeline.connect(audioEncoderNode,0,audioLink,0);

            ByteBufferSink source = getSource();
            // A missing sink is only logged; the audio input node is still created with null.
            if (null == source)
            {
                LogFacade.warn(TAG, "no audio source");
            }
            audioSource=pipeline.addNode(5,"AudioIn",new FilterNodeFactory(source));
            // The last argument is sampleRate times frameRate truncated to int, e.g. 44100 and 30
            // give 1323000.
            audioSource.get().configure(trackSource.sampleRate,AudioFormat.ENCODING_PCM_16BIT,trackSource.channelCount,(int)(trackSource.sampleRate*trackSource.frameRate));
            pipeline.connect(audioSource,0,audioEncoderNode,0);
        }

        if(videoEncoderNode==null) {
            videoEncoderNode=addVideoEncoder(pipeline,ioLooper,trackSource);

            videoLink=pipeline.addNode(4,"VideoLink",SinkNodeFactory.INSTANCE);
            // One sample per frame duration, e.g. 30 frames per second gives a scale of about
            // 0.0333.
            videoLink.get().setTimeScale(1.f/trackSource.frameRate);

            pipeline.connect(videoEncoderNode,0,videoLink,0);
        }

        if(videoInput==null) {
            // The video input draws into the encoder's input surface, so it cannot be wired before
            // that surface exists.
            final Surface videoInputSurface=videoEncoderNode.get().getSurface();
            if (videoInputSurface == null)
            {
                LogFacade.warn(TAG, "video surface not ready");
                return 1;
            }
            videoInput=pipeline.addNode(6,"VideoIn",new EncoderNodeFactory2(this));
            videoInput.get().setSize(trackSource.outputWidth,trackSource.outputHeight);
            videoInput.get().setTextureSize(trackSource.textureWidth,trackSource.textureHeight,trackSource.transformMatrix);
            videoInput.get().setSurface(videoInputSurface);
            videoInput.get().setFrameSink(this.stage);
            pipeline.connect(videoInput,0,videoEncoderNode,0);

            // Posted once per pipeline, when the video input is first wired.
            this.callbackHandler.post(new EncoderStartTask(this));

        }

        // Encoder output formats stay null until the encoders report them, so the muxer is delayed
        // until a later call.
        final MediaFormat audioFormat = (audioEncoderNode != null) ? audioEncoderNode.get().getOutputFormat() : null;
        final MediaFormat videoFormat = videoEncoderNode.get().getOutputFormat();
        // With the toggle on, audio is optional and the muxer may be built with video only; with
        // it off, hasAudio is always true and both formats are required.
        if (FeatureToggles.isAudioPermissionEnabled()) {
            // wait until the video encoder reports its output format
            if (videoFormat == null)
            {
                return 0;
            }
            // audio is expected but its output format is not known yet
            if (audioFormat == null && hasAudio())
            {
                return 0;
            }
        } else {
            if (audioFormat == null || videoFormat == null)
            {
                return 0;
            }
        }

        // The muxer is added once; the video track is added first, then the audio track if a
        // format exists, and each link feeds the muxer input with its track index.
        if(muxerNode==null) {
            muxerNode=pipeline.addNode(0,"Muxer",new LooperNodeFactory(ioLooper,trackSource));
            muxerNode.get().setFlushOnEos(true);

            final int videoTrack = muxerNode.get().addTrack(videoFormat);
            muxerNode.get().postCommand(videoTrack);
            if (null != audioFormat)
            {
                final int audioTrack = muxerNode.get().addTrack(audioFormat);
                pipeline.connect(audioLink,0, muxerNode,audioTrack);
            }

            pipeline.connect(videoLink,0, muxerNode,videoTrack);
        }
        return 0;
    }


    // factories

    static DefaultAudioEncoder createAudioEncoder(Looper pipelineLooper, EncoderSession encoder, NodeContext context) throws Throwable {
        return new DefaultAudioEncoder(context,pipelineLooper, encoder);
    }

    static ByteBufferSampleLink createFilterLink(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    static AudioBufferToSampleNode createAudioSource(ByteBufferSink source,NodeContext context) throws Throwable {
        return new AudioBufferToSampleNode(context,source);
    }

    static ByteBufferSampleLink createValueLink(NodeContext context) throws Throwable {
        return new ByteBufferSampleLink(context);
    }

    private TextureVideoSource createVideoInput(NodeContext context) throws Throwable {
        return new TextureVideoSource(context,this.glContext,this.context);
    }

    static MediaMuxerNode createMuxer(Looper pipelineLooper,MediaTrackSource trackSource,NodeContext context) throws Throwable {
        return new MediaMuxerNode(context,pipelineLooper,trackSource.outputPath);
    }

    /**
     * With the toggle off, audio is always assumed; with it on, the output sink must exist and
     * report ready.
     */
    private boolean hasAudio() {
        if (!FeatureToggles.isAudioPermissionEnabled())
        {
            return true;
        }
        ByteBufferSink source = getSource();
        return source != null && source.isReady();
    }

    /**
     * The raw video format with COLOR_FormatSurface makes the encoder take its frames from an
     * input Surface rather than from buffers.
     */
    private Provider2<CropNode> addVideoEncoder(MediaGraph pipeline, Looper pipelineLooper, MediaTrackSource trackSource) throws Throwable {
        MediaFormat videoFormat=
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_RAW,trackSource.outputWidth,trackSource.outputHeight);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return pipeline.addNode(2,"VideoE",new EncoderNodeFactory(pipelineLooper, (EncoderSession) this.codecFactory.create(videoFormat)));
    }

    static CropNode createVideoEncoder(Looper pipelineLooper, EncoderSession encoderSession, NodeContext context) throws Throwable {
        return new CropNode(context,pipelineLooper,encoderSession);
    }

    /*
     * Entries for the task and factory classes of this package, which reach the private members
     * through them; checked exceptions pass through unwrapped.
     */
    static int configureTracks(MediaCodecRecorder recorder, MediaTrackSource trackSource, PipelineNode pipeline, MediaGraph graph) {
        try {
            return recorder.configureTracks(trackSource, pipeline, graph);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static void deliverOutput(MediaCodecRecorder recorder, PipelineNode pipeline, Provider2<?> source, float value) {
        recorder.deliverOutput(pipeline, source, value);
    }

    static void reportPipelineError(MediaCodecRecorder recorder, MediaPipelineException err) {
        recorder.reportPipelineError(err);
    }

    static TextureVideoSource createEncoderNode(MediaCodecRecorder recorder, NodeContext context) {
        try {
            return recorder.createVideoInput(context);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    static void startEncoder(MediaCodecRecorder recorder) {
        recorder.onStartComplete();
    }

    /**
     * The unchecked cast to T, erased at run time, lets a checked Throwable leave unwrapped; it
     * never returns, and the RuntimeException return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
