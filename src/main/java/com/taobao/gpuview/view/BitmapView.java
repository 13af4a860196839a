/*
 * Shows a bitmap by drawing one texture across the view's full size. The first setBitmap creates
 * the texture and registers it as a handler. Each later call posts an UploadTask2, which loads the
 * new bitmap into that same texture.
 */
package com.taobao.gpuview.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.core.BitmapTexture;
import app.core.TransformCanvas;

/**
 * Displays a bitmap as a GL texture.
 */
public class BitmapView extends BaseView2 {
    private BitmapTexture texture;

    public final void setBitmap(final Bitmap bitmap) {
        if (texture != null) {
            postUpload(bitmap);
        } else {
            texture = new BitmapTexture(bitmap);
            addHandler(texture);
        }
    }

    /**
     * Calls surface.post directly, so a surface must be attached before any bitmap after the first
     * is set.
     */
    private void postUpload(final Bitmap bitmap) {
        surface.post(new UploadTask2(this, bitmap));
    }

    public final void uploadTexture(final Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getValue());
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    @Override
    public void draw(final TransformCanvas canvas) {
        canvas.drawTexture(texture, 0, 0, size.width, size.height);
    }
}
