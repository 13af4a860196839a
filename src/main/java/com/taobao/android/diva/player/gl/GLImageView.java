/*
 * Hosts a GL ES 2.0 surface that shows one bitmap. The view builds an ImageRenderer, whose
 * BitmapTextureShape receives bitmaps from setTargetImageBitmap. On the render side the renderer
 * compiles the shape when the surface is created and rebuilds the projection when the size
 * changes. Each frame it clears the screen and draws the shape with that projection.
 */
package com.taobao.android.diva.player.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLImageView extends GLTextureView {

    private ImageRenderer mImageRender;

    public GLImageView(Context context) {
        super(context);
        init(context);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setEGLContextClientVersion(2);

        mImageRender = new ImageRenderer();
        setRenderer(mImageRender);
        setRenderMode(0);
    }

    /**
     * 设置绘制的bitmap
     * @param bitmap
     */
    public void setTargetImageBitmap(Bitmap bitmap) {
        if (mImageRender != null) {
            // The bitmap goes to the shape's pending slot, and the shape recycles it once it is
            // uploaded or replaced.
            mImageRender.shape.setBitmap(bitmap);
        }
    }

    /**
     * 背景色
     * @param rgba 0-1
     */
    public void setClearColor(float[] rgba) {
        if(mImageRender != null){
            // The colour is only applied in onSurfaceCreated, so a change takes effect the next
            // time the surface is created.
            mImageRender.setClearColor(rgba);
        }
    }

    /**
     * 图像 Renderer
     */
    public static class ImageRenderer implements GLTextureView.Renderer {

        private BitmapTextureShape shape = new BitmapTextureShape();
        private ProjectionMatrix projection = new ProjectionMatrix();
        /**
         * Opaque white by default; an array shorter than four values is ignored when the surface
         * is created.
         */
        private float[] clearColor = {1f, 1f, 1f, 1f};

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            if(null != clearColor && clearColor.length >= 4)
                GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            shape.initProgram();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            projection.setViewport(width, height);
        }

        @Override
        public boolean onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            shape.draw(projection.getMatrix());

            return true;
        }

        public void setClearColor(float[] clearColor) {
            this.clearColor = clearColor;
        }
    }
}
