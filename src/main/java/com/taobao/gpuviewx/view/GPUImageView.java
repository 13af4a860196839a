/*
 * Shows a Bitmap as a texture stretched over the whole view. The first setImageBitmap wraps the
 * bitmap in a BitmapTexture, asks for it to be attached to GL and invalidates; later calls go to
 * updateImage instead. onRender draws nothing until a texture exists.
 */
package com.taobao.gpuviewx.view;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import app.media.BitmapTexture;
import app.media.GpuCanvas;

/**
 * 不再推荐使用
 */
@Deprecated
public class GPUImageView extends GPUView {
    private BitmapTexture mTextureImage;

    public final void setImageBitmap(Bitmap bitmap) {
        if (mTextureImage != null) {
            updateImage(bitmap);
            return;
        }

        mTextureImage = new BitmapTexture(bitmap);
        requestAttachToGL(mTextureImage);
        invalidate();
    }

    private void updateImage(final Bitmap bitmap) {
        // The upload task is only created here; nothing schedules it.
        Runnable upload = () -> uploadBitmap(bitmap);
    }

    /**
     * Needs a current GL context, since it binds the texture and uploads the bitmap as mipmap
     * level 0.
     */
    void uploadBitmap(Bitmap bitmap) {
        // XXX: mTextureImage no null checking
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureImage.getState());
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean solidCanvas) {
        if (mTextureImage == null) {
            return;
        }
        canvas.drawTexture(mTextureImage, 0, 0, v_size.width, v_size.height);
    }
}
