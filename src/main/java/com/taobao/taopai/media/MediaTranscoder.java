/*
 * Transcodes one input media source into one output file, optionally trimming a time range,
 * cropping a source rectangle and resizing the video. The public setters only record
 * configuration. start, pause and close post message codes 1, 3 and 4 to a handler on a dedicated
 * media thread, where handleMessage runs the matching pipeline operation. When the pipeline runs
 * its scheduled GraphBuildAdapter, control comes back into buildGraph. buildGraph looks up nodes
 * by integer key in the registry, and creates and wires only the ones that are absent: demuxers,
 * audio queue, video decoder stages, scaler, encoder stages and muxer. Progress, node events and
 * errors from the pipeline are reposted as runnables to the caller's callback handler, so listener
 * code runs there rather than on the media thread.
 */
package com.taobao.taopai.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.math.MathUtils;
import android.view.Surface;

import com.taobao.taopai.media.ff.X264Encoder;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.NodeRegistry;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.mediafw.impl.AbstractMediaCodecEncoder;
import com.taobao.taopai.mediafw.impl.CodecInputNode;
import com.taobao.taopai.mediafw.impl.DefaultMediaPipeline;
import com.taobao.taopai.mediafw.impl.EncoderOutputNode;
import com.taobao.taopai.mediafw.impl.ExtractorSourceNode;
import com.taobao.taopai.mediafw.impl.FFVideoEncoder;
import com.taobao.taopai.mediafw.impl.MuxerSinkNode;
import com.taobao.taopai.mediafw.impl.PassThroughNode;
import com.taobao.taopai.mediafw.impl.PipelineNodeImpl;
import com.taobao.taopai.mediafw.impl.SampleQueue;
import com.taobao.taopai.mediafw.impl.StartTimeSyncPolicy;
import com.taobao.taopai.mediafw.impl.SurfaceInputNode;
import com.taobao.taopai.mediafw.impl.SurfaceNode;
import com.taobao.taopai.mediafw.impl.TimeRange;
import com.taobao.taopai.mediafw.impl.VideoScalerNode;
import com.taobao.taopai.opengl.GlThreadPool;
import com.taobao.taopai.opengl.RenderQueue;

import java.io.Closeable;
import java.io.File;

import javax.inject.Provider;

import app.core.EncoderListener;
import app.core.LogUtils2;
import app.core.MediaFormatHelper;
import app.core.MediaSource2;
import app.core.ProgressCallback;
import app.core.ThreadCompat;

/**
 * 转码器, 将输入文件(某些情况下也作为视频源), 转码输出到指定的输出路径。
 * 同时可以实现裁剪视频, 改变视频尺寸。
 *
 */
public final class MediaTranscoder implements Handler.Callback, PipelineListener, Closeable {

    /**
     * Client callbacks. notifyStarted and notifyError invoke them, and do nothing while no
     * listener is set.
     */
    public interface Listener {
        /**
         * 开始转码
         * @param transcodr 转码器
         */
        void onStarted(MediaTranscoder transcodr);

        /**
         * 转码出错
         * @param transcoder 转码器
         * @param exception 错误异常
         */
        void onError(MediaTranscoder transcoder, MediaPipelineException exception);
    }

    /**
     * Supplies render queues by worker index; buildGraph takes worker 0 for both the decoder
     * output surface node and the scaler.
     */
    private final com.taobao.taopai.opengl.GlThreadPool eglContext;

    /**
     * Turns the requested raw destination video format into an encoder object;
     * createVideoEncoderNode chooses the node provider by whether the result is a CodecHolder.
     */
    private final FormatTransform mediaFactory;

    /**
     * Handed to every VideoScalerNode that newScalerNode creates.
     */
    private final AssetManager assets;

    /**
     * Its looper runs mediaHandler, the pipeline, the demuxers, decoder and muxer, and also the
     * video encoder unless FLAG_VIDEO_ENCODER_THREAD is set.
     */
    private final HandlerThread mediaThread;

