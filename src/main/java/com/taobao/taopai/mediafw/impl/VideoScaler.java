/*
 * Draws each external-texture frame from a Producer onto an output surface through a DrawEngine,
 * scaling a source rectangle into a target rectangle, then signals an EventSink. The setters store
 * geometry, color spaces, pixel format, rotation and surface. onUnload fetches the DrawContext,
 * onStart writes the output layout and rectangles into the shared vertex buffer, and onExecute
 * draws only when the sink is ready and the producer has a new frame. onLoad stops loading until
 * both sink and source are connected.
 */
package com.taobao.taopai.mediafw.impl;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.view.Surface;

import com.taobao.taopai.mediafw.EventSink;
import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.Producer;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.Viewport;
import com.taobao.tixel.graphics.color.ColorInfo;
import com.taobao.tixel.graphics.opengl.DrawContext;
import com.taobao.tixel.graphics.opengl.DrawEngine;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import app.media.LogFacade;

public class VideoScaler extends GlRenderNode implements FrameListener, ImageConsumer {

    private static final String TAG = "VideoScaler";

    private final DrawEngine renderFactory;
    /**
     * One aligned buffer from the engine holds all layout, rectangle and texture settings. onStart
     * writes the output fields once, and draw rewrites the image fields for each frame.
     */
    private final ByteBuffer vertexBuffer;

    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private int width;
    private int height;
    private int outWidth;
    private int outHeight;

    private EventSink sink;
    private Producer source;
    private DrawContext renderer3;
    /**
     * -1 means no format was set, and onStart then takes the branch used for any format other than
     * 0x19.
     */
    private int pixelFormat = -1;

    /**
     * Degrees, applied to the texture matrix only below API 21, in draw.
     */
    private int rotation;
    private ColorInfo inputColorSpace;
    private ColorInfo outputColorSpace;

    private final Viewport eglHolder = new Viewport();

    public VideoScaler(
        NodeContext host,
        GlMessageThread thread,
        DrawEngine factory,
        int priority) {
        super(host, thread, priority);
        this.renderFactory = factory;
        this.vertexBuffer = factory.allocateAlignedBuffer();
    }

    @Override
    public OutputPort2 getOutputPort(int index) {
        return getImageConsumer(index);
    }

    @Override
    public OutputPort getInputPort(int index) {
        return getFrameListener(index);
    }

    @Override
    public void close() throws IOException {
        super.close();

        // The surface is closed after super.close and then nulled, so a repeated close skips it.
        if (null != eglHolder.target) {
            eglHolder.target.close();
            eglHolder.target = null;
        }
    }

    @Override
    public int onLoad() {
        // Returns -1 while either end is missing, for example when setOutputPort has run but
        // setInputPort has not. Returning 0 lets loading continue.
        if ((null == sink) || (null == source)) {
            return -1;
        }

        return 0;
    }

    private void setSink(EventSink sink) {
        this.sink = sink;
    }

    @Override
    public void setInputPort(int index, OutputPort sink) {
        // Only port 0 exists. The port passed here is the downstream sink and is cast to
        // EventSink, so any other type throws ClassCastException.
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        setSink((EventSink)sink);
    }

    public void setSource(Producer source) {
        this.source = source;
    }

    @Override
    public void setOutputPort(int index, OutputPort2 source) {
        if (index != 0) {
            throw new IndexOutOfBoundsException();
        }
        setSource((Producer)source);
    }

    public void setSurface(Surface surface) throws Throwable {
        // Wraps the Surface through the renderer's surface factory. Both draw and close use this
        // target, so it must be set before the first frame is drawn.
        eglHolder.target = renderer.getSurfaceFactory().createSurface(surface);
    }

    public void setInputGeometry(int width,int height,int left,int top,int right,int bottom) {
        this.width = width;
        this.height = height;
        this.srcRect.set(left, top, right, bottom);
    }

    public void setInputColorSpace(ColorInfo colorSpace) {
        this.inputColorSpace = colorSpace;
    }

    public void setOutputGeometry(int width,int height,int left,int top,int right,int bottom) {
        this.outWidth = width;
        this.outHeight = height;
        this.dstRect.set(left, top, right, bottom);
    }

    public void setOutputColorSpace(ColorInfo colorSpace) {
        this.outputColorSpace = colorSpace;
    }

