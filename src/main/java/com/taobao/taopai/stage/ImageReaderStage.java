/*
 * Renders the host's GL frames into an ImageReader surface and returns each result as a Bitmap to
 * a FrameListener. requestResize and requestReconfigure queue SizeUpdateTask and ReconfigureTask
 * on the GL context. setupReader rebuilds the reader at the target size, installs frameListener as
 * the owner's media sink, prepares the pending viewport and uniform matrices, and then requests a
 * frame. releaseFrame draws the next texture once into that viewport and detaches the sink, so
 * each reconfigure captures one frame. The reader's listener copies the RGBA pixels into a Bitmap
 * and posts it to the Handler created in the constructor.
 */
package com.taobao.taopai.stage;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Handler;
import android.support.annotation.UiThread;

import com.taobao.taopai.media.VertexData;
import com.taobao.taopai.mediafw.TextureSink;
import com.taobao.taopai.opengl.BufferFactory;
import com.taobao.taopai.opengl.GLBuffer;
import com.taobao.taopai.opengl.MatrixUtils;
import com.taobao.taopai.opengl.PipelineBuilder;
import com.taobao.taopai.opengl.RenderPipeline;
import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.opengl.ShaderLoader;
import com.taobao.taopai.opengl.ShaderProgram;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.opengl.TextureSampler;
import com.taobao.taopai.opengl.ViewportState;
import com.taobao.taopai.ref.Ref;

import java.io.Closeable;
import java.nio.ByteBuffer;

import app.core.FloatBuffers;

/*
 * ImageReader-based rendering
 */
