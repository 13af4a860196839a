/*
 * Captures one rendered frame as a Bitmap by drawing the host pipeline's texture into an
 * ImageReader surface on the GL thread. setPath posts setupReader, which builds a fresh RGBA
 * reader at the stored size, composes the MVP matrix from the transform, view size and canvas
 * size, arms pendingFrame and attaches frameListener to the host. The next frame that reaches
 * onFrame is drawn once into that surface, after which the target is closed and the listener
 * detached. The reader's callback copies the image into a Bitmap and posts it to the GL handler,
 * where notifyBitmap ends tracking and calls the FrameCallback.
 */
package com.taobao.taopai.stage;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import app.core.GlBufferUtils;
import com.taobao.taopai.mediafw.FrameSink;
import com.taobao.taopai.opengl.GlBuffer;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.GlProgram;
import com.taobao.taopai.opengl.GlRenderer;
import com.taobao.taopai.opengl.GlResourceFactory;
import com.taobao.taopai.opengl.MatrixUtils;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.ShaderLoader;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.opengl.TextureSampler;
import com.taobao.taopai.opengl.Viewport;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.graphics.BitmapNative;

import java.nio.ByteBuffer;

import app.media.FloatBufferUtil;

public final
class ImageStage extends StageListenerBase {
    private final RenderContext host;
    /**
     * When true, applySize forwards every applied size to host.setSize; when false the size stays
     * local to this stage.
     */
    private final boolean notifyHost;

    private final GlResourceFactory textureSource;
    /**
     * Quad vertex buffer read through the aPosition and aTexCoord attributes, four floats per
     * vertex.
     */
    private final GlBuffer texture;

    public final GlMessageThread glContext;
    private final GlRenderer renderer;
    private ImageReader imageReader;
    /**
     * Canvas size used both for the reader and for the draw bounds; written only by applySize on
     * the GL thread.
     */
    private int width;
    private int height;
    /**
     * View size used for the view-rectangle mapping; setViewport does not rebuild the matrices, so
     * a change takes effect at the next setupReader.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Non-null only between setupReader and the first frame handled after it; holds the reader
     * surface target and its draw bounds.
     */
    private Viewport pendingFrame;
    private FrameCallback callback;

    private String path = null;

    /**
     * Row-major 3x3 identity by default; copied into slot 0 of the matrix array by setupReader.
     */
    private float[] transform = new float[]{1.f, 0.f, 0.f,
            0.f, 1.f, 0.f,
            0.f, 0.f, 1.f};