    /**
     * Started in the constructor in every case, but its looper is used only when encoderFlags
     * contains FLAG_VIDEO_ENCODER_THREAD; releasePipeline quits it along with the media thread.
     */
    private final HandlerThread encoderThread;

    private final DefaultMediaPipeline pipeline;

    /**
     * Receives the control messages from start, pause and close; this instance is its callback, so
     * handleMessage runs on the media thread.
     */
    private final Handler mediaHandler;

    /**
     * Caller-supplied thread for progress, stop and error notifications posted from pipeline
     * callbacks.
     */
    private final Handler callbackHandler;

    private Listener listener;

    /**
     * Read once in newMuxerNode, so a value set after the muxer node exists does not reach that
     * node.
     */
    private EncoderListener muxerConfig;

    /**
     * Optional; when null, dispatchProgress returns without computing anything.
     */
    private ProgressCallback<? super MediaTranscoder> progressListener;

    /**
     * Microseconds. Long.MIN_VALUE marks "no trim range", and hasTrimRange tests only this field.
     */
    private long startTimeUs = Long.MIN_VALUE;

    /**
     * Microseconds; together with startTimeUs it defines the span that progress is scaled against.
     */
    private long endTimeUs = Long.MAX_VALUE;

    /**
     * Source crop in decoded-frame pixels. An empty rect (width or height 0) means the full frame
     * for encoder sizing, and a zero right or bottom is read as the frame edge when the scaler is
     * configured.
     */
    private final Rect cropRect = new Rect();

    /**
     * 0 means keep the source width (cropped if a crop is set); outputHeight follows the same
     * rule.
     */
    private int outputWidth;

    private int outputHeight;

    /**
     * Both demuxers read from this source, so it must be set before start triggers graph
     * construction.
     */
    private MediaSource2 inputSource;
    /**
     * Passed to the muxer node when newMuxerNode builds it.
     */
    private MediaSource2 outputSink;

    /**
     * Bit set of FLAG_ constants, read when buildGraph chooses the encoder looper.
     */
    private final int encoderFlags;

    public static final int FLAG_VIDEO_ENCODER_THREAD = 0x01;

    /**
     * Starts both handler threads and creates the pipeline on the media looper immediately, so
     * each instance holds two live threads until close runs releasePipeline.
     */
    public MediaTranscoder(
            GlThreadPool eglContext,
            AssetManager assets,
            Handler callbackHandler,
            FormatTransform mediaFactory, int encoderFlags) {
        this.eglContext = eglContext;
        this.assets = assets;
        this.callbackHandler = callbackHandler;
        // media thread
        mediaThread = new HandlerThread("MediaTX");
        mediaThread.start();
        final Looper mediaLooper = mediaThread.getLooper();
        // Handler callback is this instance, which routes every posted control code into
        // handleMessage on the media thread.
        mediaHandler = new Handler(mediaLooper, this);

        encoderThread = new HandlerThread("MediaTX/Encoder");
        encoderThread.start();

        // pipeline construction
        pipeline = new DefaultMediaPipeline(mediaLooper);
        // Pipeline progress, node events, errors and start notifications come back to this object.
        pipeline.setCallback(this);

        // pipeline graph construction
        final GraphBuildAdapter task = new GraphBuildAdapter(this);
        // Graph construction is deferred: the pipeline invokes this task, which calls
        // buildPipeline and so buildGraph.
        pipeline.setScheduler(task);

        this.mediaFactory = mediaFactory;
        this.encoderFlags = encoderFlags;
    }

    /**
     * set media transcoder listener
     * @param listener listener of Transcoder
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    /**
     * 监听转码进度的回调方法,
     * 开发者可以根据这个回调来更新replay进度提示
     * @param progressListener listener of progress
     */
    public void setProgressListener(ProgressCallback<? super MediaTranscoder> progressListener){
        this.progressListener = progressListener;
    }

    /**
     * muxer config for transcoder
     * @param config muxer config
     */
    public void setMuxerConfig(EncoderListener config) {
        muxerConfig = config;
    }