public final
class ImageReaderStage
extends StageComponent
implements Closeable
{
    private final StageHost owner;
    /**
     * When true, applySize also passes the new target size to the owner through setViewport.
     */
    private final boolean reportSize;
    private final TextureSink frameListener;
    private final BufferFactory externalTexture;
    private final GLBuffer inputTexture;
    private final RenderPipeline renderer;
    private final Handler handler;
    public final RenderQueue glContext;

    /**
     * Set by setupReader and cleared after one rendered frame or on close; its window surface is
     * closed at that point.
     */
    private ViewportState pendingFrame;
    private ImageReader imageReader;

    /**
     * Source size gives the input pixel range in setupReader's matrix; target size gives the
     * reader buffer, output range and viewport.
     */
    private int sourceWidth;
    private int sourceHeight;

    private int targetWidth;
    private int targetHeight;

    /**
     * Identity by default and transposed into the first matrix slot in setupReader; setTransform
     * stores the caller's array reference as is.
     */
    private float transform[] =
    {
        1f, 0f, 0f,
        0f, 1f, 0f,
        0f, 0f, 1f,
    };

    public
    ImageReaderStage(final StageHost owner, final boolean reportSize) {
        this.owner = owner;
        this.reportSize = reportSize;
        // Bound to the constructing thread's Looper, so the stage must be built on a thread that
        // has one, such as the UI thread.
        this.handler = new Handler();
        // Installed as the owner's media sink by setupReader; it forwards each texture it receives
        // to releaseFrame.
        this.frameListener = new TextureSink() {
            @Override
            public
            void render(final RenderQueue queue, final Ref<Texture> frameRef, final long timestamp) {
                releaseFrame(frameRef.get(), timestamp);
            }
        };

        final RenderQueue glContext = owner.getGlContext();
        final AssetManager assets = owner.getContext().getAssets();
        final ShaderLoader shaderLoader = new ShaderLoader(assets);
        // Vertices are interleaved at a 16-byte stride, with 2-float position at byte 0 and
        // 2-float texture coordinate at byte 8; the two mat4 uniforms sit at byte offsets 0 and
        // 64.
        final ShaderProgram program = new PipelineBuilder()
            .addSamplerName("Texture2D.vsh")
            .addUniformName("Texture2D.fsh")
            .addSampler("aPosition", 0, 2, GLES30.GL_FLOAT, 4 * 4, 0 * 4)
            .addSampler("aTexCoord", 1, 2, GLES30.GL_FLOAT, 4 * 4, 2 * 4)
            .addAttribute(0, GLES30.GL_TEXTURE_2D, "sImage")
            .addSlotDefault("uMVP", GLES30.GL_FLOAT_MAT4, 1, 0)
            .addSlotDefault("uMatrixImage", GLES30.GL_FLOAT_MAT4, 1, 64)
            .build(glContext, shaderLoader)
            ;

        this.glContext = glContext;
        this.renderer = new RenderPipeline(glContext, program);
        // Two identity 4x4 matrices, 32 floats, fill both uniform slots until setupReader uploads
        // its own.
        this.renderer.postBuffer(FloatBuffers.toBuffer(new float [] {
            1.f, 0.f, 0.f, 0.f,
            0.f, 1.f, 0.f, 0.f,
            0.f, 0.f, 1.f, 0.f,
            0.f, 0.f, 0.f, 1.f,
            1.f, 0.f, 0.f, 0.f,
            0.f, 1.f, 0.f, 0.f,
            0.f, 0.f, 1.f, 0.f,
            0.f, 0.f, 0.f, 1.f,
        }));

        this.externalTexture = new BufferFactory(glContext);
        this.inputTexture = this.externalTexture.createBuffer(VertexData.create());
        this.renderer.setVertexBuffer(this.inputTexture);
        this.renderer.postTextureParams(TextureSampler.NEAREST_CLAMP_TO_EDGE);
    }

    public
    void requestResize(final int width, final int height) {
        // Only the stored target size changes; the reader keeps its old size until setupReader
        // runs again.
        this.glContext.submit(new SizeUpdateTask(this, width, height));
    }

    public final
    void applySize(final int width, final int height) {
        this.targetWidth = width;
        this.targetHeight = height;
        if (this.reportSize) {
            this.owner.setViewport(width, height);
        }
    }

    public
    void setSourceSize(final int width, final int height) {
        this.sourceWidth = width;
        this.sourceHeight = height;
    }

    /**
     * set the transformation matrix
     */
    public
    void setTransform(final float [] matrix) {
        this.transform = matrix;
    }

    private
    void releaseFrame(final Texture texture, final long pts) {
        // A texture that arrives with no pending viewport is dropped; after one render, closing
        // the surface and clearing the sink stops further frames until the next reconfigure.
        if (null != this.pendingFrame) {
            this.renderer.setTexture(0, texture);
            this.renderer.render(this.pendingFrame);
            this.pendingFrame.target.close();
            this.pendingFrame = null;
            this.owner.setMediaSink(null);
        }
    }

    public
    void requestReconfigure() {
        this.glContext.getHandler().post(new ReconfigureTask(this));
    }

    private
    void setupReader() {
        // The sink is installed before the frame request at the end, so the requested frame
        // reaches frameListener.
        owner.setMediaSink(this.frameListener);

        final Handler handler = this.glContext.getHandler();

        closePendingFrame();

        // The old listener is detached before closing so no callback reaches a closed reader.
        if (null != this.imageReader) {
            this.imageReader.setOnImageAvailableListener(null, handler);
            this.imageReader.close();
            this.imageReader = null;
        }

        final ViewportState renderState = new ViewportState();

        // Holds up to 5 + 15 = 20 RGBA images; callbacks run on the GL handler, while the copies
        // are posted to this.handler.
        this.imageReader = ImageReader.newInstance(this.targetWidth, this.targetHeight, PixelFormat.RGBA_8888, 5 + 15);
        this.imageReader.setOnImageAvailableListener(new ImageAvailableListener(this.handler), handler);

        // create a surface from this reader
        renderState.target = this.glContext
                .getCapabilities()
                .createWindowSurface(this.imageReader.getSurface());

        final int targetWidth = this.targetWidth;
        final int targetHeight = this.targetHeight;
        final int sourceWidth = this.sourceWidth;
        final int sourceHeight = this.sourceHeight;
        // There are three 4x4 slots at 0, 16 and 32. Slot 32 = slot 0 x range(-1,+1,+1,-1 to
        // 0,0,source); slot 16 is then rewritten as range(0,0,target to -1,+1,+1,-1), and slot 0 =
        // slot 16 x slot 32. No multiplyMM result overlaps its inputs, which that method requires.
        final float []matrix = new float[3 * 16];
        MatrixUtils.writeTranspose3x3(matrix, 0, this.transform, 0);
        MatrixUtils.writeRangeMatrix(matrix, 16, -1.f, +1.f, +1.f, -1.f, 0.f, 0.f, sourceWidth, sourceHeight);
        Matrix.multiplyMM(matrix, 32, matrix, 0, matrix, 16);
        MatrixUtils.writeRangeMatrix(matrix, 16, 0.f, 0.f, targetWidth, targetHeight, -1.f, +1.f, +1.f, -1.f);
        Matrix.multiplyMM(matrix, 0, matrix, 16, matrix, 32);
        // After the reset, slots 0 and 16 hold the combined uMVP and an identity uMatrixImage.
        Matrix.setIdentityM(matrix, 16);

        // The length 2 * 16 matches the two mat4 uniforms, leaving out slot 32, which is only
        // scratch.
        final ByteBuffer uniforms = FloatBuffers.toBuffer(matrix, 2 * 16);
        this.renderer.postBuffer(uniforms);

        // render to the whole surface
        renderState.setBounds(0, 0, targetWidth, targetHeight);
        renderState.flags = 0;
        this.pendingFrame = renderState;

        // Requests a frame the same way BitmapRenderer does, with a new TimedValue passed to
        // setParams.
        this.owner.setParams(new TimedValue());
    }

    final
    class ImageAvailableListener
    implements ImageReader.OnImageAvailableListener
    {
        private final Handler handler;

        ImageAvailableListener(final Handler handler) {
            this.handler = handler;
        }

        @Override
        public
        void onImageAvailable(final ImageReader reader) {
            final Image image = reader.acquireNextImage();
            // acquireNextImage can return null when no image is queued.
            if (null != image) {
                final int imageWidth = image.getWidth();
                final int imageHeight = image.getHeight();

                final Image.Plane[] imagePlanes = image.getPlanes();
                final ByteBuffer buffer = imagePlanes[0].getBuffer();

                final int bytesPerPixel = imagePlanes[0].getPixelStride();
                // rows may be padded beyond the image width
                final int padX = (imagePlanes[0].getRowStride() - bytesPerPixel * imageWidth) / bytesPerPixel;
                final Bitmap bitmap = Bitmap.createBitmap(imageWidth + padX, imageHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                final Bitmap output = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight);

                this.handler.post(new FrameDeliverTask(this, output));

                buffer.clear();
                // Closing the image returns it to the reader so its 20-image limit is not
                // exhausted.
                image.close();
            }
        }

        public final
        void deliverFrame(final Bitmap bitmap) {
            notifyListener(bitmap);
        }
    }

    @Override
    public
    void close() {
        // Closes the pending surface first, then detaches and closes the reader, leaving the stage
        // ready for another setupReader.
        closePendingFrame();
        if (null != this.imageReader) {
            this.imageReader.setOnImageAvailableListener(null, this.glContext.getHandler());
            this.imageReader.close();
            this.imageReader = null;
        }
    }

    /**
     * A null listener means delivered frames are silently dropped by notifyListener.
     */
    public
    FrameListener listener;

    public
    void setListener(final FrameListener listener) {
        this.listener = listener;
    }

    private
    void notifyListener(final Bitmap bitmap) {
        if (null != this.listener) {
            this.listener.onFrame(bitmap);
        }
    }

    public
    interface FrameListener {
        @UiThread
        void onFrame(final Bitmap bitmap);
    }

    /**
     * requestReconfigure reaches this through ReconfigureTask on the GL context's handler.
     */
    public final
    void reconfigure() {
        setupReader();
    }

    private void closePendingFrame() {
        if (null != this.pendingFrame) {
            this.pendingFrame.target.close();
            this.pendingFrame = null;
        }
    }
}