    public ImageStage(RenderContext host, boolean notifyHost) {
        this.host = host;
        this.notifyHost = notifyHost;
        this.glContext = host.getDisplay();

        final AssetManager assets = host.getContext().getAssets();
        final ShaderLoader shaderLoader = new ShaderLoader(assets);

        // Each vertex is 16 bytes: two position floats at offset 0 and two texture-coordinate
        // floats at byte 8. The two mat4 uniforms sit at byte 0 and byte 64 of the uniform buffer,
        // so a full buffer is 128 bytes.
        final GlProgram program = new PipelineBuilder()
                .addSampler("Texture2D.vsh")
                .addUniform("Texture2D.fsh")
                .addAttribute("aPosition", 0, 2, GLES20.GL_FLOAT, 4 * 4, 0)
                .addAttribute("aTexCoord", 1, 2, GLES20.GL_FLOAT, 4 * 4, 4 * 2)
                .addBinding(0, GLES20.GL_TEXTURE_2D, "sImage")
                .addTextureDefault("uMVP", GLES20.GL_FLOAT_MAT4, 1, 0)
                .addTextureDefault("uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, 64)
                .build(this.glContext, shaderLoader);

        this.renderer = new GlRenderer(glContext, program);
        // Two identity matrices, 32 floats in the layout above, so the renderer has valid uMVP and
        // uMatrixImage values before setupReader replaces them.
        final float[] defaultMVP = new float[]{
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,

                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f,
        };
        final ByteBuffer mvp = FloatBufferUtil.toByteBuffer(defaultMVP);
        renderer.setBuffer(mvp);

        this.textureSource = new GlResourceFactory(glContext, host.getPipeline());
        this.texture = this.textureSource.createBuffer(GlBufferUtils.createQuadVertices());
        this.renderer.setVertexBuffer(this.texture);

        this.renderer.setSampler(TextureSampler.NEAREST_CLAMP_TO_EDGE);
    }

    private class SizeChangeTask implements Runnable {
        private final int width;
        private final int height;

        public SizeChangeTask(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            runSizeChange(width, height);
        }
    }

    private void runSizeChange(int width, int height) {
        applySize(width, height);
    }

    /**
     * The size is applied on the GL thread, where setupReader reads it; ImageReader rejects a
     * non-positive width or height, so a size must be applied before the reader is set up.
     */
    public void requestSize(int width, int height) {
        this.glContext.post(new SizeChangeTask(width, height));
    }

    private void applySize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.notifyHost) {
            this.host.setSize(width, height);
        }
    }


    /**
     * Only stored; read the next time setupReader builds the matrices.
     */
    public void setViewport(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * The array is kept by reference, so later writes by the caller are seen by the next
     * setupReader.
     */
    public void setTransform(float[] transform) {
        this.transform = transform;
    }

    /**
     * The frame is released right after handleFrame returns, so the texture must not be kept
     * beyond that call.
     */
    private final FrameSink frameListener = new FrameSink() {
        @Override
        public void onFrame(GlMessageThread source, RefCounted<Texture> frame, long presentationTimeNs) {
            handleFrame(frame.get(), presentationTimeNs);
            frame.release();
        }
    };

    private void handleFrame(Texture frame, long presentationTimeNs) {
        if (null == this.pendingFrame) {
            // we only need one frame
            return;
        }

        this.renderer.setSlot(0, frame);

        this.renderer.draw(this.pendingFrame);

        // The target is closed and pendingFrame cleared right after the single draw, so any frame
        // arriving before the detach returns early.
        this.pendingFrame.target.close();

        this.pendingFrame = null;

        // detach from pipeline
        this.host.setListener((FrameSink) null);
    }

    /**
     * Tracking begun here ends in notifyBitmap when the bitmap arrives; a null path, as from
     * clearPath, skips both but still rebuilds the reader and captures one frame.
     */
    public void setPath(String path) {
        this.path = path;
        if (this.path != null) {
            host.getTracker().begin(this.path);
        }

        glContext.getHandler().post(new StageInitTask2(this));
    }

    public void clearPath() {
        setPath(null);
    }

    /**
     * Runs on the GL handler. The listener is attached first, any target armed by an earlier call
     * is closed, and the old reader's callback is cleared before it is closed so it cannot deliver
     * into the stage afterwards.
     */
    @SuppressLint("WrongConstant")
    private void setupReader() {
        // attach to pipeline
        this.host.setListener(frameListener);

        final Handler handler = glContext.getHandler();

        closePendingFrame();

        final ImageReader oldReader = this.imageReader;
        if (oldReader != null) {
            oldReader.setOnImageAvailableListener(null, handler);
            oldReader.close();
            this.imageReader = null;
        }

        final Viewport texture = new Viewport();

        // Up to 20 images can be held at once; RGBA_8888 gives a single plane, which ImageListener
        // reads.
        this.imageReader = ImageReader.newInstance(this.width, this.height, PixelFormat.RGBA_8888, 20);
        this.imageReader.setOnImageAvailableListener(new ImageListener(this, handler), handler);

        texture.target = this.glContext.getContext().submit(imageReader.getSurface());

        int canvasWidth = width;
        int canvasHeight = height;
        int w = viewWidth;
        int h = viewHeight;

        // Three mat4 slots: 0 ends up as uMVP, 16 as uMatrixImage, and 32 is scratch.
        final float[] matrices = new float[48];

        final int vboMat = 0;
        final int tboMat = 16;
        final int boMat = 32;

        MatrixUtils.copyToMat4(matrices, vboMat, transform, 0);

        // Slot 32 becomes transform × viewRect, where viewRect is built from the rectangle
        // -1,1,1,-1 and the view rectangle 0,0,w,h.
        MatrixUtils.setRectTransform(matrices, tboMat, -1, 1, 1, -1,
                0, 0, w, h);
        Matrix.multiplyMM(matrices, boMat, matrices, vboMat, matrices, tboMat);

        // Slot 0 becomes canvasRect × slot 32, giving canvasRect · transform · viewRect; slot 16
        // is then reset to identity for uMatrixImage. multiplyMM writes lhs × rhs into its first
        // slot, and in both calls that slot differs from the two inputs.
        MatrixUtils.setRectTransform(matrices, tboMat,
                0, 0, canvasWidth, canvasHeight,
                -1, 1, 1, -1);
        Matrix.multiplyMM(matrices, vboMat, matrices, tboMat, matrices, boMat);
        Matrix.setIdentityM(matrices, tboMat);

        // the first two matrices: uMVP and uMatrixImage
        final ByteBuffer mvp = FloatBufferUtil.toByteBuffer(matrices, 32);

        // Replaces the constructor's identities: 32 floats × 4 bytes = 128 bytes, matching the
        // uniform offsets 0 and 64.
        this.renderer.setBuffer(mvp);

        // The draw covers the whole canvas, which matches the reader size.
        texture.setBounds(0, 0, canvasWidth, canvasHeight);
        texture.mode = 0;

        // handleFrame draws only while this is set.
        this.pendingFrame = texture;

        this.host.applyParams(new TimedValue());
    }

    private static class StageInitTask2 implements Runnable {
        private final ImageStage owner;

        public StageInitTask2(ImageStage owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.setupReader();
        }
    }

    @Override
    public void onRelease() {
        closePendingFrame();
        final ImageReader oldReader = this.imageReader;
        if (oldReader != null) {
            oldReader.setOnImageAvailableListener(null, this.glContext.getHandler());
            oldReader.close();
            this.imageReader = null;
        }
    }

    /**
     * Runs on the GL handler passed in by setupReader.
     */
    private static class ImageListener
            implements ImageReader.OnImageAvailableListener {
        private final ImageStage stage;
        private final Handler handler;

        public ImageListener(ImageStage stage, Handler handler) {
            this.stage = stage;
            this.handler = handler;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            final Image image = acquireImage(reader);
            // Null means acquiring failed and was already logged; the image is skipped.
            if (null == image) {
                return;
            }

            final int width = image.getWidth();
            final int height = image.getHeight();

            final Image.Plane[] planes = image.getPlanes();

            final ByteBuffer buffer = planes[0].getBuffer();
            final int pixelStride = planes[0].getPixelStride();
            final int rowStride = planes[0].getRowStride();

            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // rowStride / pixelStride gives the row length in pixels, e.g. a 4352-byte row with
            // 4-byte pixels gives 1088, which exceeds width when rows are padded.
            BitmapNative.a(bitmap, buffer, width, height, rowStride / pixelStride);

            // Delivery is posted, not called directly, so the callback runs after this image has
            // been closed.
            handler.post(new BitmapDeliverTask(this, bitmap));

            buffer.clear();

            // Closing returns the slot to the reader; an unclosed image counts against the
            // 20-image limit.
            image.close();
        }

        private void notifyOwner(Bitmap bitmap) {
            stage.notifyBitmap(bitmap);
        }

        private static class BitmapDeliverTask implements Runnable {
            private final ImageListener owner;
            private final Bitmap bitmap;

            public BitmapDeliverTask(ImageListener owner, Bitmap bitmap) {
                this.owner = owner;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                owner.notifyOwner(bitmap);
            }
        }
    }

    public interface FrameCallback {
        @UiThread
        void onBitmap(Bitmap bmp);
    }

    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    /**
     * Called from BitmapDeliverTask on the GL handler.
     */
    private void notifyBitmap(Bitmap bitmap) {
        if (path != null) {
            host.getTracker().end(path);
        }

        if (null != callback) {
            callback.onBitmap(bitmap);
        }
    }

    /**
     * Any Throwable, such as IllegalStateException when maxImages images are already held, is
     * logged with code 0 and turned into null.
     */
    @Nullable
    private static Image acquireImage(@NonNull ImageReader reader) {
        try {
            return reader.acquireNextImage();
        } catch (Throwable ex) {
            TrackingFacade.logErrorCode(0, ex);
            return null;
        }
    }

    /**
     * Safe to call repeatedly: once pendingFrame is null it does nothing.
     */
    private void closePendingFrame() {
        if (this.pendingFrame != null) {
            this.pendingFrame.target.close();
            this.pendingFrame = null;
        }
    }
}