    /**
     * 裁剪视频的开始和结束时间.
     * @param startTimeUs 裁剪后的开始时间, 单位us
     * @param endTimeUs 裁剪后的结束时间, 单位us
     */
    public void setTrimRange(long startTimeUs, long endTimeUs) {
        // Any start other than Long.MIN_VALUE enables the demuxer seek policies, the decoder
        // output time range and the audio time offset in buildGraph.
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }

    private boolean hasTrimRange() {
        return Long.MIN_VALUE != startTimeUs;
    }

    /**
     * 设置转码后输出视频文件的宽高
     * @param width 宽
     * @param height 高
     */
    public void setOutputSize(int width, int height) {
        // Zero in either dimension falls back to the source or crop dimension in
        // createVideoEncoderNode.
        outputWidth = width;
        outputHeight = height;
    }

    /**
     * replay中输入源的裁剪的区域
     * @param left 左侧开始x坐标
     * @param top 顶部y坐标
     * @param right 右侧x坐标
     * @param bottom 底部y坐标
     */
    public void setCropRect(int left, int top, int right, int bottom) {
        // Coordinates are in the decoded frame; right and bottom are edges, not sizes.
        cropRect.set(left, top, right, bottom);
    }

    /**
     * 设置replay输入源
     * @param context 上下文环境
     * @param inputFile 输入源文件的Uri
     */
    public void setInputSource(Context context,Uri inputFile){
        // Wraps the content Uri together with the context used to open it.
        this.inputSource=new MediaSource2(context,inputFile);
    }

    /**
     * 设置导出文件路径
     * @param output
     */
    public void setOutputSink(File output){
        // The file is wrapped for the muxer, which writes the output there.
        this.outputSink = new MediaSource2(output);
    }

    /**
     * send main work message
     */
    public void start() {
        // Asynchronous: the pipeline starts later on the media thread, and this call returns at
        // once.
        mediaHandler.sendEmptyMessage(1);
    }

    /**
     * send pause message
     */
    public void pause() {
        // Asynchronous: code 3 is handled by pausePipeline on the media thread.
        mediaHandler.sendEmptyMessage(3);
    }

    @Override
    public void close() {
        // Posts release (code 4), then waits up to one second for the media thread to end; an
        // interrupt cuts the wait short and is swallowed.
        mediaHandler.sendEmptyMessage(4);
        try {
            mediaThread.join(1000);
        } catch (InterruptedException ex) {}
    }


    //// media thread ////

    private void startPipeline() {
        pipeline.start();
    }

    private void stopPipeline() {
        pipeline.run();
    }

    private void pausePipeline() {
        pipeline.startAllNodes();
    }

    /**
     * Runs on the media thread. The pipeline is closed before both loopers are quit, which lets
     * the join in close return.
     */
    private void releasePipeline() {
        pipeline.close();
        ThreadCompat.quitSafely(mediaThread);
        ThreadCompat.quitSafely(encoderThread);
    }

    private void dispatchProgress(float time) {
        // Without a listener there is nothing to scale or post.
        if (null == progressListener) {
            return;
        }
        // The trim span is converted from microseconds to seconds, so time is compared in seconds:
        // a trim of 2,000,000 to 12,000,000 us gives a 10 s span, and time 2.5 yields 0.25.
        final float ratio = time / ((endTimeUs - startTimeUs) / 1000000.0f);
        // Keeps the reported value in [0, 1]; for example, a raw 1.25 is reported as 1.0.
        final float clampedRatio = MathUtils.clamp(ratio, 0.0f, 1.0f);
        progressListener.onProgress(this, 0, clampedRatio);
    }

    @Override
    public void onNodeProgress(MediaGraph graph, Provider<?> node, float progress) {
        // Key 8 is the key under which buildGraph registers the muxer. The value is reposted so
        // dispatchProgress runs on the callback handler's thread.
        if (8 == graph.addNode(node)) {
            // progress of the muxer node, dispatched to listener
            callbackHandler.post(new ProgressRunnable(this, progress));
        }
    }

    /**
     * Called from ProgressRunnable on the callback handler's thread.
     */
    public final void onProgress(float progress) {
        dispatchProgress(progress);
    }