    public void setPixelFormat(int format) {
        this.pixelFormat = format;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void onUnload() throws Throwable {
        // The DrawContext is taken here and must exist before onStart configures it. onRelease
        // closes it.
        renderer3 = renderFactory.getContext();
    }

    @Override
    public void onStart() {
        final int outputLocation;

        // Format 0x19 selects output location 2, and anything else, including the unset -1,
        // selects 1. The same value goes to both the context and the output layout, so the two
        // agree.
        if (pixelFormat != 0x19) {
            outputLocation = 1;
        } else {
            outputLocation = 2;
        }

        renderer3.configure(outputLocation, outWidth, outHeight);

        final ByteBuffer vertexBuffer = this.vertexBuffer;

        renderFactory.setOutputLayout(vertexBuffer, outputLocation, outWidth, outHeight, outputColorSpace);
        renderFactory.setSourceRect(vertexBuffer, srcRect.left, srcRect.top, srcRect.right, srcRect.bottom);
        renderFactory.setTargetRect(vertexBuffer, dstRect.left, dstRect.top, dstRect.right, dstRect.bottom);
    }

    @Override
    public void onRelease() throws Throwable {
        renderer3.close();
        renderer3 = null;
    }

    @Override
    public void onReset(int mode) {
        // Every mode reset sets the host's limit back to zero.
        host.setLimit(0);
    }

    @Override
    public void onFrameAvailable(OutputPort2 producer) {
        // A producer's frame notice only calls the inherited reset(), the same call made after
        // each drawn frame and by requestFrame. Drawing itself happens only in onExecute.
        LogFacade.verbose(TAG, "onSampleAvailable");
        reset();
    }

    @Override
    public void onExecute(int arg1, int arg2, Object arg3) {
        // If the sink cannot take a frame, nothing is pulled from the source and no reset follows.
        if (false == sink.isReady()) {
            return;
        }

        // After a frame is drawn and signalled, reset() runs again. When updateFrame reports
        // nothing new, the node only logs.
        if (source.updateFrame()) {
            draw();
            sink.notifyFrame();
            reset();
        }
        else {
            LogFacade.verbose(TAG, "no active image");
        }
    }

    private void draw() {
        LogFacade.verbose(TAG, "Node(%d, %s) doDraw +", host.getId(), host.getName());
		final ByteBuffer vertices = vertexBuffer;
		/*
		 * Retrieve the updated texture and its timestamp
		 */
		final long pts = source.getTimestamp();
		// On API 21 and later, the source's matrix is used as given.
		float[] texMatrix = source.getTransformMatrix();
		if (Build.VERSION.SDK_INT < 21) {
			texMatrix = rotateTexMatrix(rotation, texMatrix);
		}
		final int texId = source.getTextureId();
		{
			// Slot 0 is described again for each frame as an external OES texture of the input
			// size, before the texture id and matrix are attached.
			renderFactory.setImageLayout(vertices, 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, width, height, inputColorSpace);
		}
		renderFactory.setImageTexture(vertices, 0, texId, texMatrix);
		// The timestamp is set between refresh and recycle on the same target. pts is in
		// microseconds, so 33,333 becomes 33,333,000 ns.
		renderer.refresh(eglHolder.target);
		eglHolder.target.setTimestamp(TimeUnit.MICROSECONDS.toNanos(pts));
		renderer3.drawRect(vertices);
		renderer.recycle(eglHolder.target);
        LogFacade.verbose(TAG, "Node(%d, %s) doDraw -: pts=%d", host.getId(), host.getName(), pts);
    }

    @Override
    public void requestFrame() {
        reset();
    }

    public static float[] rotateTexMatrix(int rotation, float[] matrix) {
        // Rotates the matrix in place by rotation degrees about the z axis, then translates it so
        // the rotated unit square lands back on 0..1. For 90 the shift is (0, -1). Any other angle
        // is rotated but not shifted. The array passed in is changed and then returned.
        android.opengl.Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f);
        switch (rotation) {
        case 0:
            break;
        case 90:
            android.opengl.Matrix.translateM(matrix, 0, 0f, -1f, 0f);
            break;
        case 180:
            android.opengl.Matrix.translateM(matrix, 0, -1f, -1f, 0f);
            break;
        case 270:
            android.opengl.Matrix.translateM(matrix, 0, -1f, 0f, 0f);
            break;
        }
        return matrix;
    }

    public ImageConsumer getImageConsumer(int index) {
        // Index 0 is the node itself. Any other index yields null rather than throwing, unlike the
        // setters.
        if (index == 0) {
            return this;
        }
        return null;
    }

    public FrameListener getFrameListener(int index) {
        if (index == 0) {
            return this;
        }
        return null;
    }

    public void onStop() {
        // nothing to do
    }

}
