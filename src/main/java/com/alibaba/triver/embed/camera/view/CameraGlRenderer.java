/*
 * Draws camera frames onto a view's surface with OpenGL ES on its own HandlerThread. The public
 * methods only post messages or runnables to GlMessageHandler. On that thread the handler runs
 * setupGl, drawFrame, updateViewport or decreasePendingFrames, so setup and drawing happen there.
 * setupGl must run first: it creates the external texture, the SurfaceTexture whose new frames
 * call requestRender, and the shader program that drawFrame uses. drawFrame counts the frames it
 * swaps and notifyFrameConsumed counts them back down; once more than five are outstanding it
 * skips drawing and nudges the view instead. release queues the GL teardown on the same thread
 * before its looper stops.
 */
package com.alibaba.triver.embed.camera.view;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.egl.EglHelper;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ShaderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CameraGlRenderer {

    /**
     * When this is non-null, the methods that check it hand their call and arguments to
     * ipc$dispatch, return its result and skip their own body; the nested handler and listeners
     * repeat the pattern.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Six vertices of 18 floats (x, y, z each) form two triangles covering the whole clip square
     * at z 0; drawFrame draws 18 / 3 = 6 vertices from it.
     */
    private static final float[] VERTEX_COORDS = {-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f};
    private FloatBuffer vertexBuffer;
    private int programId;
    private int positionLocation;
    private int mvpLocation;
    private int texCoordLocation;

    private int textureLocation;
    private int transformLocation;
    private HandlerThread renderThread;

    private FloatBuffer textureCoordBuffer;
    /**
     * One (u, v) pair per vertex of VERTEX_COORDS, in the same order, mapping the full texture
     * onto the quad; setViewSize replaces it with a cropped set, and drawFrame builds a buffer
     * from it only while textureCoordBuffer is still null.
     */
    private float[] textureCoords = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    /**
     * Created by setupGl on textureId to receive camera frames; it is a different object from the
     * one passed to surfaceCreated, which only goes to eglHelper.setSurface. Null until setupGl
     * has run.
     */
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private float[] projectionMatrix;

    private float[] viewMatrix;

    private float[] mvpMatrix;

    private float[] transformMatrix;
    private int viewWidth;

    private FloatBuffer mvpBuffer;
    private FloatBuffer transformBuffer;
    private float[] modelMatrix;
    private int previewWidth;

    private int previewHeight;

    /**
     * Frames swapped by drawFrame minus calls to decreasePendingFrames, kept at zero or above;
     * both methods are run by the render handler.
     */
    private int pendingFrames;

    private EglHelper eglHelper;
    private GlMessageHandler handler;
    private ViewGroup container;
    private View view;
    private int viewHeight;

    /**
     * Dispatches on message.what: 1 sets up GL with the surface and size, 2 draws a frame, 3
     * applies a new size, 4 lowers pendingFrames; any other value is ignored.
     */
    public class GlMessageHandler extends Handler {


        public static transient volatile IpChange $ipChange;

        public GlMessageHandler(Looper looper) {
            super(looper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }

            try {
                // For the empty messages 2 and 4 getData returns an empty Bundle, so width and
                // height fall back to 0 and obj is null; those branches do not use them.
                Bundle data = message.getData();
                SurfaceTexture surfaceTexture = (SurfaceTexture) message.obj;
                int width = data.getInt("width", 0);
                int height = data.getInt("height", 0);
                int what = message.what;
                if (what == 1) {
                    CameraGlRenderer.accessSetupGl(CameraGlRenderer.this, width, height, surfaceTexture);
                } else if (what == 2) {
                    CameraGlRenderer.accessDrawFrame(CameraGlRenderer.this);
                } else if (what == 3) {
                    CameraGlRenderer.accessUpdateViewport(CameraGlRenderer.this, width, height, surfaceTexture);
                } else if (what == 4) {
                    CameraGlRenderer.accessDecreasePendingFrames(CameraGlRenderer.this);
                }
            } catch (Throwable t) {
                Log.e("GLHandler", "failed to deal with message...", t);
            }
        }
    }

    /**
     * Static accessors let the nested handler and anonymous classes reach private members; each
     * forwards to the matching field or method.
     */
    public static View accessView(CameraGlRenderer renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/embed/camera/view/b;)Landroid/view/View;", new Object[]{renderer});
        }
        return renderer.view;
    }

    public static void accessSetupGl(CameraGlRenderer renderer, int width, int height, SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/embed/camera/view/b;IILandroid/graphics/SurfaceTexture;)V", new Object[]{renderer, new Integer(width), new Integer(height), surfaceTexture});
            return;
        }
        renderer.setupGl(width, height, surfaceTexture);
    }

    public static void accessDrawFrame(CameraGlRenderer renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/embed/camera/view/b;)V", new Object[]{renderer});
            return;
        }
        renderer.drawFrame();
    }

    public static void accessUpdateViewport(CameraGlRenderer renderer, int width, int height, SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/embed/camera/view/b;IILandroid/graphics/SurfaceTexture;)V", new Object[]{renderer, new Integer(width), new Integer(height), surfaceTexture});
            return;
        }
        renderer.updateViewport(width, height, surfaceTexture);
    }

    public static void accessDecreasePendingFrames(CameraGlRenderer renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/embed/camera/view/b;)V", new Object[]{renderer});
            return;
        }
        renderer.decreasePendingFrames();
    }

    public CameraGlRenderer(ViewGroup viewGroup, View view) {
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.transformMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.eglHelper = new EglHelper();
        // The thread has to be started before getLooper, which blocks until the looper exists and
        // returns null for an unstarted thread; that is why the handler is built only after
        // startThread.
        this.renderThread = new HandlerThread("Camera-gl-thread");
        startThread();
        this.handler = new GlMessageHandler(this.renderThread.getLooper());
        this.container = viewGroup;
        this.view = view;
    }

    public void surfaceCreated(SurfaceTexture surfaceTexture, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/SurfaceTexture;II)V", new Object[]{this, surfaceTexture, new Integer(width), new Integer(height)});
            return;
        }

        // The SurfaceTexture and size go to the render thread, where setupGl stores the size and
        // builds the GL state; nothing is set up on the calling thread.
        this.handler.sendMessage(buildMessage(surfaceTexture, width, height, 1));
    }

    public void notifyFrameConsumed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each call lowers pendingFrames by one on the render thread, so drawFrame draws normally
        // again once the count is back to five or less.
        this.handler.sendEmptyMessage(4);
    }

    public SurfaceTexture getSurfaceTexture() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SurfaceTexture) ipChange.ipc$dispatch("b.()Landroid/graphics/SurfaceTexture;", new Object[]{this});
        }
        // Returns null until setupGl has run on the render thread, because only setupGl assigns
        // it.
        return this.surfaceTexture;
    }

    private void startThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            this.renderThread.start();
        }
    }

    public void runOnGlThread(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {

            // Queued behind any pending messages on the same looper, so the runnable sees the GL
            // state left by earlier setupGl or drawFrame work.
            this.handler.post(runnable);
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
    }

    private Message buildMessage(SurfaceTexture surfaceTexture, int width, int height, int what) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Message) ipChange.ipc$dispatch("a.(Landroid/graphics/SurfaceTexture;III)Landroid/os/Message;", new Object[]{this, surfaceTexture, new Integer(width), new Integer(height), new Integer(what)});
        }
        // A fresh Message carries the surface in obj and the size in a Bundle under width and
        // height, the keys handleMessage reads back.
        Message message = new Message();
        message.what = what;
        message.obj = surfaceTexture;
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        message.setData(bundle);
        return message;
    }

    public void surfaceChanged(SurfaceTexture surfaceTexture, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/graphics/SurfaceTexture;II)V", new Object[]{this, surfaceTexture, new Integer(width), new Integer(height)});
            return;
        }

        // Message 3 makes updateViewport recompute the viewport and MVP matrix for this size on
        // the render thread; the program and texture from setupGl are kept.
        this.handler.sendMessage(buildMessage(surfaceTexture, width, height, 3));
    }

    /**
     * Recomputes the texture coordinates so the preview is cropped to the view's aspect ratio.
     */
    public void setViewSize(int height, int width) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(height), new Integer(width)});
            return;
        }

        // The first parameter is the height and the second the width.
        this.viewWidth = width;
        this.viewHeight = height;
        // previewRatio is the stored preview height over width, so setupGl or updateViewport must
        // have stored a size first. Example: a 1920 x 1080 preview gives 0.5625; a view 500 wide
        // and 1000 high has ratio 0.5, so the first branch runs with scale (500 / 0.5625) / 1000 ≈
        // 0.889, start ≈ 0.056 and end ≈ 0.944.
        float previewRatio = (this.previewHeight * 1.0f) / this.previewWidth;
        // In this branch only u is narrowed to the centred range [start, end] while v keeps 0 and
        // 1, in the vertex order of the default textureCoords.
        if (previewRatio >= (this.viewWidth * 1.0f) / this.viewHeight) {
            float scale = (this.viewWidth / previewRatio) / this.viewHeight;
            float[] coords = new float[12];
            float start = (1.0f - scale) / 2.0f;
            coords[0] = start;
            coords[1] = 1.0f;
            coords[2] = start;
            coords[3] = 0.0f;
            float end = scale + start;
            coords[4] = end;
            coords[5] = 0.0f;
            coords[6] = start;
            coords[7] = 1.0f;
            coords[8] = end;
            coords[9] = 0.0f;
            coords[10] = end;
            coords[11] = 1.0f;
            this.textureCoords = coords;
        } else {
            // Here v is narrowed instead: the default 1 and 0 become end and start while u keeps 0
            // and 1. Example: a view 1000 wide and 500 high (ratio 2) with the same 0.5625 preview
            // gives scale 500 × 0.5625 / 1000 ≈ 0.281, start ≈ 0.359, end ≈ 0.641.
            float scale = (this.viewHeight * previewRatio) / this.viewWidth;
            float[] coords = new float[12];
            coords[0] = 0.0f;
            float start = (1.0f - scale) / 2.0f;
            float end = scale + start;
            coords[1] = end;
            coords[2] = 0.0f;
            coords[3] = start;
            coords[4] = 1.0f;
            coords[5] = start;
            coords[6] = 0.0f;
            coords[7] = end;
            coords[8] = 1.0f;
            coords[9] = start;
            coords[10] = 1.0f;
            coords[11] = end;
            this.textureCoords = coords;
        }
        // Direct, native-order buffer for glVertexAttribPointer; put leaves its position at the
        // end, and drawFrame rewinds it before each use.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.textureCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        this.textureCoordBuffer = floatBuffer;
        floatBuffer.put(this.textureCoords);
    }

    public void requestRender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        // Also called from the frame listener for every new camera frame; each message leads to
        // one drawFrame on the render thread.
        this.handler.sendEmptyMessage(2);
    }

    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        try {
            // releaseGl is queued on the render thread, and quitSafely still runs messages already
            // due, including this runnable, before the looper stops.
            this.handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    releaseGl();
                }
            });
            this.renderThread.quitSafely();
        } catch (Exception e) {
            // If posting or quitting throws, the looper is stopped at once and GL resources are
            // released on the calling thread instead.
            this.renderThread.quit();
            releaseGl();
        }
    }

    private void releaseGl() {
        // The listener is cleared before release so no later frame calls requestRender; the null
        // check covers release before setupGl ran.
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null);
            this.surfaceTexture.release();
        }
        this.eglHelper.release();
    }

    private void setupGl(int width, int height, SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/graphics/SurfaceTexture;)V", new Object[]{this, new Integer(width), new Integer(height), surfaceTexture});
            return;
        }
        // This surface size becomes the preview size that setViewSize crops against.
        this.previewHeight = height;
        this.previewWidth = width;
        // eglHelper gets the incoming SurfaceTexture and is initialised with the size before any
        // GLES20 call in this method.
        this.eglHelper.setSurface(3, new Object[]{surfaceTexture});
        this.eglHelper.init(width, height);
        int[] textures = {-1};
        GLES20.glGenTextures(1, textures, 0);
        // Only a texture name above zero is accepted; otherwise setup stops with the exception at
        // the end, which the handler logs.
        if (textures[0] > 0) {
            int textureName = textures[0];
            this.textureId = textureName;
            // Camera frames written to this SurfaceTexture reach textureId when drawFrame calls
            // updateTexImage.
            this.surfaceTexture = new SurfaceTexture(textureName);
            this.surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

                public static transient volatile IpChange $ipChange;

                @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
                public void onFrameAvailable(SurfaceTexture updatedTexture) {
                    IpChange frameIpChange = $ipChange;
                    if (frameIpChange != null && frameIpChange instanceof IpChange) {
                        frameIpChange.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, updatedTexture});
                        return;
                    }
                    // Only posts message 2, so the draw itself runs on the render thread whichever
                    // thread delivers this callback.
                    CameraGlRenderer.this.requestRender();
                }
            });
            // The vertex shader multiplies each position by mvp_matrix and passes the texture
            // coordinate through; the fragment shader applies texture_transform_matrix to that
            // coordinate and samples the external texture, so both the setViewSize crop and the
            // SurfaceTexture transform take effect.
            int program = ShaderUtils.linkProgram("attribute vec2 a_texture_coordinate;\nattribute vec4 a_position;\nvarying vec2 texture_coordinate;\nuniform mat4 mvp_matrix;\n\nvoid main(){\n    gl_Position = mvp_matrix * a_position;\n    texture_coordinate = a_texture_coordinate;\n}", "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES textureOES;\nuniform mat4 texture_transform_matrix;\nvarying vec2 texture_coordinate;\n\nvoid main(){\n    vec4 coordinate = vec4(texture_coordinate, 0, 1);\n    coordinate = texture_transform_matrix * coordinate;\n    gl_FragColor = texture2D(textureOES, coordinate.xy);\n}");
            this.programId = program;
            // Attribute and uniform locations are looked up once here and reused by every
            // drawFrame.
            this.positionLocation = GLES20.glGetAttribLocation(program, "a_position");
            this.mvpLocation = GLES20.glGetUniformLocation(this.programId, "mvp_matrix");
            this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "a_texture_coordinate");
            this.textureLocation = GLES20.glGetUniformLocation(this.programId, "textureOES");
            this.transformLocation = GLES20.glGetUniformLocation(this.programId, "texture_transform_matrix");
            // Called with the size just stored, so it only sets the viewport and matrices.
            updateViewport(width, height, surfaceTexture);
            return;
        }
        throw new RuntimeException("could not generate the texture for the SurfaceTexture Obj...");
    }

    private void decreasePendingFrames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // Stays at zero or above, so consume notifications beyond the frames drawn have no effect.
        int i = this.pendingFrames;
        if (i > 0) {
            this.pendingFrames = i - 1;
        }
    }

    private void updateViewport(int width, int height, SurfaceTexture surfaceTexture) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(IILandroid/graphics/SurfaceTexture;)V", new Object[]{this, new Integer(width), new Integer(height), surfaceTexture});
            return;
        }
        // A new size is stored; the existing texture and SurfaceTexture stay in use.
        this.previewWidth = width;
        this.previewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        // A frustum with near plane 1 and x, y spanning -1..1, plus a model shift to z = -1.00001,
        // puts the quad just past the near plane: a vertex at x = 1 maps to 1 / 1.00001 ≈ 0.99999,
        // so the quad fills the viewport without being clipped at the near plane.
        Matrix.frustumM(this.projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, 20.0f);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.setIdentityM(this.viewMatrix, 0);
        Matrix.translateM(this.modelMatrix, 0, 0.0f, 0.0f, -1.00001f);
        float[] matrix = this.viewMatrix;
        // viewMatrix is identity, so this product copies the model translation into it, and
        // mvpMatrix ends up as projection × translation.
        Matrix.multiplyMM(matrix, 0, matrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        // A new direct buffer is built on each call; put leaves its position at 16, and drawFrame
        // rewinds it before uploading.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(this.mvpMatrix.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        this.mvpBuffer = floatBuffer;
        floatBuffer.position(0);
        this.mvpBuffer.put(this.mvpMatrix);
    }

    private void drawFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Too many frames not yet shown: toggle the view's opacity to force a redraw and skip this frame
        if (this.pendingFrames > 5) {
            RVLogger.e("GLHandler", "fallback in");
            // The view is cast to TextureView on the UI executor, so the view given to the
            // constructor has to be one for this fallback to work.
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange runIpChange = $ipChange;
                    if (runIpChange != null && runIpChange instanceof IpChange) {
                        runIpChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    ((TextureView) CameraGlRenderer.accessView(CameraGlRenderer.this)).setOpaque(false);
                    ((TextureView) CameraGlRenderer.accessView(CameraGlRenderer.this)).setOpaque(true);
                }
            });
            // The frame is still latched so the SurfaceTexture moves on to newer frames, and
            // pendingFrames is not raised, so normal drawing resumes once notifyFrameConsumed
            // brings it down to five.
            this.surfaceTexture.updateTexImage();
            return;
        }
        // The EGL context is made current on every draw before the GL calls that follow.
        this.eglHelper.makeCurrent();
        Log.e("GLHandler", "onFrameAvailable");
        GLES20.glClearColor(100.0f, 100.0f, 100.0f, 1.0f);
        GLES20.glClear(16384);
        GLES20.glUseProgram(this.programId);
        // Latches the newest camera frame into textureId; it comes before getTransformMatrix
        // below, which returns the transform for the latched frame.
        this.surfaceTexture.updateTexImage();
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, this.textureId);
        // Sets the sampler uniform to texture unit 0.
        GLES20.glUniform1i(this.textureLocation, 0);
        this.mvpBuffer.position(0);
        GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, this.mvpBuffer);
        // Vertex data never changes, so the buffer is filled once and only rewound on later
        // frames.
        if (this.vertexBuffer == null) {
            ByteBuffer vertexBytes = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
            vertexBytes.order(ByteOrder.nativeOrder());
            FloatBuffer vertexFloats = vertexBytes.asFloatBuffer();
            this.vertexBuffer = vertexFloats;
            vertexFloats.put(VERTEX_COORDS);
        }
        this.vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 3, 5126, false, 0, this.vertexBuffer);
        // Built here only if setViewSize has not built it yet, in which case it holds the default
        // full-texture coordinates.
        if (this.textureCoordBuffer == null) {
            ByteBuffer coordBytes = ByteBuffer.allocateDirect(this.textureCoords.length * 4);
            coordBytes.order(ByteOrder.nativeOrder());
            FloatBuffer coordFloats = coordBytes.asFloatBuffer();
            this.textureCoordBuffer = coordFloats;
            coordFloats.put(this.textureCoords);
        }
        this.textureCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.textureCoordBuffer);
        // The transform is read again every frame because the SurfaceTexture can report a
        // different one per frame; the buffer is allocated once and refilled.
        this.surfaceTexture.getTransformMatrix(this.transformMatrix);
        if (this.transformBuffer == null) {
            ByteBuffer transformBytes = ByteBuffer.allocateDirect(this.transformMatrix.length * 4);
            transformBytes.order(ByteOrder.nativeOrder());
            this.transformBuffer = transformBytes.asFloatBuffer();
        }
        this.transformBuffer.position(0);
        this.transformBuffer.put(this.transformMatrix);
        this.transformBuffer.position(0);
        GLES20.glUniformMatrix4fv(this.transformLocation, 1, false, this.transformBuffer);
        // Draws VERTEX_COORDS.length / 3 = 6 vertices, the two triangles of the quad.
        GLES20.glDrawArrays(4, 0, VERTEX_COORDS.length / 3);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        // Counted before swapBuffers; each drawn frame stays counted until a notifyFrameConsumed
        // call takes it off.
        this.pendingFrames++;
        this.eglHelper.swapBuffers();
    }
}
