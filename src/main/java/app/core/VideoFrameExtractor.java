/*
 * Pulls a short run of frames from a video file and writes them as an animated PNG, falling back
 * to a single JPEG still when that fails. extractFrame calls decodeVideoTrack, which picks the
 * first video track, sets the shared static scaledWidth and scaledHeight at 1/2.5 of the upright
 * size, and points a MediaCodec decoder at the Surface of an EglFrameGrabber.
 * decodeAndEncodeFrames then feeds samples from the seek point, renders every third frame at or
 * after the target time through TextureRenderer into an offscreen pbuffer, reads it back as RGBA
 * and hands it to APNGNativeEncoder. The scaled size must be set before the grabber is built,
 * since its pbuffer, viewport and read-back buffer all take their size from it. Most methods first
 * forward to $ipChange, when that static field holds an object, instead of running their own body.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.dasm.APNGNativeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Describe：使用OpenGL代替MediaCodec dequeueOutputBuffer
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class VideoFrameExtractor {
    public static transient volatile IpChange $ipChange;
    /**
     * Width for the offscreen surface, viewport and every read-back; set by decodeVideoTrack and,
     * being static, read by every grabber and renderer, so it holds the value from the latest
     * decode.
     */
    private static int scaledWidth;
    private static int scaledHeight;

    public static int getScaledWidth() {
        return scaledWidth;
    }

    public static int getScaledHeight() {
        return scaledHeight;
    }

    /**
     * Returns outputFile whenever it does not throw; any Exception from the OpenGL path, including
     * the one raised when fewer than two frames were captured, is caught and the same file is
     * written as a JPEG still instead, which can itself throw IOException.
     */
    public static File extractFrame(String filePath, File outputFile, long frameMicros) throws IOException {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        // $ipChange is null unless assigned, and instanceof is false for null, so by default the
        // local body below runs; when it is set, the call and its arguments go to ipc$dispatch and
        // its result is returned.
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/io/File;J)Ljava/io/File;", new Object[]{filePath, outputFile, new Long(frameMicros)});
        }
        try {
            decodeVideoTrack(filePath, outputFile.getAbsolutePath(), frameMicros);
        } catch (Exception e) {
            // 解码失败写一张jpg
            writeFrameJpeg(filePath, outputFile.getAbsolutePath(), frameMicros);
        }
        return outputFile;
    }


    private static void writeFrameJpeg(final String filePath,final String outputFile,final long frameMicros) throws IOException {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{filePath, outputFile, new Long(frameMicros)});
            return;
        }
        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        try {
            mediaRetriever.setDataSource(filePath);
            // OPTION_CLOSEST asks for the frame nearest frameMicros rather than the nearest sync
            // frame.
            Bitmap bitmap = mediaRetriever.getFrameAtTime(frameMicros, MediaMetadataRetriever.OPTION_CLOSEST);

            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                // The bitmap is written as a JPEG at quality 100 at the size the retriever
                // returns, not at the scaled size the APNG path uses.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
        } finally {
            // The retriever is released even when decoding or writing throws.
            mediaRetriever.release();
        }
    }
    /**
     * Every failure here surfaces as an exception only after the finally block has released
     * whatever was created, so extractFrame's JPEG fallback starts with the decoder, extractor and
     * EGL objects already freed.
     */
    private static void decodeVideoTrack(String filePath, String outputFile, long frameMicros) throws IOException {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{filePath, outputFile, new Long(frameMicros)});
            return;
        }
        MediaExtractor videoExtractor = null;
        MediaCodec videoDecoder = null;
        EglFrameGrabber frameGrabber = null;
        try {
            videoExtractor = new MediaExtractor();
            videoExtractor.setDataSource(filePath);

            // Only the first track whose MIME type starts with video/ is used; a file without one
            // throws, which extractFrame turns into the JPEG fallback.
            int videoInputTrack = findVideoTrack(videoExtractor);
            if (videoInputTrack < 0) {
                throw new RuntimeException("No video track found in " + filePath);
            }
            videoExtractor.selectTrack(videoInputTrack);
            MediaFormat inputFormat = videoExtractor.getTrackFormat(videoInputTrack);

            VideoMetadata videoMetadata = new VideoMetadata(filePath);
            int rotation = videoMetadata.getRotation();
            int width, height;
            // Rotations of 90 and 270 swap the stored dimensions so width and height describe the
            // upright picture; a 1920x1080 file tagged 90 gives width 1080, height 1920.
            if (rotation == 90 || rotation == 270) {
                width = videoMetadata.getHeight();
                height = videoMetadata.getWidth();
            } else {
                width = videoMetadata.getWidth();
                height = videoMetadata.getHeight();
            }
            // The divide by 2.5 truncates: 1080 x 1920 becomes 432 x 768, and a side of 2 pixels
            // or less would become 0.
            float sc = 2.5f;
            scaledWidth = (int) (width / sc);
            scaledHeight = (int) (height / sc);

            // Built after the scaled size is set, because its EGL setup and pixel buffer read the
            // static scaled dimensions; the width and height passed here are only checked to be
            // positive and stored.
            frameGrabber = new EglFrameGrabber(width, height);

            String mime = inputFormat.getString(MediaFormat.KEY_MIME);
            long duration;
            // The duration comes from the track format when present, otherwise from VideoMetadata.
            if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) {
                duration = inputFormat.getLong(MediaFormat.KEY_DURATION);
            } else {
                VideoMetadata mediaMetadata = new VideoMetadata(filePath);
                duration = mediaMetadata.getDuration();
            }
            // frameMicros is handled as microseconds on this path too: it is clamped against
            // duration here and used as-is for the seek and the pts test. It is held at least
            // 100 ms before the end, so a 10,000,000 µs track caps it at 9,900,000. A duration of
            // 0 skips the clamp.
            if (duration != 0 && frameMicros > (duration - 100 * 1000)) {
                frameMicros = duration - 100 * 1000;
            }
            videoDecoder = MediaCodec.createDecoderByType(mime);
            // Configuring with the grabber's Surface makes the decoder render its output frames
            // into that SurfaceTexture, so pixel data reaches this code only through OpenGL, never
            // through output ByteBuffers.
            videoDecoder.configure(inputFormat, frameGrabber.getSurface(), null, 0);
            videoDecoder.start();

            decodeFrames(videoExtractor, videoDecoder, frameMicros, frameGrabber, outputFile);

        } finally {
            // Teardown runs on every exit, grabber first, then decoder, then extractor; an object
            // not yet created is still null and is skipped.
            if (frameGrabber != null) {
                frameGrabber.release();
            }
            if (videoDecoder != null) {
                videoDecoder.stop();
                videoDecoder.release();
            }
            if (videoExtractor != null) {
                videoExtractor.release();
            }
        }
    }

    private static int findVideoTrack(MediaExtractor extractor) {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/media/MediaExtractor;)I", new Object[]{extractor})).intValue();
        }
        // Returns the index of the first video track, or -1 when no track matches.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                String str = "Extractor selected track " + i + " (" + mime + "): " + format;
                return i;
            }
        }
        return -1;
    }

    private static void decodeFrames(MediaExtractor videoExtractor, MediaCodec videoDecoder, long frameMicros, EglFrameGrabber checker, String outputFile) throws IOException {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaExtractor;Landroid/media/MediaCodec;JLtb/abw$a;Ljava/lang/String;)V", new Object[]{videoExtractor, videoDecoder, new Long(frameMicros), checker, outputFile});
            return;
        }
        // The input buffer array is fetched once, after start, and the single BufferInfo is reused
        // by every dequeueOutputBuffer call in the loop.
        ByteBuffer[] decoderInputBuffers = videoDecoder.getInputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        decodeAndEncodeFrames(videoExtractor, videoDecoder, frameMicros, decoderInputBuffers, info, outputFile, checker);
    }

    private static void decodeAndEncodeFrames(MediaExtractor videoExtractor, MediaCodec videoDecoder, long frameMicros, ByteBuffer[] decoderInputBuffers, MediaCodec.BufferInfo info, String outputFile, EglFrameGrabber checker) {
        IpChange ipChange = VideoFrameExtractor.$ipChange;
        boolean isSupport = ipChange instanceof IpChange;
        if (isSupport) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaExtractor;Landroid/media/MediaCodec;J[Ljava/nio/ByteBuffer;Landroid/media/MediaCodec$BufferInfo;Ljava/lang/String;Ltb/abw$a;)V", new Object[]{videoExtractor, videoDecoder, new Long(frameMicros), decoderInputBuffers, info, outputFile, checker});
            return;
        }
        // The encoder is created before the try so that every exit, normal or by RuntimeException,
        // can release it; its numeric settings are passed as they stand.
        APNGNativeEncoder apngEncoder = APNGNativeEncoder.create(APNGNativeEncoder.DeflateAccelerateType.BEST_BALANCE,
            1, 0, 100, false);

        final int TIMEOUT_USEC = 5000;

        // SEEK_TO_PREVIOUS_SYNC lands on the sync frame at or before frameMicros, because decoding
        // must start from a sync frame; frames between it and the target are decoded but not
        // captured, as the pts test below shows.
        videoExtractor.seekTo(frameMicros, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        int width1 = scaledWidth;
        int height1 = scaledHeight;
        // Bytes for one RGBA frame at the scaled size: multiplication binds before the shift, so
        // 432 x 768 gives 331,776 pixels and 1,327,104 bytes.
        int bufferCount = scaledWidth * scaledHeight << 2;
        List<ByteBuffer> bufferList = new ArrayList<>();
        // k counts rendered frames at or after the target; only those where k is a multiple of 3
        // are captured.
        int k = 0;
        boolean inputEnded = false;
        try {
        while (true) {

            // After end of stream has been queued no more input buffers are requested, but the
            // loop keeps draining output until the end-of-stream flag or the frame limit ends it.
            int inputBufIndex = inputEnded ? -1 : videoDecoder.dequeueInputBuffer(TIMEOUT_USEC);
            if (inputBufIndex >= 0) {

                ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];
                inputBuf.clear();
                int chunkSize = videoExtractor.readSampleData(inputBuf, 0);

                long presentationTimeUs = videoExtractor.getSampleTime();
                if (chunkSize >= 0) {
                    videoDecoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                        presentationTimeUs, videoExtractor.getSampleFlags());
                    videoExtractor.advance();
                }
                // Once the extractor has no sample left, the end-of-stream flag is queued once so
                // the decoder drains and reports BUFFER_FLAG_END_OF_STREAM.
                boolean inputDone = chunkSize < 0;
                if (inputDone) {
                    videoDecoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputEnded = true;
                }
            }

            // A negative index, meaning a timeout or a format or buffer change notice, falls
            // through and the loop tries again; TIMEOUT_USEC is in microseconds, so each dequeue
            // waits at most 5 ms.
            int outputBufferIndex = videoDecoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
            if (outputBufferIndex >= 0) {
                // 编解码器配置数据不做渲染
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    videoDecoder.releaseOutputBuffer(outputBufferIndex, false);
                    continue;
                }
                // A zero-size buffer carries no picture, so it is returned without rendering.
                boolean doRender = (info.size != 0);
                long pts = info.presentationTimeUs;
                if (doRender) {
                    // Frames decoded from the sync frame but earlier than frameMicros are returned
                    // to the decoder and do not advance k.
                    if (pts >= frameMicros) {
                        if (k % 3 == 0) {
                            String msg = "pts : " + k;
                            // Rendering this buffer sends it to the SurfaceTexture; awaitFrame
                            // then waits for its callback and latches it, drawFrame draws it at
                            // the scaled size and readPixels reads it back, and this order is
                            // needed for the read to see this frame.
                            videoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
                            checker.awaitFrame();
                            checker.drawFrame();
                            // readPixels hands back the grabber's one shared buffer, which the
                            // next read overwrites, so each captured frame is copied into its own
                            // direct buffer and kept in bufferList for the reverse pass.
                            ByteBuffer buffer = ByteBuffer.allocateDirect(bufferCount);
                            ByteBuffer pixels = checker.readPixels();
                            // readPixels rewinds the shared buffer before reading into it, so put
                            // copies the frame from its start into a buffer of exactly bufferCount
                            // bytes.
                            buffer.put(pixels);
                            buffer.position(0);
                            bufferList.add(buffer);
                            // Forward pass: frames enter the encoder in decode order as soon as
                            // they are captured.
                            apngEncoder.addFrame(APNGNativeEncoder.BufferFormat.RGBA, buffer, width1, height1, 100);
                        } else {
                            videoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
                        }
                        k++;
                    } else {
                        videoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
                    }
                } else {
                    videoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
                }
                // Stops at end of stream or once k reaches 18, that is after the frame with k =
                // 17; by then the frames with k = 0, 3, 6, 9, 12 and 15 were captured, so six
                // frames at most.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0 || k / 3 >= 6) {
                    // The captured frames are appended again newest first, so the animation plays
                    // forward then back; six captures give twelve encoder frames, with the newest
                    // repeated back to back in the middle.
                    for (int i = bufferList.size() - 1; i >= 0; i--) {
                        apngEncoder.addFrame(APNGNativeEncoder.BufferFormat.RGBA, bufferList.get(i), width1, height1, 100);
                    }
                    // With one captured frame or none, encode is skipped and an exception sends
                    // extractFrame to the JPEG fallback. The encoder is released either way.
                    if (bufferList.size() > 1) {
                        // encode writes the finished animation to outputFile.
                        String msg = "encoder resuly : " + apngEncoder.encode(outputFile);
                    } else {
                        throw new RuntimeException("not enough frames captured");
                    }
                    apngEncoder.release();
                    return;
                }
            }
        }
        } catch (RuntimeException e) {
            // Any RuntimeException, including the not-enough-frames one and a timeout from
            // awaitFrame, releases the encoder before propagating up to extractFrame's fallback.
            apngEncoder.release();
            throw e;
        }
    }

    /**
     * 用于视频解码和绘制
     * 从视频解码出来的texture上绘制
     */
    public static class TextureRenderer {
        public static transient volatile IpChange $ipChange;
        private static final String TAG = "ApngFrameLoader";
        // 顶点buffer
        private final FloatBuffer vertexBuffer = GlGeometry.createVertexBuffer();
        // 纹理buffer
        private final FloatBuffer textureCoordBuffer = GlGeometry.createTexCoordBuffer();
        //自定义翻转矩阵
        private final float[] flipMatrix = GlGeometry.createIdentityMatrix();
        // SurfaceTexture的纹理变换矩阵
        private final float[] texMatrix = GlGeometry.createIdentityMatrix();
        // 纹理
        private int textureId = -12345;
        // 着色器程序
        private int programId = -1;

        /**
         * Attribute and uniform locations are looked up in initialize and stay -1 until then;
         * glGetUniformLocation also yields -1 for a name the program lacks, which drawFrame checks
         * for before setting either matrix.
         */
        private int positionHandle = -1;

        private int texCoordHandle = -1;

        private int samplerHandle = -1;

        private int posMatrixHandle = -1;

        private int texMatrixHandle = -1;

        /**
         * Negating y mirrors the quad vertically; since glReadPixels returns the bottom row of the
         * framebuffer first, this mirror decides which way up the read-back rows come out.
         */
        public TextureRenderer() {
            // 传入flipMatrix 即翻转矩阵，并对y轴上翻下倒，即垂直方向倒相
            Matrix.scaleM(flipMatrix, 0, 1f, -1f, 1f);
        }

        /**
         * Returns the external texture name created by initialize; before that call it is the
         * -12345 placeholder.
         */
        public int getTextureId() {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
            }
            return textureId;
        }

        /**
         * Draws the latest SurfaceTexture image onto the current EGL surface; awaitFrame must
         * already have run updateTexImage, and the grabber's context must be current on the
         * calling thread.
         */
        public void drawFrame(SurfaceTexture st) {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("a.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, st});
                return;
            }
            checkGlError("onDrawFrame start");

            //得到SurfaceTexture的变换矩阵
            st.getTransformMatrix(texMatrix);

            //清理一下画布
            GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
            // The clear colour is opaque green, so any area the quad leaves uncovered reads back
            // as green.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            //使用着色器
            GLES20.glUseProgram(programId);
            checkGlError("glUseProgram");

            //填充顶点坐标和纹理坐标
            vertexBuffer.position(0);
            // Three floats per vertex with a 12-byte stride; the buffer is rewound first because
            // the pointer call reads from its current position.
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4,
                vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionHandle);

            textureCoordBuffer.position(0);
            // Two floats per texture coordinate with an 8-byte stride.
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4,
                textureCoordBuffer);
            GLES20.glEnableVertexAttribArray(texCoordHandle);

            //配置纹理位置空间，0～15
            GLES20.glUniform1i(samplerHandle, 0);

            //传递进自定义翻转矩阵进行翻转矩阵
            if (posMatrixHandle >= 0) {
                /**
                 *  这个方法用来为着色器中的矩阵称赋值
                 *public static void glUniformMatrix4fv (int location,
                 *int count,
                 *boolean transpose,
                 *float[] value,
                 *int offset)
                 *location：指定 uniform变量的位置 int类型
                 *count：指定要修改的矩阵个数 int类型
                 *transpose：是否转置
                 *value:为数据源 float[]类型 一般为java数组类型
                 *（offset：起始偏移量）
                 */
                GLES20.glUniformMatrix4fv(posMatrixHandle, 1, false, flipMatrix, 0);
            }
            // texMatrix maps the quad's coordinates onto the part of the texture holding the
            // frame, as SurfaceTexture reports it for the latest updateTexImage.
            if (texMatrixHandle >= 0) {
                GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // Decoder output is an external OES texture, so it binds to GL_TEXTURE_EXTERNAL_OES to
            // match samplerExternalOES in the fragment shader; the viewport that follows uses the
            // scaled size, so the quad fills the pbuffer exactly.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            //设置视口为缩放后的尺寸
            GLES20.glViewport(0, 0, getScaledWidth(), getScaledHeight());
            //绘制，去渲染程序中找顶点信息
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0,
                4);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        }

        /**
         * Builds the shader program, looks up its locations and creates the external texture; it
         * issues GL calls, so the grabber calls it only after its EGL context is current.
         */
        public void initialize() {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
            //着色器源加载
            String VERTEX_SHADER_CODE =
                "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "\n" +
                    "uniform   mat4 uPosMtx;\n" +
                    "uniform   mat4 uTexMtx;\n" +
                    "varying   vec2 textureCoordinate;\n" +
                    "void main() {\n" +
                    "  gl_Position = uPosMtx * position;\n" +
                    "  textureCoordinate   = (uTexMtx * inputTextureCoordinate).xy;\n" +
                    "}";

            // Alpha is forced to 1.0, so every read-back pixel is opaque whatever alpha the
            // texture holds.
            String FRAGMENT_SHADER_CODE =
                "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform samplerExternalOES sTexture;\n" +
                    "void main() {\n" +
                    "    vec4 tc = texture2D(sTexture, textureCoordinate);\n" +
                    "    gl_FragColor = vec4(tc.r, tc.g, tc.b, 1.0);\n" +
                    "}";


            //创建编译shader
            programId = buildProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);

            // buildProgram returns 0 on any compile or link failure, which ends setup with an
            // exception.
            if (programId == 0) {
                throw new RuntimeException("failed creating program");
            }

            //创建着色器程序
            programId = ShaderUtils.linkProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
            //获取着色器中属性和uniform变量的位置
            positionHandle = GLES20.glGetAttribLocation(programId, "position");
            texCoordHandle = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
            samplerHandle = GLES20.glGetUniformLocation(programId, "uSampler");
            posMatrixHandle = GLES20.glGetUniformLocation(programId, "uPosMtx");
            texMatrixHandle = GLES20.glGetUniformLocation(programId, "uTexMtx");
            // Depth test, culling and blending are off: one opaque quad is drawn per frame, so
            // nothing should hide, drop or mix its pixels.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_CULL_FACE);//剔除背面
            GLES20.glDisable(GLES20.GL_BLEND);

            //下面是分配一个纹理
            int[] textures = new int[1];
            // One texture name is generated; createSurface builds the SurfaceTexture on it.
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];

            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
            checkGlError("glBindTexture mTextureID");//完成纹理的绑定
            //设置纹理参数filter，缩小时取邻近像素
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST);
            //线性过滤，进行插值，相对平滑
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
            /**
             *
             * 给定一个用于存放图像的纹理坐标的矢量，return纹理图像中纹理坐标处的纹素的值，返回vec4即为RGBA四个颜色通道
             * s表示横坐标，t表示纵坐标，取0~1之间。
             * S方向上超出1的部分（出现大于1的texture coordinate的时候如何处理。）
             * Edge 超出1的部分截取原图边缘颜色值填补，最终呈现出边缘拉伸的样子
             * Repeat 超出1的部分重复纹理坐标的变化
             * Mirrored Repeat 超出1的部分重复镜像纹理坐标的变化
             */
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);
            checkGlError("glTexParameter");
        }

        /**
         * Returns the shader name, or 0 after logging the info log and deleting the shader when
         * compilation fails.
         */
        private int compileShader(int shaderType, String source) {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{this, new Integer(shaderType), source})).intValue();
            }
            int shader = GLES20.glCreateShader(shaderType);
            checkGlError("glCreateShader type=" + shaderType);
            GLES20.glShaderSource(shader, source);//指定将要编译的着色器的源代码字符串
            GLES20.glCompileShader(shader);//编译指定着色器对象
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {//编译失败
                Log.e(TAG, "Could not compile shader " + shaderType + ":");
                Log.e(TAG, " " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
            return shader;
        }

        /**
         * Returns a linked program or 0 when either shader fails to compile or linking fails.
         */
        private int buildProgram(String vertexSource, String fragmentSource) {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, vertexSource, fragmentSource})).intValue();
            }
            int program;
            int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
            if (vertexShader == 0) {
                return 0;
            }
            int pixelShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (pixelShader == 0) {
                return 0;
            }

            //创建一个GLES环境中的程序,其实是为了让顶点着色器和片段着色器连接到一个程序上
            program = GLES20.glCreateProgram();
            // A 0 program is only logged here; the attach calls that follow then raise a GL error
            // that checkGlError turns into an exception.
            if (program == 0) {
                Log.e(TAG, "Could not create program");
            }
            GLES20.glAttachShader(program, vertexShader);//将着色器挂接到一个program
            checkGlError("glAttachShader");
            GLES20.glAttachShader(program, pixelShader);//将着色器挂接到一个program
            checkGlError("glAttachShader");
            GLES20.glLinkProgram(program);//链接GLES程序对象
            // Shaders are flagged for deletion right after linking; GL keeps them while they are
            // attached to the program, so the linked program still works.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(pixelShader);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "Could not link program: ");
                Log.e(TAG, GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteProgram(program);
                program = 0;
            }
            return program;
        }


        /**
         * Throws on the first pending GL error after logging it, so only that one error is
         * reported; with none pending it simply returns.
         */
        public void checkGlError(String op) {
            IpChange ipChange = TextureRenderer.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, op});
                return;
            }
            int error;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                Log.e(TAG, op + ": glError " + error);
                throw new RuntimeException(op + ": glError " + error);
            }
        }
    }

    /**
     * 帧拦截与格式转化操作类
     * 实现SurfaceTexture.OnFrameAvailableListener，在SurfaceTexture有新的可用帧数据时收到回调
     */
    public static class EglFrameGrabber implements SurfaceTexture.OnFrameAvailableListener {
        public static transient volatile IpChange $ipChange;
        private EGL10 egl;
        private EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
        private EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
        private EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;

        /**
         * Stored from the constructor; the surfaces and read-back here use the static scaled size
         * instead.
         */
        public int width;

        public int height;

        /**
         * One buffer reused by every readPixels call, sized scaledWidth * scaledHeight * 4 bytes.
         */
        private ByteBuffer pixelBuffer;

        private TextureRenderer renderer;

        private SurfaceTexture surfaceTexture;

        private Surface surface;

        /**
         * Guards frameAvailable between the thread that receives the SurfaceTexture callback and
         * the thread waiting in awaitFrame.
         */
        private Object frameLock = new Object();

        /**
         * Set by onFrameAvailable and cleared by awaitFrame; at most one unconsumed frame is
         * allowed.
         */
        private boolean frameAvailable;

        /**
         * Setup order is fixed: EGL objects first, then making the context current, then
         * createSurface, whose shader and texture calls need a current context.
         */
        public EglFrameGrabber(int width, int height) {

            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException();
            }
            this.egl = (EGL10) EGLContext.getEGL();
            this.width = width;
            this.height = height;

            initEgl();
            makeCurrent();

            createSurface();
        }

        /**
         * The SurfaceTexture is built on the renderer's external texture and reports new frames to
         * this object; the Surface wrapping it is what decodeVideoTrack hands to the decoder.
         */
        private void createSurface() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("g.()V", new Object[]{this});
                return;
            }
            //创建renderer，其中在里面完成对着色器的编译和写入
            renderer = new TextureRenderer();
            renderer.initialize();
            String ms = "textureID=" + renderer.getTextureId();

            //surfaceTexture用来作为解码的surface（与纹理关联起来）
            surfaceTexture = new SurfaceTexture(renderer.getTextureId());
            //设置帧有效回调，有新帧可用时回调
            surfaceTexture.setOnFrameAvailableListener(this);
            //在里面指定MediaCodec outputSuface用该Surface接收数据, 解码到surfaceTexture上
            surface = new Surface(surfaceTexture);

            // Little-endian order does not change glReadPixels' byte layout of R, G, B, A per
            // pixel; it affects only multi-byte reads through this buffer.
            pixelBuffer = ByteBuffer.allocateDirect(getScaledWidth() * getScaledHeight() << 2); //用于获取RGBA数据
            pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        /**
         * Sets up offscreen rendering: an ES 2 context on a pbuffer the size of the scaled frame,
         * so no window is needed and reads come from that pbuffer.
         */
        private void initEgl() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("h.()V", new Object[]{this});
                return;
            }
            //创建一个Display
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
                throw new RuntimeException("unable to get EGL14 display");
            }
            int[] version = new int[2];
            if (!egl.eglInitialize(eglDisplay, version)) {
                eglDisplay = null;
                throw new RuntimeException("unable to initialize EGL14");
            }
            // Configure EGL for pbuffer and 8-bit rgba
            final int EGL_OPENGL_ES2_BIT = 4;
            int[] attribList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, //指定surface类型为pbuffer
                EGL10.EGL_NONE
            };
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Only one matching config is requested, and it is used for both the context and the
            // pbuffer.
            if (!egl.eglChooseConfig(eglDisplay, attribList, configs, configs.length,
                numConfigs)) {
                throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
            }
            //配置一个context
            int[] attrib_list = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
            };
            eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT,
                attrib_list);
            checkEglError("eglCreateContext");
            if (eglContext == null) {
                throw new RuntimeException("null context");
            }
            // The pbuffer matches the viewport and the read-back region in size, so drawFrame
            // fills it completely and readPixels reads it whole.
            int[] surfaceAttribs = {
                EGL10.EGL_WIDTH, getScaledWidth(),
                EGL10.EGL_HEIGHT, getScaledHeight(),
                EGL10.EGL_NONE
            };
            //创建一个PBuffter属性的eglSurface
            eglSurface = egl.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttribs);
            checkEglError("eglCreatePbufferSurface");
            if (eglSurface == null) {
                throw new RuntimeException("surface was null");
            }
        }

        /**
         * Destroys the EGL surface and context, detaches them, terminates the display, then
         * releases the Surface and SurfaceTexture; the EGL part is skipped when the display is
         * EGL_NO_DISPLAY.
         */
        public void release() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            if (eglDisplay != EGL10.EGL_NO_DISPLAY) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
                egl.eglDestroyContext(eglDisplay, eglContext);
                egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                    EGL10.EGL_NO_CONTEXT);
                egl.eglTerminate(eglDisplay);
            }
            eglDisplay = EGL10.EGL_NO_DISPLAY;
            eglContext = EGL10.EGL_NO_CONTEXT;
            eglSurface = EGL10.EGL_NO_SURFACE;

            surface.release();
            surfaceTexture.release();
            renderer = null;
            surface = null;
            surfaceTexture = null;
        }

        /**
         * Binds the context and pbuffer to the calling thread; GL calls, updateTexImage and
         * glReadPixels reach this pbuffer only on that thread.
         */
        public void makeCurrent() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }
            if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
        }


        public Surface getSurface() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                return (Surface) ipChange.ipc$dispatch("c.()Landroid/view/Surface;", new Object[]{this});
            }
            return surface;
        }


        /**
         * Blocks until onFrameAvailable has flagged a frame, then latches it into the texture;
         * each wait lasts up to 5000 ms, and if the flag is still clear after one wait, or the
         * thread is interrupted, it throws, which reaches extractFrame's JPEG fallback.
         */
        public void awaitFrame() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("d.()V", new Object[]{this});
                return;
            }
            synchronized (frameLock) {
                // 帧没到，阻塞在锁上
                while (!frameAvailable) {
                    try {
                        frameLock.wait(5000);
                        if (!frameAvailable) {
                            throw new RuntimeException("frame wait timed out");
                        }
                    } catch (InterruptedException ie) {
                        throw new RuntimeException(ie);
                    }
                }
                // Clearing the flag before updateTexImage lets the next frame's callback set it
                // again without tripping the check in onFrameAvailable.
                frameAvailable = false;
            }
            renderer.checkGlError("before updateTexImage");
            // updateTexImage needs the context current on this thread, which the constructor
            // arranged on the same thread that runs the decode loop.
            surfaceTexture.updateTexImage();// 将最新帧更新到纹理
        }

        public void drawFrame() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("e.()V", new Object[]{this});
                return;
            }
            renderer.drawFrame(surfaceTexture);
        }


        @Override
        public void onFrameAvailable(SurfaceTexture st) {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, st});
                return;
            }
            synchronized (frameLock) {
                if (frameAvailable) {
                    throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
                }
                frameAvailable = true;
                frameLock.notifyAll();
            }
        }

        // 读取缩放尺寸区域内的RGBA像素数据
        public ByteBuffer readPixels() {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                return (ByteBuffer) ipChange.ipc$dispatch("f.()Ljava/nio/ByteBuffer;", new Object[]{this});
            }

            // The buffer is rewound before every read so glReadPixels fills it from the start and
            // callers copy it from position 0; the same instance is returned each time.
            pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
            pixelBuffer.rewind();//将position设回0，可以重读
            // Reads the scaled-size area from the lower-left corner of the current pbuffer as
            // RGBA, 4 bytes per pixel.
            GLES20.glReadPixels(0, 0, getScaledWidth(), getScaledHeight(), GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            return pixelBuffer;
        }

        /**
         * Throws with the EGL error code in hex when the last EGL call failed; eglGetError also
         * resets the error state it reports.
         */
        private void checkEglError(String msg) {
            IpChange ipChange = EglFrameGrabber.$ipChange;
            boolean isSupport = ipChange instanceof IpChange;
            if (isSupport) {
                ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, msg});
                return;
            }
            int error;
            if ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
                throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
            }
        }
    }
}
