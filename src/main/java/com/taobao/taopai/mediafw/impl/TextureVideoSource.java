/*
 * Draws incoming GL textures onto an Android Surface as a node in a media pipeline. The
 * constructor builds a textured-quad program and renderer; setters supply output and texture
 * sizes, the texture transform, the surface and a frame sink, and onLoad checks the surface, sink
 * and input link. onStart folds the sizes and transform into the matrix buffer, opens a
 * window-surface viewport and posts itself to the sink. onFrame then draws each texture at once on
 * the node's own GL thread, or fences it and posts a RenderTask. After onReset or onDeactivate,
 * incoming textures are only released.
 */
package com.taobao.taopai.mediafw.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.annotation.NonNull;
import android.view.Surface;

import app.core.GlBufferUtils;
import com.taobao.taopai.mediafw.FrameSink;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.opengl.GlBuffer;
import com.taobao.taopai.opengl.GlFence;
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
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.stage.StageEventPoster;

import java.nio.ByteBuffer;

import app.media.FloatBufferUtil;
import app.media.LogFacade;

public class TextureVideoSource extends GlRenderNode implements OutputPort2, FrameSink {

    private final GlResourceFactory textureAllocator;

    private final GlRenderer renderer;

    /**
     * Holds the quad vertices from createQuadVertices and is bound as the renderer's vertex
     * buffer.
     */
    private final GlBuffer outputTexture;

    private OutputPort sourcePort;

    /**
     * Non-null only between onStart and onDeactivate; renderFrame drops frames while it is null.
     */
    private Viewport currentFrame;

    private Surface surface;

    private StageEventPoster frameSink;

    private int textureWidth;

    private int textureHeight;

    private float[] transformMatrix;

    private int width;

    private int height;

    /**
     * Set by onReset; once true, renderFrame releases each incoming texture without drawing.
     */
    private boolean stopped;

    private final GlMessageThread renderThread;

    public TextureVideoSource(
        final NodeContext nodeContext,
        final GlMessageThread renderThread,
        final Context context
    ) {
        super(nodeContext, renderThread);
        this.renderThread = renderThread;

        // OpenGL stuff
        final AssetManager assets = context.getAssets();
        final ShaderLoader loader = new ShaderLoader(assets);
        // Each vertex is 16 bytes: two position floats at offset 0 and two texture-coordinate
        // floats at offset 8. The two mat4 uniforms sit at byte offsets 0 and 64 of the renderer's
        // buffer.
        final GlProgram program = new PipelineBuilder()
            .addSampler("Texture2D.vsh")
            .addUniform("Texture2D.fsh")
            .addAttribute("aPosition", 0, 2, GLES20.GL_FLOAT, 16, 0)
            .addAttribute("aTexCoord", 1, 2, GLES20.GL_FLOAT, 16, 8)
            .addBinding(0, GLES20.GL_TEXTURE_2D, "sImage")
            .addTextureDefault("uMVP", GLES20.GL_FLOAT_MAT4, 1, 0)
            .addTextureDefault("uMatrixImage", GLES20.GL_FLOAT_MAT4, 1, 16 * 4)
            .build(renderThread, loader);

        this.renderer = new GlRenderer(renderThread, program);

        // Two identity matrices fill uMVP and uMatrixImage until onStart replaces them.
        final float[] matrix = new float[] {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
        };
        this.renderer.setBuffer(FloatBufferUtil.toByteBuffer(matrix));

        this.textureAllocator = new GlResourceFactory(renderThread, null);
        this.outputTexture = this.textureAllocator.createBuffer(GlBufferUtils.createQuadVertices());
        this.renderer.setVertexBuffer(this.outputTexture);
        this.renderer.setSampler(TextureSampler.NEAREST_CLAMP_TO_EDGE);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The matrix is kept by reference and read only in onStart, so these values must be set before
     * start.
     */
    public void setTextureSize(int width, int height, @NonNull float[] transformMatrix) {
        this.textureWidth = width;
        this.textureHeight = height;
        this.transformMatrix = transformMatrix;
    }

    public void setSurface(@NonNull Surface surface) {
        this.surface = surface;
    }

    public void setFrameSink(StageEventPoster frameSink) {
        this.frameSink = frameSink;
    }

    @Override
    public void setInputPort(int index, OutputPort port) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        this.sourcePort = port;
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        if (index != 0) {
            return null;
        }
        return this;
    }

    @Override
    public int onLoad() {
        // Loading fails with -1 unless the frame sink, surface and input link are all set; sizes
        // and the transform are not checked here.
        if (null == this.frameSink || null == this.surface) {
            LogFacade.warn("TextureVideoSource", "Node(%d, %s): missing video source or surface", this.host.getId(), this.host.getName());
            return -1;
        }
        if (null == this.sourcePort) {
            LogFacade.warn("TextureVideoSource", "Node(%d, %s): missing source port link", this.host.getId(), this.host.getName());
            return -1;
        }

        return 0;
    }

