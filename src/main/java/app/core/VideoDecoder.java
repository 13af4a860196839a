/*
 * Decodes the first video track of a file with MediaCodec onto a Surface, advancing frame by frame
 * on request. All decoder work runs on one HandlerThread shared by every instance, and start posts
 * release and initDecoder there. decodeAt converts a time to a frame index and posts one
 * input-feeding task and one output-draining task for each frame still to go. initialized keeps
 * decodeAt idle until initDecoder has finished, and release clears it first.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.taobao.gpuview.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_NEAREST;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glGenTextures;
import static android.opengl.GLES20.glTexParameterf;
import static android.opengl.GLES20.glTexParameteri;

public final class VideoDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static HandlerThread decodeThread = new HandlerThread("VideoDecodeThread");
    private String filePath;
    private MediaCodec decoder = null;
    private MediaExtractor extractor = null;
    /**
     * Marked volatile because it is written on the decode thread and read by decodeAt on the
     * caller's thread.
     */
    private volatile boolean initialized = false;
    private boolean inputEos = false;
    private boolean outputEos = false;
    private MediaCodec.BufferInfo bufferInfo;
    private int videoTrack;
    private Surface surface;
    public int frameRate;
    private FrameListener listener;
    /**
     * Counts frames requested from the decode thread, not frames actually rendered. It is -1 until
     * initDecoder sets it to 0.
     */
    private int decodedFrame = -1;

    /**
     * Runs on the decode thread. It fills every input buffer the codec frees, waiting up to 10 ms
     * each time, with the next sample and its presentation time, and stops when a wait times out.
     * Once the extractor is out of samples, it queues an end-of-stream buffer and sets inputEos.
     */
    private Runnable inputRunnable = new Runnable() {
        @Override
        public void run() {
            if(inputEos)
                return;
            try {
                ByteBuffer[] inputBuffers = decoder.getInputBuffers();
                long startTime = System.currentTimeMillis();
                int inputIndex = decoder.dequeueInputBuffer(10 * 1000);
                while (inputIndex >= 0) {
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputIndex];
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEos = true;
                        } else {
                            int trackId = extractor.getSampleTrackIndex();
                            if (trackId != videoTrack) {
                                String warning = "WEIRD: got sample from track " +
                                        trackId + ", expected " + videoTrack;
                            }
                            long presentationTimeUs = extractor.getSampleTime();
                            decoder.queueInputBuffer(inputIndex, 0, sampleSize, presentationTimeUs, 0 /*flags*/);
                            String message = "submitted frame " + decodedFrame + " to dec, size=" + sampleSize;
                            extractor.advance();
                        }
                    }
                    inputIndex = decoder.dequeueInputBuffer(10 * 1000);
                }
                long endTime= System.currentTimeMillis();
                String log = String.format("cost of input frame = %d", endTime - startTime);

            } catch (Throwable e) {
                // Input errors are logged and end both sides so later output tasks do not wait.
                Log.e("VideoDecoder", "input feeding failed", e);
                inputEos = true;
                outputEos = true;
            }
        }
    };
    /**
     * Runs on the decode thread and releases exactly one output buffer per run, so each posted
     * task advances one frame. It waits for that buffer by polling with timeout 0, and negative
     * results, including format and buffer change notices, are simply retried.
     */
    private Runnable outputRunnable = new Runnable() {
        @Override
        public void run() {
            if(outputEos)
                return;
            try {
                long startTime = System.currentTimeMillis();
                int outputIndex = 0;
                while ((outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 0)) < 0) {
                }
                long endTime = System.currentTimeMillis();
                String log = String.format("cost of decode frame = %d", endTime - startTime);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if(listener != null) {
                        // FrameListener declares no callback
                    }
                    outputEos = true;
                }

                // Empty buffers, such as a bare end-of-stream marker, are released without
                // rendering to the Surface.
                boolean doRender = (bufferInfo.size != 0);
                if (outputIndex >= 0) {
                    decoder.releaseOutputBuffer(outputIndex, doRender /*render*/);
                }
            } catch (Throwable e) {
                // decoding errors are ignored
            }
        }
    };
    /**
     * The static block below has already started decodeThread by the time any instance exists, so
     * getLooper returns its Looper.
     */
    private Handler handler = new Handler(decodeThread.getLooper());
    static {
        decodeThread.start();
    }
    public VideoDecoder(Surface surface) {
        this.surface = surface;
    }

    public void start(final String path) {
        // Posted so that the old codec is released and the new one built on the decode thread,
        // after any tasks already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DebugLog.log("SlowVideo", "start video  -- 2 ");
                long startTime = System.currentTimeMillis();
                release();
                long initTime = System.currentTimeMillis();
                filePath = path;
                initDecoder();
                long endTime = System.currentTimeMillis();
                String s = " release time: " + (initTime - startTime) + "    init time: " + (endTime - initTime);
                String log = String.format("start video cost = %d", System.currentTimeMillis() - startTime);
                Log.e("VideoDecoder", log);
            }
        });
    }

    /**
     * Any failure, such as an unreadable file, no video track, or a format without a frame rate,
     * is printed and leaves initialized false, so decodeAt stays a no-op.
     */
    private void initDecoder() {
        try {
            decodedFrame = 0;
            inputEos = false;
            outputEos = false;
            File sourceFile = new File(filePath);
            if (!sourceFile.canRead()) {
                throw new FileNotFoundException("Unable to read " + sourceFile);
            }

            extractor = new MediaExtractor();
            extractor.setDataSource(sourceFile.toString());
            videoTrack = findVideoTrack(extractor);
            if (videoTrack < 0) {
                throw new RuntimeException("No video track found in " + sourceFile);
            }
            extractor.selectTrack(videoTrack);
            MediaFormat format = extractor.getTrackFormat(videoTrack);
            String sizeInfo = "Video size is " + format.getInteger(MediaFormat.KEY_WIDTH) + "x" +
                    format.getInteger(MediaFormat.KEY_HEIGHT);
            long duration = format.getLong(MediaFormat.KEY_DURATION);
            DebugLog.log("SlowVideo", "init --> duration " + (duration / 1000));
            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
            initTexture();

            String mime = format.getString(MediaFormat.KEY_MIME);
            // A codec is built only when none exists. release sets it to null, so every start gets
            // a new codec configured to render onto surface.
            if (decoder == null) {
                decoder = MediaCodec.createDecoderByType(mime);
                decoder.configure(format, surface, null, 0);
                decoder.start();
            }

            bufferInfo = new MediaCodec.BufferInfo();
            // Set only after every step above has succeeded.
            initialized = true;
        } catch (Throwable w) {
            w.printStackTrace();
        }
    }

    /**
     * Returns -1 when no track's MIME type starts with video/, which initDecoder turns into an
     * exception.
     */
    private int findVideoTrack(MediaExtractor extractor) {
        // Select the first video track we find, ignore the rest.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                String selection = "Extractor selected track " + i + " (" + mime + "): " + format;
                return i;
            }
        }

        return -1;
    }

    /**
     * Creates an external texture and a Surface on it when no Surface was given.
     */
    public void initTexture() {
        if (surface != null) {
            return;
        }
        // Reached only when the constructor got a null Surface. It makes GL calls, so a GL context
        // must be current on the decode thread, where initDecoder runs it.
        int[] textures = new int[1];
        glGenTextures(1, textures, 0);
        textureId = textures[0];
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        surfaceTexture = new SurfaceTexture(textureId);
        surface = new Surface(surfaceTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
    }
    // SurfaceTexture callback
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
    }
    public int textureId;
    public SurfaceTexture surfaceTexture;

    /**
     * The time is in ms. At 30 fps, 1000 ms maps to frame 30.
     */
    public int timeToFrame(long time) {
        // Multiplies before dividing in long arithmetic and truncates the result: 1999 ms at 30
        // fps gives 59970 / 1000 = 59.
        return (int) (time * frameRate / 1000);
    }

    @SuppressLint("WrongConstant")
    public void decodeToFrame(int frameIndex) {
        Log.e("VideoDecoder", String.format("The decoder instance = %s, frameIndex = %d, decodedFrame = %d, isInputFinish = %b, isOutPutFinish = %b", decoder.toString(), frameIndex, decodedFrame, inputEos, outputEos));
        // Posts one input task and one output task per missing frame and counts the frame at once,
        // so going from decodedFrame 28 to frameIndex 30 posts four tasks. A frameIndex at or
        // below decodedFrame posts nothing, so decoding never moves backwards.
        while (decodedFrame < frameIndex) {
            if(!inputEos)
                handler.post(inputRunnable);
            if(!outputEos)
                handler.post(outputRunnable);
            decodedFrame++;
        }
    }

    /**
     * Synchronized with release, so a release cannot run in the middle of posting tasks.
     */
    public synchronized void decodeAt(long time) {
        if(!initialized) {
            return;
        }
        decodeToFrame(timeToFrame(time));
    }

    public synchronized void release() {
        // Cleared before teardown so decodeAt stops posting work; the Surface and SurfaceTexture
        // are left in place.
        initialized = false;
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    public interface FrameListener {
    }
}