    @Override
    public void onNodeEvent(MediaGraph graph, Provider<?> node, int event) {
        // The event code is not inspected: every node event leads to a StopRunnable posted to the
        // callback handler.
        graph.run();
        callbackHandler.post(new StopRunnable(this));
    }

    public final void notifyStarted() {
        if (null != listener) {
            listener.onStarted(this);
        }
    }

    @Override
    public void onError(MediaGraph graph, MediaPipelineException exception) {
        // Moves error delivery off the pipeline thread onto the callback handler.
        callbackHandler.post(new ErrorRunnable(this, exception));
    }

    public final void notifyError(MediaPipelineException exception) {
        if (null != listener) {
            listener.onError(this, exception);
        }
    }

    /**
     * The pipeline's start notification is ignored here; listener.onStarted is reached only
     * through notifyStarted.
     */
    @Override
    public void onStarted(MediaGraph graph) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown codes fall through without action. Returning false lets Handler also run its own
        // handleMessage.
        switch (msg.what) {
            case 1: startPipeline(); break;
            case 2: stopPipeline(); break;
            case 3: pausePipeline(); break;
            case 4: releasePipeline(); break;
        }
        return false;
    }

    // create and register the video encoder node for the output format
    private Provider<? extends MediaNode> createVideoEncoderNode(NodeRegistry nodeRegistry, Looper encoderLooper, MediaFormat srcFormat) throws Throwable {
        // The crop size is the encoder's source size when the crop is set. If either crop side is
        // 0, the decoded track's dimensions are used instead.
        int srcWidth = cropRect.width();
        int srcHeight = cropRect.height();
        if (0 == srcWidth || 0 == srcHeight) {
            srcWidth = MediaFormatHelper.getVideoWidth(srcFormat);
            srcHeight = MediaFormatHelper.getVideoHeight(srcFormat);
        }
        // Example: a 1280x720 track cropped to 0,0,720,720 with no output size gives a 720x720
        // destination; an output size of 480x480 would override it.
        int destWidth = (0 != outputWidth) ? outputWidth : srcWidth;
        int destHeight = (0 != outputHeight) ? outputHeight : srcHeight;

        // Describes the encoder input as raw frames of the destination size, tagged with the
        // bt470bg colorspace, for mediaFactory to turn into a concrete encoder.
        MediaFormat destFormat = MediaFormat.createVideoFormat("video/raw", destWidth, destHeight);
        destFormat.setString("ff-colorspace", "bt470bg");
        Object nativeCodec = this.mediaFactory.transform(destFormat);

        // Both branches register under key 6 with the same name on the encoder looper; only the
        // provider type differs by the encoder object's class.
        if (nativeCodec instanceof CodecHolder) {
            return nodeRegistry.registerNode(6, "VideoE", new LooperPayloadSourceProvider(encoderLooper, nativeCodec));
        } else {
            return nodeRegistry.registerNode(6, "VideoE", new LooperPayloadSinkProvider(encoderLooper, nativeCodec));
        }
    }

    public static final PipelineNodeImpl createMediaCodecEncoder(Looper looper, Object payload, PipelineContext context) throws Throwable {
        // payload must be a CodecHolder, otherwise the cast throws ClassCastException.
        return new PipelineNodeImpl(context, looper, (CodecHolder)payload);
    }

    public static final FFVideoEncoder createFfmpegEncoder(Looper looper, Object payload, PipelineContext context) throws Throwable {
        // payload must be an X264Encoder, otherwise the cast throws ClassCastException.
        return new FFVideoEncoder(context, looper, (X264Encoder)payload, 16);
    }

    private void configureScaler(VideoScalerNode videoScaler,
                                 MediaFormat videoFormat, MediaFormat format) {
        // The rotation comes from the source track and defaults to 0 when the format has none.
        videoScaler.inputIfExecuting(MediaFormatHelper.getIntegerOr(videoFormat, MediaFormat.KEY_ROTATION, 0));

        int format_width = format.getInteger(MediaFormat.KEY_WIDTH);
        int format_height = format.getInteger(MediaFormat.KEY_HEIGHT);

        // The encoder input's crop edges default to the full encoder frame when the format carries
        // no crop keys.
        int cropLeft = MediaFormatHelper.getCropLeft(format, 0);
        int cropTop = MediaFormatHelper.getCropTop(format, 0);
        int cropRight = MediaFormatHelper.getCropRight(format, format_width);
        int cropBottom = MediaFormatHelper.getCropBottom(format, format_height);

        int srcWidth = MediaFormatHelper.getVideoWidth(videoFormat);
        int srcHeight = MediaFormatHelper.getVideoHeight(videoFormat);
        // set source region
        videoScaler.setSourceRegion(srcWidth, srcHeight,
                cropRect.left, cropRect.top,
                cropRect.right == 0 ? srcWidth: cropRect.right, cropRect.bottom == 0 ? srcHeight: cropRect.bottom);
        // set target region
        videoScaler.setTargetRegion(//
                format_width, format_height,
                cropLeft, cropTop,
                cropRight - cropLeft, cropBottom - cropTop);
        // The encoder's pixel format, or -1 when the format does not specify one.
        videoScaler.applyExecutingOrIdle(MediaFormatHelper.getIntegerOr(format, "ff-pixel-format", -1));
    }

    /**
     * Registry keys: 0 demuxer, 1 audio demuxer, 2 decoder input, 3 decoder, 4 decoder output
     * surface, 5 scaler, 6 encoder, 7 encoder output, 8 muxer, 9 encoder surface input, 16 audio
     * queue. Each node is fetched first and only created and wired when absent, so a repeated call
     * reuses existing nodes and continues from the first missing one. Every return path yields 0,
     * including early exits when a surface or the muxer video format is unavailable.
     */
    private int buildGraph(MediaGraph graph, NodeRegistry nodeRegistry) throws Throwable {

        Provider<ExtractorSourceNode> demuxer = nodeRegistry.getNodeProvider(0);
        Provider<ExtractorSourceNode> audioDemuxer = nodeRegistry.getNodeProvider(1);
        Provider<PassThroughNode> videoDecoderSource = nodeRegistry.getNodeProvider(2);
        Provider<CodecInputNode> videoDecoder = nodeRegistry.getNodeProvider(3);
        Provider<SurfaceNode> videoDecoderSink = nodeRegistry.getNodeProvider(4);
        Provider<VideoScalerNode> videoScaler = nodeRegistry.getNodeProvider(5);
        Provider<? extends MediaNode> videoEncoderSource = nodeRegistry.getNodeProvider(6);
        Provider<EncoderOutputNode> videoEncoderSink = nodeRegistry.getNodeProvider(7);
        Provider<MuxerSinkNode> muxer = nodeRegistry.getNodeProvider(8);
        Provider<SampleQueue> audioBuffer = nodeRegistry.getNodeProvider(16);

        // the video encoder runs on its own thread if FLAG_VIDEO_ENCODER_THREAD is set
        final Looper trancodingLooper = mediaHandler.getLooper();
        final Looper encoderLooper;
        // Any set bit 0 selects the separate encoder thread; otherwise encoding shares the media
        // looper.
        if ((encoderFlags & FLAG_VIDEO_ENCODER_THREAD) > 0) {
            encoderLooper = encoderThread.getLooper();
        } else {
            encoderLooper = trancodingLooper;
        }

        // source
        MediaFormat audioStreamFormat = null;
        MediaFormat videoStreamFormat = null;
        // -1 means no track of that kind was found; later stages test these indices before adding
        // audio or video nodes.
        int audioStreamIndex = -1;
        int videoStreamIndex = -1;

        // construct pipeline
        if (null == demuxer) {
            // Creates the video demuxer on the media looper. With a trim range, its seek policy is
            // built from startTimeUs and endTimeUs.
            demuxer = nodeRegistry.registerNode(0, "Demuxer", new LooperTransformNodeProvider(trancodingLooper));
            demuxer.get().setDataSource(inputSource);
            if (hasTrimRange()) {
                demuxer.get().setSeekPolicy(new StartTimeSyncPolicy(startTimeUs, endTimeUs));
            }
        }

        // Tracks are enumerated until sendState returns null. The first video track and the first
        // audio track are kept; later ones of the same kind are only logged.
        for (int index = 0; null != demuxer.get().sendState(index);++index) {
            MediaFormat trackFormat = demuxer.get().applyIdleOrLoaded(index);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (MediaFormatHelper.isVideoMime(mime)) {
                if (null == videoStreamFormat) {
                    videoStreamFormat = trackFormat;
                    videoStreamIndex = index;
                } else {
                    LogUtils2.logWarn(
                    		"MediaTranscoder",
                            "video stream ignored: index=%d %s", index, mime);
                }
            } else if (MediaFormatHelper.isAudioMime(mime)) {
                if (null == audioStreamFormat) {
                    audioStreamFormat = trackFormat;
                    audioStreamIndex = index;
                } else {
                    LogUtils2.logWarn(
                    		"MediaTranscoder",
                            "audio stream ignored: index=%d %s", index, mime);
                }
            } else {
                // streams of other types are ignored
            }
        }

        // append to pipeline
        if (audioStreamIndex >= 0) {
            if (null == audioDemuxer) {
                // A separate demuxer instance is opened on the same input for audio, with its own
                // seek policy for the trim range.
                audioDemuxer = nodeRegistry.registerNode(1, "AudioDemuxer", new LooperRenderNodeProvider(trancodingLooper));
                audioDemuxer.get().setDataSource(inputSource);
                if (hasTrimRange()) {
                    audioDemuxer.get().setSeekPolicy(new StartTimeSyncPolicy(startTimeUs, endTimeUs));
                }
            }
            if (null == audioBuffer) {
                audioBuffer = nodeRegistry.registerNode(16, "AudioQueue", DirectNodeProvider.INSTANCE);
                // The queue capacity is the audio track's max input size, or 1048576 bytes when
                // the format does not give one.
                final int bufferSize = MediaFormatHelper.getMaxInputSize(audioStreamFormat, 1048576);
                audioBuffer.get().setBufferSize(bufferSize);
                // Offset is the negated trim start, for example -2,000,000 for a trim starting at
                // 2 s, and 0 without a trim range.
                audioBuffer.get().setTimeOffset(hasTrimRange() ? -startTimeUs : 0);
                // wire, demuxer => audio
                nodeRegistry.connect(audioDemuxer, audioStreamIndex, audioBuffer, 0);
            }
        }

        // The decoder input node takes the demuxer's video track output port as its input.
        if (videoStreamIndex >= 0 && null == videoDecoderSource) {
            videoDecoderSource = nodeRegistry.registerNode(2, "VideoD_In", EncoderNodeProvider.INSTANCE);
            nodeRegistry.connect(demuxer, videoStreamIndex, videoDecoderSource, 0);
        }

        MediaFormat videoMuxerFormat = null;

        if (videoStreamIndex >= 0) {
            if (null == videoDecoderSink) {
                // The same GL worker (index 0) is used for the scaler, so both surface stages
                // share one render queue.
                final RenderQueue renderQueue = eglContext.getWorker(0);
                videoDecoderSink = nodeRegistry.registerNode(4, "VideoD_Out", new SurfaceNodeFactory(renderQueue));
                if (hasTrimRange()) {
                    videoDecoderSink.get().setTimeRange(new TimeRange(startTimeUs, endTimeUs));
                }
            }

            // The decoder renders into this surface; if the node cannot provide one, the build
            // stops before any decoder is created.
            final Surface decoderOutput = videoDecoderSink.get().getSurface();
            if (null == decoderOutput) {
                // missing surface for decoder
                return 0;
            }
            // add video decoder
            if (null == videoDecoder) {
                // The decoder type is taken from the track mime. Configuring with the surface, a
                // null crypto and flags 0 sets it up as a decoder that renders directly to the
                // surface node.
                final MediaCodec nativeDecoder = MediaCodec.createDecoderByType(videoStreamFormat.getString(MediaFormat.KEY_MIME));
                nativeDecoder.configure(videoStreamFormat, decoderOutput, null, 0);

                // Pairs the codec with its track format for the decoder node.
                final CodecHolder vdec = new CodecHolder(nativeDecoder, videoStreamFormat);

                videoDecoder = nodeRegistry.registerNode(3, "VideoD", new EncoderNodeFactory(trancodingLooper, vdec));

                // wire, decoder input => decoder => decoder output
                nodeRegistry.connect(videoDecoderSource,0,videoDecoder,0);
                nodeRegistry.connect(videoDecoder,0,videoDecoderSink,0);
            }
            // add video encoder
            if (null == videoEncoderSource) {
                // Created only when key 6 is absent, using cropRect, the output size and the track
                // format.
                videoEncoderSource = createVideoEncoderNode(nodeRegistry, encoderLooper, videoStreamFormat);
            }

            MediaFormat encoderOutputFormat = null;
            MediaFormat encoderInputFormat = null;
            Surface encoderSurface = null;
            Provider<SurfaceInputNode> encoderSource = null;

            // MediaCodec-based encoders expose their own input surface. For the FFVideoEncoder
            // path, a SurfaceInputNode under key 9 supplies the surface and feeds the encoder.
            // encoderSource stays null on the MediaCodec path, which later decides the scaler's
            // wiring.
            if (videoEncoderSource.get() instanceof AbstractMediaCodecEncoder) {
                final AbstractMediaCodecEncoder encoder = (AbstractMediaCodecEncoder)videoEncoderSource.get();
                encoderInputFormat = encoder.getInputFormat();
                encoderOutputFormat = encoder.getOutputFormat();
                // get destination surface
                encoderSurface = encoder.getInputSurface();
            } else {
                // Any encoder that is not an AbstractMediaCodecEncoder must be an FFVideoEncoder,
                // otherwise the cast throws ClassCastException.
                final FFVideoEncoder encoder = (FFVideoEncoder)videoEncoderSource.get();
                encoderInputFormat = encoder.getInputFormat();
                encoderOutputFormat = encoder.getOutputFormat();
                // get destination surface
                encoderSource = nodeRegistry.getNodeProvider(9);
                if (null == encoderSource) {
                    encoderSource = nodeRegistry.registerNode(9, "VideoE/In", SourceNodeProvider.INSTANCE);
                    // wire
                    nodeRegistry.connect(encoderSource, 0, videoEncoderSource, 0);
                    // The input node is configured with the encoder's input format only once, when
                    // it is first registered.
                    encoderSource.get().configure(encoderInputFormat, 2);
                }
                encoderSurface = encoderSource.get().getSurface();
            }

            // video encoder output node
            if (null == videoEncoderSink) {
                // Created and wired regardless of whether a surface is available below, so a later
                // call finds it already present.
                videoEncoderSink = nodeRegistry.registerNode(7, "VideoE_Out", SinkNodeProvider.INSTANCE);
                // wire, encoder => encoder output
                nodeRegistry.connect(videoEncoderSource, 0, videoEncoderSink, 0);
            }

            // Without a target surface the scaler cannot be set up, so the build stops before the
            // scaler and muxer.
            if (null == encoderSurface) {
                // missing surface for encoder
                return 0;
            }
            if (null == videoScaler) {
                final RenderQueue renderQueue = eglContext.getWorker(0);
                // The output surface is set before configureScaler, which then applies the
                // rotation, regions and pixel format.
                videoScaler = nodeRegistry.registerNode(5, "VideoScaler", new ConfiguredNodeProvider(this, renderQueue));
                videoScaler.get().setOutputSurface(encoderSurface);
                // config and prepare video scaler node
                configureScaler(videoScaler.get(),//
                        videoStreamFormat,
                        encoderInputFormat);
                // wire, decoder output => scaler
                nodeRegistry.connect(videoDecoderSink, 0, videoScaler, 0);
                // wire, scaler => encoder input
                if (null != encoderSource) {
                    // Frames go from the scaler to the surface input node on the FFVideoEncoder
                    // path, and straight to the encoder on the MediaCodec path.
                    nodeRegistry.connect(videoScaler, 0, encoderSource, 0);
                } else {
                    nodeRegistry.connect(videoScaler, 0, videoEncoderSource, 0);
                }
            }
            // construct muxer stream format
            videoMuxerFormat = encoderOutputFormat;
        }

        // failed to construct muxer stream format
        if (null != videoStreamFormat && null == videoMuxerFormat) {
            return 0;
        }

        // add muxer sink
        if (null == muxer) {
            // The muxer is built by newMuxerNode on the media looper, with outputSink and
            // muxerConfig.
            muxer = nodeRegistry.registerNode(8, "Muxer", new LooperNodeProvider(this, trancodingLooper));
            // Holds the first track added, with video preferred. With both streams it is the video
            // index; audio-only uses the audio index; with neither it stays -1.
            int firstIndex = -1;
            if (null != videoMuxerFormat) {
                final int videoIndex = muxer.get().addTrack(videoMuxerFormat);
                firstIndex = videoIndex;
                // wire, video encoder output => muxer
                nodeRegistry.connect(videoEncoderSink, 0, muxer, videoIndex);
            }
            if (null != audioStreamFormat) {
                // The audio track keeps the source format, since audio goes from demuxer to queue
                // to muxer without re-encoding here.
                final int audioIndex = muxer.get().addTrack(audioStreamFormat);
                if (firstIndex < 0) {
                    firstIndex = audioIndex;
                }
                // wire, audio queue => muxer
                nodeRegistry.connect(audioBuffer, 0, muxer, audioIndex);
            }
            // Called once after all tracks are added, with the index chosen above.
            muxer.get().sendState(firstIndex);
        }
        return 0;
    }

    /**
     * Factory methods for individual node types, each taking the pipeline context last;
     * SurfaceNodeFactory calls newSurfaceNode this way.
     */
    public static final ExtractorSourceNode newDemuxerNode(Looper mediaLooper, PipelineContext context) throws Throwable {
        return new ExtractorSourceNode(context, mediaLooper);
    }

    /**
     * Builds a node of the same type as the video demuxer; buildGraph registers it separately
     * under key 1.
     */
    public static final ExtractorSourceNode newAudioDemuxerNode(Looper mediaLooper, PipelineContext context) throws Throwable {
        return new ExtractorSourceNode(context, mediaLooper);
    }

    public static final SampleQueue newBufferNode(PipelineContext context) throws Throwable {
        return new SampleQueue(context);
    }

    public static final PassThroughNode newGenericNode(PipelineContext context) throws Throwable {
        return new PassThroughNode<>(context);
    }

    public static final SurfaceNode newSurfaceNode(RenderQueue renderQueue, PipelineContext context) throws Throwable {
        return new SurfaceNode(context, renderQueue);
    }

    public static final CodecInputNode newCodecInputNode(Looper mediaLooper, CodecHolder codec, PipelineContext context) throws Throwable {
        return new CodecInputNode(context, mediaLooper, codec, true);
    }

    public static final SurfaceInputNode newSurfaceInputNode(PipelineContext context) throws Throwable {
        return new SurfaceInputNode(context);
    }

    public static final EncoderOutputNode newEncoderOutputNode(PipelineContext context) throws Throwable {
        return new EncoderOutputNode(context);
    }

    /**
     * An instance method because every scaler needs this transcoder's assets.
     */
    public final VideoScalerNode newScalerNode(RenderQueue renderQueue, PipelineContext context) throws Throwable {
        return new VideoScalerNode(context, renderQueue, assets);
    }

    public final MuxerSinkNode newMuxerNode(Looper mediaLooper, PipelineContext context) throws Throwable {

        // Reads outputSink and muxerConfig at the moment the node is built, so both must be set
        // beforehand.
        final MuxerSinkNode node = new MuxerSinkNode(context, mediaLooper, outputSink);
        node.setListener(muxerConfig);
        return node;
    }

    /**
     * Entry point reached through GraphBuildAdapter when the pipeline runs its scheduled task.
     */
    public final int buildPipeline(MediaGraph graph, NodeRegistry registry) throws Throwable {
        return buildGraph(graph, registry);
    }
}