    @Override
    public void onReset(int flags) {
        this.stopped = true;
        this.host.setLimit(0);
    }

    @Override
    public void onStart() {
        // recalc matrix: three 4x4 slots, the last one ends up holding the image matrix
        float[] srcMatrix = new float[16 * 3];
        // Slot 0 gets the texture transform and slot 1 a rect map between the (-1, 1)-(1, -1)
        // square and the texture's pixel size; multiplyMM stores slot0 * slot1 in slot 2.
        MatrixUtils.copyToMat4(srcMatrix, 0, this.transformMatrix, 0);
        MatrixUtils.setRectTransform(srcMatrix, 16, -1f, 1f, 1f, -1f, 0f, 0f, this.textureWidth, this.textureHeight);
        Matrix.multiplyMM(srcMatrix, 16 * 2, srcMatrix, 16 * 0, srcMatrix, 16);
        // Slot 1 is reused for a map between the output pixel rectangle and the (-1, 1)-(1, -1)
        // square, slot 0 becomes slot1 * slot2, and slot 1 is then reset to identity.
        MatrixUtils.setRectTransform(srcMatrix, 16, 0f, 0f, this.width, this.height, -1f, 1f, 1f, -1f);
        Matrix.multiplyMM(srcMatrix, 0, srcMatrix, 16, srcMatrix, 16 * 2);
        Matrix.setIdentityM(srcMatrix, 16);

        // The 16 * 2 argument matches the constructor's two-matrix buffer, in which slot 0 lines
        // up with uMVP and slot 1 with uMatrixImage.
        ByteBuffer matrixBuffer = FloatBufferUtil.toByteBuffer(srcMatrix, 16 * 2);
        this.renderer.setBuffer(matrixBuffer);

        final Viewport renderTarget = new Viewport();
        // Wraps the Android Surface as a GL render target, which onDeactivate closes.
        renderTarget.target = this.renderThread.getSurfaceFactory().createSurface(this.surface);
        renderTarget.setBounds(0, 0, this.width, this.height);
        renderTarget.mode = 0;

        this.currentFrame = renderTarget;

        // onDeactivate later posts null in place of this node.
        this.frameSink.post(this);
    }

    @Override
    public void onDeactivate() {
        // Clearing currentFrame after closing its target makes later renderFrame calls drop their
        // frames.
        if (null != this.currentFrame) {
            this.currentFrame.target.close();
        }

        this.currentFrame = null;

        this.frameSink.post(null);
    }

    @Override
    public void onFrame(GlMessageThread sender, @PassRef RefCounted<Texture> texture, long timestampUs) {
        // On the node's own thread no fence is needed, so the texture is drawn immediately.
        if (sender == this.renderThread) {
            renderFrame(texture, null, timestampUs);
        } else {
            // frame comes from another GL thread: fence it and render on our own thread
            final GlFence fence = sender.createFence();
            // The flush submits the sender's pending commands, including the fence, so the render
            // thread's wait on it can complete.
            GLES20.glFlush();
            this.renderThread.post(new RenderTask(this, texture, fence, timestampUs));
        }
    }

    private void postRender(RefCounted<Texture> texture, GlFence fence, long timestampUs) {
        renderFrame(texture, fence, timestampUs);
    }

    private void renderFrame(@PassRef RefCounted<Texture> texture, GlFence fence, long timestampUs) {
        // The texture reference is owned here (@PassRef), so this early exit releases it and
        // closes any fence.
        if (null == this.currentFrame || this.stopped) {
            texture.release();
            if (fence != null) {
                fence.close();
            }
            return;
        }

        // Orders this draw after the sender's GL work up to the fence.
        if (null != fence) {
            this.renderThread.waitFence(fence);
        }

        final Viewport frame = this.currentFrame;
        frame.target.setTimestamp(timestampUs);

        // check gl object validation.
        if(!GLES20.glIsTexture(texture.get().textureId)) {
            LogFacade.error("TextureVideoSource", "invalid texture: %d", texture.get().textureId);
        }

        this.renderer.setSlot(0, texture.get());

        // The target is refreshed before the draw and recycled after the texture is released, with
        // the timestamp set above attached to this frame.
        this.renderThread.refresh(frame.target);
        this.renderer.draw(frame);

        texture.release();

        this.renderThread.recycle(frame.target);
        // Clears the bindings left by draw before the thread handles its next message.
        GlRenderer.unbindAll();
    }

    /**
     * RenderTask.run reaches the private postRender through this method, on the node's render
     * thread.
     */
    public static void runRender(
        TextureVideoSource source,
        @PassRef RefCounted<Texture> texture,
        GlFence fence,
        long timestampUs
    ) {
        source.postRender(texture, fence, timestampUs);
    }
}
