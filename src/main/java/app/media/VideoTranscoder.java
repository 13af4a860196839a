/*
 * Re-encodes a media file's first video track, and its first audio track when one exists, into an
 * MPEG-4 file whose video is scaled to fit within a configured maximum side. transcode reads
 * metadata to size the output, then wires two extractors, asynchronous decoders and encoders and
 * one muxer. Decoded video frames are rendered through an output surface into the video encoder's
 * input surface. Decoded audio buffers are paired with free encoder input slots and copied across,
 * and encoder output is held in pending queues until both track formats are known and the muxer
 * starts. The calling thread blocks on this object's monitor until each encoder reports end of
 * stream or cancel marks everything done, then releases every resource in a fixed order; when the
 * static $ipChange field is set, most methods (not the codec callbacks) forward their arguments to
 * it and return its result instead of running their own bodies.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class VideoTranscoder {
    public static transient volatile IpChange $ipChange;

    private static final String videoMime = PublishConfig.getOutputVideoMimeType();
    private static final int frameRate = PublishConfig.getOutputVideoFps();
    private static final int iFrameInterval = PublishConfig.getOutputVideoIframeInterval();
    /**
     * Cap on the longer of width and height, applied in computeOutputSize before the 16-remainder
     * step and the rotation swap.
     */
    private static final int maxDimension = PublishConfig.getOutputVideoMaxSize();
    private static final int videoBitrate = PublishConfig.getOutputVideoBitRate();
    private static final String audioMime = PublishConfig.getOutputAudioMimeType();
    private static final int audioBitrate = PublishConfig.getOutputAudioBitRate();
    private static final int spareInt = PublishConfig.getOutputAudioSampleRate();
    /**
     * Fallback sample rate, used only when the input audio format carries no sample rate.
     */
    private static final int sampleRate = PublishConfig.getOutputAudioSampleRate();

    /**
     * Stay -1 until computeOutputSize runs; after it they hold the encoder's frame size, already
     * swapped for 90 or 270 degree rotation.
     */
    private int outputWidth = -1;
    private int outputHeight = -1;

    private MediaExtractor videoExtractor = null;
    private MediaExtractor audioExtractor = null;
    private InputSurface inputSurface = null;
    private OutputSurface outputSurface = null;
    private MediaCodec videoDecoder = null;
    private MediaCodec audioDecoder = null;
    private MediaCodec videoEncoder = null;
    private MediaCodec audioEncoder = null;
    private MediaMuxer muxer = null;
    private MediaFormat videoDecoderFormat = null;
    private MediaFormat audioDecoderFormat = null;
    private MediaFormat videoEncoderFormat = null;
    private MediaFormat audioEncoderFormat = null;
    /**
     * Assigned by muxer.addTrack in tryStartMuxer; a non-negative value means that encoder's
     * format was already added, which the format-changed callbacks use to spot a second change.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    /**
     * Extractor flags turn true when advance() finds no more samples, decoder flags on a decoded
     * end-of-stream buffer, encoder flags when muxing writes the end-of-stream buffer;
     * waitForCompletion watches only the encoder flags.
     */
    private boolean videoExtractorDone = false;
    private boolean videoDecoderDone = false;
    private boolean videoEncoderDone = false;

    private boolean audioExtractorDone = false;
    private boolean audioDecoderDone = false;
    private boolean audioEncoderDone = false;

    /**
     * Gates muxVideo and muxAudio: while false their buffers go to the pending queues, and in the
     * finally block it decides whether muxer.stop() is called before release.
     */
    private boolean muxerStarted = false;

    /**
     * The decoded index and info queues are filled together in callback order, so entry n of each
     * describes the same audio decoder output buffer; feedAudioEncoder polls both at once with one
     * free encoder input index.
     */
    private LinkedList<Integer> audioDecodedIndices;               //音频解码输出缓冲索引
    private LinkedList<MediaCodec.BufferInfo> audioDecodedInfos;   //音频解码输出缓冲信息
    private LinkedList<Integer> audioEncoderInputIndices;          //音频编码器输入缓冲索引
    /**
     * Encoder output buffers that arrived before the muxer started; they are not released back to
     * the encoder until tryStartMuxer drains them through muxVideo and muxAudio.
     */
    private LinkedList<Integer> pendingVideoIndices;               //阻塞视频
    private LinkedList<MediaCodec.BufferInfo> pendingVideoInfos;   //阻塞视频信息
    private LinkedList<Integer> pendingAudioIndices;               //阻塞音频
    private LinkedList<MediaCodec.BufferInfo> pendingAudioInfos;   //阻塞音频信息

    /**
     * These counters are read only by logLoopState for diagnostics.
     */
    private int videoExtractedCount = 0;          //已提取数量
    private int videoDecodedCount = 0;            //已解码数量
    private int videoEncodedCount = 0;            //已编码数量
    private int audioExtractedCount = 0;          //已提取数量
    private int audioDecodedCount = 0;            //已解码数量
    private int audioEncodedCount = 0;            //已编码数量

    /**
     * Set from whether selectAudioTrack found a track; when false the audio codecs are never
     * created and the audio conditions in tryStartMuxer, waitForCompletion and the final result
     * are skipped.
     */
    private boolean hasAudio = false;

    /**
     * Started by createVideoDecoder and quit in transcode's finally block; the video decoder is
     * created on its looper.
     */
    private HandlerThread decoderThread;          //解码器线程
    private CodecHandler decoderHandler;          //解码器句柄

    /**
     * Read once per instance; when true the video encoder is created by a fixed software codec
     * name instead of the found one, and reportProgress requests a sync frame on each throttled
     * report.
     */
    private boolean forceGoogleH264 = CodecPolicy.shouldUseSoftwareEncoder();

    private String inputPath;
    private String outputPath;
    private ProgressListener progressListener;    //进度回调监听
    /**
     * Input duration in microseconds from the metadata, used as the divisor for progress.
     */
    private long durationUs;
    /**
     * Wall-clock milliseconds of the last progress report, used to throttle reports to one per 100
     * ms.
     */
    private long lastProgressTime;
    /**
     * Volatile because cancel may run on a different thread from the codec callbacks that check it
     * before doing any work.
     */
    private volatile boolean cancelled;

    //进度回调接口
    public interface ProgressListener {
        /**
         * Receives presentation time divided by duration times 100, so a value of 25.0 means a
         * quarter of the input has been encoded.
         */
        void onProgress(float val);
    }



    /**
     * Reads duration, rotation, width and height through MediaMetadataRetriever, scales the longer
     * side down to maxDimension keeping the aspect ratio, adds each side's remainder modulo 16,
     * then swaps sides for 90 or 270 degree rotation. A missing metadata value makes the number
     * parsing throw, and that exception leaves transcode before any codec is created.
     */
    private void computeOutputSize(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(inputPath);
        String sDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Metadata duration is in milliseconds; multiplying by 1000 gives the microsecond unit of
        // codec presentation times.
        durationUs = Long.valueOf(sDuration) * 1000L;

        String rotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        int r = Integer.parseInt(rotate);

        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int w = Integer.parseInt(width);

        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int h = Integer.parseInt(height);

        // Example with maxDimension 1280 and a 1920x1080 input: the wide branch gives height
        // floor(1080 / (1920 / 1280.0)) = floor(1080 / 1.5) = 720, so 1280x720. A square input
        // takes the second branch because w <= h.
        if (w > h && w > maxDimension) {
            //宽屏
            outputWidth = maxDimension;
            outputHeight = (int) Math.floor(h / (w / (float)maxDimension));
        } else if(w <= h && h > maxDimension){
            //竖屏
            outputWidth = (int) Math.floor(w / (h / (float)maxDimension));
            outputHeight = maxDimension;
        } else {
            //视频尺寸小于最大值的要求，不调整大小
            outputWidth = w;
            outputHeight = h;
        }

        // Adds the remainder rather than rounding to a multiple: 720 % 16 = 0 leaves 720, while
        // 540 % 16 = 12 turns 540 into 552.
        outputWidth += outputWidth%16;
        outputHeight += outputHeight%16;

        // A 1280x720 frame with rotation 90 becomes 720x1280; rotations 0 and 180 keep the sizes
        // as computed.
        if(r == 90){
            //偏转90度
            int t = outputHeight;
            outputHeight = outputWidth;
            outputWidth = t;
        } else if (r == 270){
            //偏转270度
            int t = outputHeight;
            outputHeight = outputWidth;
            outputWidth = t;
        }

        PublishLog.info("VideoTransCodingTAG", "width = " + w + ", height = " + h + ", rW = " + outputWidth + ", rH = " + outputHeight + ", rotate = " + r);
        } finally {
            // Errors from release are swallowed so they cannot replace an exception thrown while
            // reading metadata.
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before codec setup, because the output video format is built from the outputWidth
     * and outputHeight that computeOutputSize sets here.
     */
    private void configure(String input, String output, ProgressListener listener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ltb/cwq$b;)V", new Object[]{this, input, output, listener});
            return;
        }

        inputPath = input;
        outputPath = output;
        progressListener = listener;

        computeOutputSize();
    }

    /**
     * Runs one whole transcode and blocks until it ends. Returns false when no encoder exists for
     * the configured video or audio MIME type, or when the run finished without the extractors
     * reaching their end; setup or waiting failures are rethrown after all resources are released.
     */
    public boolean transcode(String input, String output, ProgressListener listener) throws Exception{
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/cwq$b;)Z", new Object[]{this, input, output, listener});
        }

        configure(input, output, listener);

        //初始化
        videoDecoderFormat = null;
        audioDecoderFormat = null;
        videoEncoderFormat = null;
        audioEncoderFormat = null;
        videoTrackIndex = -1;
        audioTrackIndex = -1;

        videoExtractorDone = false;
        videoDecoderDone = false;
        videoEncoderDone = false;
        audioExtractorDone = false;
        audioDecoderDone = false;
        audioEncoderDone = false;

        audioDecodedIndices = new LinkedList<Integer>();
        audioDecodedInfos = new LinkedList<MediaCodec.BufferInfo>();
        audioEncoderInputIndices = new LinkedList<Integer>();
        pendingVideoIndices = new LinkedList<Integer>();
        pendingVideoInfos = new LinkedList<MediaCodec.BufferInfo>();
        pendingAudioIndices = new LinkedList<Integer>();
        pendingAudioInfos = new LinkedList<MediaCodec.BufferInfo>();
        muxerStarted = false;
        cancelled = false;

        videoExtractedCount = 0;
        videoDecodedCount = 0;
        videoEncodedCount = 0;
        audioExtractedCount = 0;
        audioDecodedCount = 0;
        audioEncodedCount = 0;

        // The found video encoder must exist even when forceGoogleH264 later replaces it; in that
        // case its name is used only for logging and analytics.
        MediaCodecInfo vice = findEncoder(videoMime);
        if (vice == null) {
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "MissVideoEncoder", null);
            PublishLog.error("VideoTransCodingTAG", "Unable to find an appropriate codec for " + videoMime);
            return false;
        }

        PublishLog.debug("VideoTransCodingTAG", "video encoder found cc: " + vice.getName());

        MediaCodecInfo aice = findEncoder(audioMime);

        if(aice == null){
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "MissAudioEncoder", null);
            PublishLog.error("VideoTransCodingTAG", "Unable to find an appropriate codec for " + audioMime);
            return false;
        }

        // The HEVC lookup only reports device support to analytics and does not change which
        // encoder is used.
        MediaCodecInfo h265Info = findEncoder("video/hevc");

        if(h265Info != null) {
            Map<String, String> attrMap = new HashMap<String, String>();
            attrMap.put("codecName", h265Info.getName());
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "H265Support", attrMap);
        } else {
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "H265UNSupport", null);
        }

        PublishLog.debug("VideoTransCodingTAG", "audio encoder found codec: " + aice.getName());

        Map<String, String> attrMap = new HashMap<String, String>();
        attrMap.put("audio_encode_name", aice.getName());
        attrMap.put("video_encode_name", vice.getName());

        AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "EncoderSelectSuccess", attrMap);

        int videoIndex = -1;
        int audioIndex = -1;
        Throwable failure = null;

        try{
            MediaFormat outputVideoFormat;
            // Two extractors on the same file each select one track, so the video and audio
            // callbacks read at independent positions instead of sharing one read cursor.
            muxer = createMuxer();
            videoExtractor = createExtractor();
            videoIndex = selectVideoTrack(videoExtractor);
            audioExtractor = createExtractor();
            audioIndex = selectAudioTrack(audioExtractor);

            // selectAudioTrack returns -1 when the file has no audio track, which turns off the
            // whole audio path.
            hasAudio = (audioIndex != -1);

            MediaFormat inputFormat = videoExtractor.getTrackFormat(videoIndex);
            // COLOR_FormatSurface makes the encoder take frames from an input surface instead of
            // byte buffers, which is why the video encoder's input callback is empty.
            outputVideoFormat = MediaFormat.createVideoFormat(videoMime, outputWidth, outputHeight);
            outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
            outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);

            PublishLog.debug("VideoTransCodingTAG", "input video format: " + inputFormat);
            PublishLog.debug("VideoTransCodingTAG", "output video format: " + outputVideoFormat);

            Map<String, String> videoFormatMap = new HashMap<String, String>();
            videoFormatMap.put("format", inputFormat.toString());
            AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "VideoFormat", videoFormatMap);

            // Used as an out parameter so createVideoEncoder can hand back the encoder's input
            // surface along with the codec.
            final AtomicReference<Surface> surfaceRef = new AtomicReference<Surface>();
            // The encoder comes first because the InputSurface wraps its input surface; that
            // context is current while OutputSurface is built and the decoder is set to render
            // into it, and releaseCurrent lets the decoder callback thread, which calls
            // makeCurrent for each frame, take it over.
            videoEncoder = createVideoEncoder(vice, outputVideoFormat, surfaceRef);
            inputSurface = new InputSurface(surfaceRef.get());
            inputSurface.makeCurrent();
            outputSurface = new OutputSurface();
            videoDecoder = createVideoDecoder(inputFormat, outputSurface.getSurface());
            inputSurface.releaseCurrent();

            if(hasAudio){
                MediaFormat inputFormatA = audioExtractor.getTrackFormat(audioIndex);
                // The output audio keeps the input's channel count and sample rate, falling back
                // to 2 channels and the configured rate when the input format lacks them.
                int channelCount = 2;
                if (inputFormatA.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = inputFormatA.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }

                int sampleRateA = sampleRate;
                if (inputFormatA.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    sampleRateA = inputFormatA.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }

                MediaFormat outputAudioFormat = MediaFormat.createAudioFormat(audioMime, sampleRateA, channelCount);

                outputAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
                // feedAudioEncoder copies each decoded buffer into a single encoder input buffer,
                // so a decoded buffer larger than that input buffer makes put throw, which ends up
                // in handleError.
                outputAudioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

                PublishLog.debug("VideoTransCodingTAG", "input audio format: " + inputFormatA);
                PublishLog.debug("VideoTransCodingTAG", "output audio format: " + outputAudioFormat);

                Map<String, String> audioFormatMap = new HashMap<String, String>();
                audioFormatMap.put("format", inputFormatA.toString());
                AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "AudioFormat", audioFormatMap);

                audioEncoder = createAudioEncoder(aice, outputAudioFormat);
                audioDecoder = createAudioDecoder(inputFormatA);
            }

            // Returns once both encoders, or only the video encoder without audio, have muxed end
            // of stream, or after cancel.
            waitForCompletion();

        } catch (Throwable e){
            // Recorded before rethrowing so the finally block keeps this exception and does not
            // replace it with a release error.
            failure = e;
            throw e;
        } finally {
            // Release order: extractors, video decoder then its output surface, video encoder,
            // audio codecs, muxer (stopped only if started), input surface last; each step has its
            // own try so one failure does not skip the rest, and only the first exception is kept.
            PublishLog.debug("VideoTransCodingTAG", "releasing extractor, decoder, encoder, and muxer");
            //清场，记录第一个释放异常
            Exception exception = null;

            try{
                if(videoExtractor != null){
                    videoExtractor.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing videoExtractor");
                e.printStackTrace();
                exception = e;
            }

            try{
                if(audioExtractor != null){
                    audioExtractor.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing audioExtractor");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(videoDecoder != null){
                    videoDecoder.stop();
                    videoDecoder.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing videoDecoder");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(outputSurface != null){
                    outputSurface.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing outputSurface");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(videoEncoder != null){
                    videoEncoder.stop();
                    videoEncoder.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing videoEncoder");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(audioDecoder != null){
                    audioDecoder.stop();
                    audioDecoder.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing audioDecoder");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(audioEncoder != null){
                    audioEncoder.stop();
                    audioEncoder.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing audioEncoder");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(muxer != null){
                    if(muxerStarted){
                        muxer.stop();
                    }
                    muxer.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing muxer");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            try{
                if(inputSurface != null){
                    inputSurface.release();
                }
            } catch (Exception e){
                PublishLog.error("VideoTransCodingTAG", "error while releasing inputSurface");
                e.printStackTrace();
                if(exception == null){
                    exception = e;
                }
            }

            if(decoderThread != null) {
                // quitSafely lets messages already queued run before the decoder thread's looper
                // ends.
                decoderThread.quitSafely();
            }

            // Cleared so a later transcode call starts from fresh references.
            videoExtractor = null;
            audioExtractor = null;
            outputSurface = null;
            inputSurface = null;
            videoDecoder = null;
            audioDecoder = null;
            videoEncoder = null;
            audioEncoder = null;
            muxer = null;

            decoderThread = null;

            //转码本身出错时抛出原异常，否则抛出释放异常
            if(exception != null && failure == null){
                throw exception;
            }
        }

        // Succeeds only when the video extractor reached its end and so did the audio extractor,
        // or there is no audio; cancel never sets extractor flags, so a cancel before extraction
        // ended yields false.
        if(!((audioExtractorDone || !hasAudio) && videoExtractorDone)){
            return false;
        }

        return true;
    }

    //创建提取器
    private MediaExtractor createExtractor() throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaExtractor) change.ipc$dispatch("c.()Landroid/media/MediaExtractor;", new Object[]{this});
        }

        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(inputPath);
        return extractor;
    }

     //创建视频解码器
    private MediaCodec createVideoDecoder(MediaFormat inputFormat, Surface surface) throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaCodec) change.ipc$dispatch("a.(Landroid/media/MediaFormat;Landroid/view/Surface;)Landroid/media/MediaCodec;", new Object[]{this, inputFormat, surface});
        }

        decoderThread = new HandlerThread("DecoderThread");
        decoderThread.start();
        decoderHandler = new CodecHandler(decoderThread.getLooper());

        MediaCodec.Callback callback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                // After cancel, offered buffers are left unqueued and the pipeline stops
                // advancing.
                if(cancelled){
                    return;
                }

                try {
                    ByteBuffer buffer = codec.getInputBuffer(index);

                    // Once extraction has ended, any input buffer offered carries a zero-size
                    // end-of-stream flag.
                    if (videoExtractorDone) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        videoExtractedCount++;
                        logLoopState();
                    } else {
                        // readSampleData returns a negative size when no sample is available; the
                        // loop keeps advancing until one sample is queued or the extractor is
                        // exhausted, and in the exhausted case end of stream is sent on a later
                        // input buffer.
                        do {
                            int size = videoExtractor.readSampleData(buffer, 0);
                            long presentationTimeUs = videoExtractor.getSampleTime();
                            if (size >= 0) {
                                codec.queueInputBuffer(index, 0, size, presentationTimeUs, videoExtractor.getSampleFlags());
                            }

                            videoExtractorDone = !videoExtractor.advance();
                            videoExtractedCount++;

                            if (size >= 0) break;
                        } while (!videoExtractorDone);
                    }
                } catch (Throwable e){
                    handleError(e);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if(cancelled){
                    return;
                }

                // Codec config output is returned to the decoder without rendering.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    PublishLog.debug("VideoTransCodingTAG", "video decoder: codec config buffer");
                    codec.releaseOutputBuffer(index, false);
                    return;
                }

                try {
                    // Rendering a non-empty buffer sends the frame to the output surface;
                    // awaitNewImage waits for it, drawImage draws it into the encoder's input
                    // surface, and the presentation time goes from microseconds to nanoseconds,
                    // e.g. 33333 µs becomes 33333000 ns, before swapBuffers submits the frame.
                    codec.releaseOutputBuffer(index, (info.size != 0));
                    if (info.size != 0) {
                        inputSurface.makeCurrent();
                        outputSurface.awaitNewImage();
                        outputSurface.drawImage();
                        inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                        inputSurface.swapBuffers();
                        inputSurface.releaseCurrent();
                    }
                    videoDecodedCount++;

                    // A surface-fed encoder cannot receive an end-of-stream input buffer, so
                    // signalEndOfInputStream tells it to finish; its end-of-stream output then
                    // reaches muxVideo and completes the wait.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        logLoopState();
                        videoDecoderDone = true;
                        videoEncoder.signalEndOfInputStream();
                    }
                } catch (Exception e){
                    handleError(e);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                PublishLog.error("VideoTransCodingTAG", "video decoder error() ");
                handleError(e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                try {
                    // The stored decoder format is used only for the log line below.
                    videoDecoderFormat = codec.getOutputFormat();
                } catch (Throwable e){
                    handleError(e);
                }

                PublishLog.debug("VideoTransCodingTAG", "video decoder: onOutputFormatChanged(): " + videoDecoderFormat);
            }
        };
        // prepareCodec blocks until the handler thread has created the decoder; getCodec returns
        // the field that thread set, which stays null if creation failed, so configure would then
        // throw.
        decoderHandler.prepareCodec(false, getMime(inputFormat), callback);
        MediaCodec decoder = decoderHandler.getCodec();
        decoder.configure(inputFormat, surface, null, 0);
        decoder.start();
        return decoder;
    }

    private MediaCodec createVideoEncoder(MediaCodecInfo vice, MediaFormat outputVideoFormat, AtomicReference<Surface> surfaceRef) throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaCodec) change.ipc$dispatch("a.(Landroid/media/MediaCodecInfo;Landroid/media/MediaFormat;Ljava/util/concurrent/atomic/AtomicReference;)Landroid/media/MediaCodec;", new Object[]{this, vice, outputVideoFormat, surfaceRef});
        }

        MediaCodec encoder;
        if(forceGoogleH264){
            encoder = MediaCodec.createByCodecName("OMX.google.h264.encoder");
        } else {
            encoder = MediaCodec.createByCodecName(vice.getName());
        }

        encoder.setCallback(new MediaCodec.Callback() {
            // The encoder reads its frames from the input surface, so input buffer callbacks carry
            // nothing to do.
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {

            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if(cancelled){
                    return;
                }
                // muxVideo writes the buffer or, before the muxer starts, queues it for later.
                muxVideo(index, info);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                PublishLog.error("VideoTransCodingTAG", "video encoder error() ");
                handleError(e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                PublishLog.debug("VideoTransCodingTAG", "video encoder: onOutputFormatChanged()");
                // A second format change is only logged; the format field is overwritten, but
                // tryStartMuxer returns early once started, so the new format never reaches the
                // muxer.
                if (videoTrackIndex >= 0) {
                    logError("video encoder changed its output format again?");
                }
                videoEncoderFormat = codec.getOutputFormat();
                tryStartMuxer();
            }
        });

        encoder.configure(outputVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires createInputSurface to be called after configure and before start.
        surfaceRef.set(encoder.createInputSurface());
        encoder.start();
        return encoder;
    }

    private MediaCodec createAudioDecoder(MediaFormat inputFormat) throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaCodec) change.ipc$dispatch("a.(Landroid/media/MediaFormat;)Landroid/media/MediaCodec;", new Object[]{this, inputFormat});
        }

        MediaCodec decoder = MediaCodec.createDecoderByType(getMime(inputFormat));
        decoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                if(cancelled){
                    return;
                }
                try {
                    ByteBuffer buffer = codec.getInputBuffer(index);

                    // Unlike the video decoder there is no else branch: after queuing end of
                    // stream the done flag skips the read loop.
                    if (audioExtractorDone) {
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        audioExtractedCount++;
                        logLoopState();
                    }

                    // Same read-until-sample loop as video: negative sizes advance without queuing
                    // until a sample is queued or the extractor is exhausted.
                    while (!audioExtractorDone) {
                        int size = audioExtractor.readSampleData(buffer, 0);
                        long presentationTimeUs = audioExtractor.getSampleTime();
                        if (size >= 0) {
                            codec.queueInputBuffer(index, 0, size, presentationTimeUs, audioExtractor.getSampleFlags());
                        }

                        audioExtractorDone = !audioExtractor.advance();
                        audioExtractedCount++;

                        if (size >= 0) break;
                    }
                } catch (Throwable e){
                    handleError(e);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if(cancelled){
                    return;
                }

                codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    PublishLog.debug("VideoTransCodingTAG", "audio decoder: codec config buffer");
                    codec.releaseOutputBuffer(index, false);
                    return;
                }

                // The decoder buffer is not released here; it stays owned by the decoder until
                // feedAudioEncoder copies and releases it.
                audioDecodedIndices.add(index);
                audioDecodedInfos.add(info);

                audioDecodedCount++;
                // Each callback makes one pairing attempt, so decoded buffers and encoder slots
                // are consumed one pair at a time as either side becomes available.
                feedAudioEncoder();
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                PublishLog.error("VideoTransCodingTAG", "audio decoder error() ");
                handleError(e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                // Kept only for the log line.
                audioDecoderFormat = codec.getOutputFormat();
                PublishLog.debug("VideoTransCodingTAG", "audio decoder: onOutputFormatChanged(): " + audioDecoderFormat);
            }
        });
        decoder.configure(inputFormat, null, null, 0);
        decoder.start();
        return decoder;
    }

    //创建音频编码器
    private MediaCodec createAudioEncoder(MediaCodecInfo aice, MediaFormat outputAudioFormat) throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaCodec) change.ipc$dispatch("a.(Landroid/media/MediaCodecInfo;Landroid/media/MediaFormat;)Landroid/media/MediaCodec;", new Object[]{this, aice, outputAudioFormat});
        }

        MediaCodec encoder = MediaCodec.createByCodecName(aice.getName());
        encoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                if(cancelled){
                    return;
                }

                // Free encoder input slots wait here until a decoded buffer is available to pair
                // with.
                audioEncoderInputIndices.add(index);
                feedAudioEncoder();
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                if(cancelled){
                    return;
                }

                muxAudio(index, info);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                PublishLog.error("VideoTransCodingTAG", "audio encoder error() ");
                handleError(e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                PublishLog.debug("VideoTransCodingTAG", "audio encoder: onOutputFormatChanged()");
                if (audioTrackIndex >= 0) {
                    logError("audio encoder changed its output format again?");
                }
                audioEncoderFormat = codec.getOutputFormat();
                tryStartMuxer();
            }
        });
        encoder.configure(outputAudioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        return encoder;
    }

    /**
     * Pairs the oldest decoded audio buffer with the oldest free encoder input slot and does
     * nothing while either queue is empty. It copies bytes offset..offset+size through a duplicate
     * view so the decoder buffer's own position and limit are untouched, queues them with the same
     * timestamp and flags (so a zero-size end-of-stream buffer forwards end of stream), then
     * releases the decoder buffer.
     */
    private void feedAudioEncoder(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        if (audioEncoderInputIndices.size() == 0 || audioDecodedIndices.size() == 0) {
            return;
        }

        try {
            int decoderIndex = audioDecodedIndices.poll();
            int encoderIndex = audioEncoderInputIndices.poll();
            MediaCodec.BufferInfo decoderInfo = audioDecodedInfos.poll();
            ByteBuffer encoderInputBuffer = audioEncoder.getInputBuffer(encoderIndex);
            int size = decoderInfo.size;
            long presentationTimeUs = decoderInfo.presentationTimeUs;

            if (size >= 0) {
                // Example: offset 0 and size 4096 sets the view to position 0, limit 4096, and put
                // copies those 4096 bytes to the start of the encoder buffer.
                ByteBuffer decoderOutputBuffer = audioDecoder.getOutputBuffer(decoderIndex).duplicate();
                ((Buffer) decoderOutputBuffer).position(decoderInfo.offset);
                ((Buffer) decoderOutputBuffer).limit(decoderInfo.offset + size);
                ((Buffer) encoderInputBuffer).position(0);

                encoderInputBuffer.put(decoderOutputBuffer);
                audioEncoder.queueInputBuffer(encoderIndex, 0, size, presentationTimeUs, decoderInfo.flags);
            }

            audioDecoder.releaseOutputBuffer(decoderIndex, false);

            // audioDecoderDone is read only by logLoopState.
            if ((decoderInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                audioDecoderDone = true;
                logLoopState();
            }
        } catch (Exception e){
            handleError(e);
        }

    }

    /**
     * Called from each encoder's format-changed callback; it proceeds only once, when the video
     * format is known and the audio format is known or not needed. It adds the video track, then
     * the audio track, starts the muxer, and drains pending buffers through muxVideo and muxAudio,
     * which now write because muxerStarted is true. Example: audio format first returns early; the
     * later video format starts the muxer.
     */
    private void tryStartMuxer(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (muxerStarted || (audioEncoderFormat == null && hasAudio) || videoEncoderFormat == null
                ) {
            return;
        }

        PublishLog.debug("VideoTransCodingTAG", "muxer: adding video track.");
        videoTrackIndex = muxer.addTrack(videoEncoderFormat);

        if(hasAudio) {
            PublishLog.debug("VideoTransCodingTAG", "muxer: adding audio track.");
            audioTrackIndex = muxer.addTrack(audioEncoderFormat);
        }

        PublishLog.debug("VideoTransCodingTAG", "muxer: starting");
        muxer.start();
        muxerStarted = true;

        // muxVideo pushes an index and an info together, so polling both queues in step keeps each
        // index with its own info.
        for (MediaCodec.BufferInfo info = pendingVideoInfos.poll(); info != null; info = pendingVideoInfos.poll()) {
            int index = pendingVideoIndices.poll();
            muxVideo(index, info);
        }

        // Without audio the loop stops at once; the pending audio queue is never filled in that
        // case anyway.
        for (MediaCodec.BufferInfo info = pendingAudioInfos.poll(); info != null && hasAudio; info = pendingAudioInfos.poll()) {
            int index = pendingAudioIndices.poll();
            muxAudio(index, info);
        }
    }

    //视频合成
    private void muxVideo(int index, MediaCodec.BufferInfo bufferInfo){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(index), bufferInfo});
            return;
        }
        if (!muxerStarted) {
            pendingVideoIndices.add(new Integer(index));
            pendingVideoInfos.add(bufferInfo);
            return;
        }

        try {
            ByteBuffer encoderOutputBuffer = videoEncoder.getOutputBuffer(index);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                PublishLog.debug("VideoTransCodingTAG", "muxVideo: codec config buffer");
                videoEncoder.releaseOutputBuffer(index, false);
                return;
            }

            reportProgress(bufferInfo.presentationTimeUs);

            if (bufferInfo.size != 0) {
                muxer.writeSampleData(videoTrackIndex, encoderOutputBuffer, bufferInfo);
            }

            videoEncoder.releaseOutputBuffer(index, false);
            videoEncodedCount++;

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // notifyAll needs this object's monitor, the same one waitForCompletion waits on.
                synchronized (VideoTranscoder.this) {
                    videoEncoderDone = true;
                    notifyAll();
                }
                logLoopState();
            }
        }catch (Throwable e){
            handleError(e);
        }
    }

    /**
     * Reports at most once per 100 ms of wall-clock time; calls inside that window are dropped,
     * including the sync-frame request. Example: 5000000 µs of a 20000000 µs input reports 25.0.
     */
    private void reportProgress(long presentationTimeUs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(J)V", new Object[]{this, new Long(presentationTimeUs)});
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastProgressTime < 100) return;
        lastProgressTime = now;

        if (forceGoogleH264) {
            //请求关键帧
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            videoEncoder.setParameters(params);
        }

        // Non-positive timestamps skip the listener but have already reset the throttle time.
        if (presentationTimeUs <= 0) return;

        progressListener.onProgress(1f * presentationTimeUs / durationUs * 100f);
    }

    //音频合成
    private void muxAudio(int index, MediaCodec.BufferInfo bufferInfo){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(ILandroid/media/MediaCodec$BufferInfo;)V", new Object[]{this, new Integer(index), bufferInfo});
            return;
        }
        if (!muxerStarted) {
            pendingAudioIndices.add(new Integer(index));
            pendingAudioInfos.add(bufferInfo);
            return;
        }

        try {
            ByteBuffer encoderOutputBuffer = audioEncoder.getOutputBuffer(index);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                PublishLog.debug("VideoTransCodingTAG", "muxAudio: codec config buffer");
                audioEncoder.releaseOutputBuffer(index, false);
                return;
            }

            if (bufferInfo.size != 0) {
                muxer.writeSampleData(audioTrackIndex, encoderOutputBuffer, bufferInfo);
            }

            audioEncoder.releaseOutputBuffer(index, false);
            audioEncodedCount++;

            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                synchronized (VideoTranscoder.this) {
                    audioEncoderDone = true;
                    notifyAll();
                }
                logLoopState();
            }

        } catch (Throwable e){
            handleError(e);
        }
    }

    //创建合成器
    private MediaMuxer createMuxer() throws IOException{
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaMuxer) change.ipc$dispatch("f.()Landroid/media/MediaMuxer;", new Object[]{this});
        }

        return new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /**
     * Selects the first track whose MIME starts with "video/" so readSampleData returns only its
     * samples; returns -1 and selects nothing when there is none.
     */
    private int selectVideoTrack(MediaExtractor extractor){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.(Landroid/media/MediaExtractor;)I", new Object[]{this, extractor})).intValue();
        }
        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            if (isVideoFormat(extractor.getTrackFormat(i))) {
                PublishLog.debug("VideoTransCodingTAG", "format for video track is " + getMime(extractor.getTrackFormat(i)));
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as selectVideoTrack for the first "audio/" track.
     */
    private int selectAudioTrack(MediaExtractor extractor){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("b.(Landroid/media/MediaExtractor;)I", new Object[]{this, extractor})).intValue();
        }

        int count = extractor.getTrackCount();
        for (int i = 0; i < count; i++) {
            if (isAudioFormat(extractor.getTrackFormat(i))) {
                PublishLog.debug("VideoTransCodingTAG", "format for audio track is " + getMime(extractor.getTrackFormat(i)));
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Logs every counter and done flag, plus muxer state and track indexes, at warn level; called
     * at end-of-stream points.
     */
    private void logLoopState(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        PublishLog.warn("VideoTransCodingTAG", String.format("loop: V {extracted:%d(done:%b) decoded:%d(done:%b) encoded:%d(done:%b)} A {extracted:%d(done:%b) decoded:%d(done:%b) encoded:%d(done:%b) muxing:%b(V:%d,A:%d)",
                videoExtractedCount, videoExtractorDone, videoDecodedCount, videoDecoderDone, videoEncodedCount, videoEncoderDone,
                audioExtractedCount, audioExtractorDone, audioDecodedCount, audioDecoderDone, audioEncodedCount, audioEncoderDone,
                muxerStarted, videoTrackIndex, audioTrackIndex));
    }

    /**
     * The condition is rechecked after each wake because notifyAll fires for either track and
     * wakeups can be spurious; interrupts are swallowed, so only the encoder done flags (or
     * cancel) end the wait.
     */
    private void waitForCompletion(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        synchronized (VideoTranscoder.this) {
            while ((!videoEncoderDone || (!audioEncoderDone && hasAudio))) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    private boolean isVideoFormat(MediaFormat format) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("b.(Landroid/media/MediaFormat;)Z", new Object[]{this, format});
        }
        // Classifies by MIME prefix only.
        return getMime(format).startsWith("video/");
    }

    private boolean isAudioFormat(MediaFormat format) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("c.(Landroid/media/MediaFormat;)Z", new Object[]{this, format});
        }
        return getMime(format).startsWith("audio/");
    }

    private String getMime(MediaFormat format) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("d.(Landroid/media/MediaFormat;)Ljava/lang/String;", new Object[]{this, format});
        }
        return format.getString(MediaFormat.KEY_MIME);
    }

    /**
     * Scans MediaCodecList in index order, skips decoders and returns the first encoder listing
     * the MIME type, compared case-insensitively; null when none matches.
     */
    private MediaCodecInfo findEncoder(String mime){
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaCodecInfo) change.ipc$dispatch("a.(Ljava/lang/String;)Landroid/media/MediaCodecInfo;", new Object[]{this, mime});
        }
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mime)) {
                    return info;
                }
            }
        }
        return null;
    }

    //打印错误
    private void logError(String msg){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, msg});
            return;
        }

        PublishLog.error("VideoTransCodingTAG", msg);
    }

    //取消转码
    public void cancel(){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        cancelled = true;
        synchronized (VideoTranscoder.this) {
            videoEncoderDone = true;
            audioEncoderDone = true;
            videoDecoderDone = true;
            audioDecoderDone = true;
            notifyAll();
        }
    }

    //上报异常并取消
    private void handleError(Throwable throwable){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
            return;
        }

        Map<String, String> attribute = new HashMap<>();
        attribute.put("stack_trace", Log.getStackTraceString(throwable));

        AnalyticsTracker.trackCustomEvent("Page_iHomeAPP_NewPostVideo_Edit", "TransCodeException", attribute);

        cancel();
    }

    /**
     * Creates a MediaCodec on its own looper's thread: prepareCodec, called from another thread,
     * stores the parameters, posts a message and waits until handleMessage has created the codec.
     */
    public static class CodecHandler extends Handler{
        public static transient volatile IpChange $ipChange;

        private MediaCodec codec;
        /**
         * Written by prepareCodec and read by handleMessage on the looper thread; configured is
         * the handshake flag, waited on and set under this handler's monitor.
         */
        private boolean isEncoder;
        private String mimeType;
        private MediaCodec.Callback callback;
        private boolean configured;

        public CodecHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message message){
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }

            try {
                codec = isEncoder ? MediaCodec.createEncoderByType(mimeType) :  MediaCodec.createDecoderByType(mimeType);
                codec.setCallback(callback);
            } catch (IOException e){

            }

            synchronized (this){
                configured = true;
                notifyAll();
            }
        }

        /**
         * Must not be called on this handler's own looper thread: it blocks until handleMessage
         * runs, which that thread could not do while blocked. Interrupts are ignored.
         */
        public void prepareCodec(boolean isEncoder, String mimeType, MediaCodec.Callback callback){
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(ZLjava/lang/String;Landroid/media/MediaCodec$Callback;)V", new Object[]{this, new Boolean(isEncoder), mimeType, callback});
                return;
            }

            this.isEncoder = isEncoder;
            this.mimeType = mimeType;
            this.callback = callback;

            // Reset before posting so a true value from an earlier call cannot end the wait before
            // this message is handled.
            configured = false;
            sendEmptyMessage(0);     //向Handle中传递一个消息（message）

            synchronized (this){
                while (!configured){
                    try {
                        wait();
                    } catch (InterruptedException ie){

                    }
                }
            }
        }

        /**
         * Meaningful only after prepareCodec has returned.
         */
        public MediaCodec getCodec(){
            IpChange change = $ipChange;
            if (change != null) {
                return (MediaCodec) change.ipc$dispatch("a.()Landroid/media/MediaCodec;", new Object[]{this});
            }
            return codec;
        }
    }
}
