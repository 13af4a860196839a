/*
 * Wraps an Android Bitmap as an image media source. It builds one texture from the bitmap, sizes
 * the source to the bitmap's pixel dimensions and starts from an identity transform. After
 * attachRenderer hands the texture to a GlObjectCollection, a BitmapRecycleCallback routes the
 * collection's status report back into onTexturesReleased. That method may mark the layer
 * available and recycle the bitmap, while markUnavailable takes the texture back out of the
 * collection.
 */
package com.taobao.gpuviewx.internal;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.BitmapTexture2;
import app.core.GlObjectCollection;
import app.core.ImageMediaSource;
import app.core.Texture2;
import app.core.Updatable;

/**
 * include bitmap and transform matrix.
 *
 */
public class BitmapLayer extends ImageMediaSource {
    public static transient volatile IpChange $ipChange;

    private final Bitmap mBitmap;
    private final BitmapTexture2 mTexture;
    /**
     * Null until attachRenderer runs; markUnavailable uses it to decide whether there is a
     * collection to remove the texture from.
     */
    private GlObjectCollection mRenderer;

    /**
     * bitmap must be non-null, because its width and height are read here.
     */
    public BitmapLayer(Bitmap bitmap) {
        mBitmap = bitmap;
        Matrix.setIdentityM(transformMatrix, 0);
        mTexture = new BitmapTexture2(mBitmap);
        setSize(mBitmap.getWidth(), mBitmap.getHeight());
    }

    public Bitmap getBitmap() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Bitmap) ipChange.ipc$dispatch("g.()Landroid/graphics/Bitmap;", new Object[]{this}) : mBitmap;
    }

    /**
     * The recycle flag is stored in the callback, not here, so each attach can choose its own
     * recycling behaviour.
     */
    public void attachRenderer(GlObjectCollection renderer, boolean recycle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cij;Z)V", new Object[]{this, renderer, Boolean.valueOf(recycle)});
            return;
        }
        mRenderer = renderer;
        renderer.addTo(new BitmapRecycleCallback(this, recycle), new BitmapTexture2[]{mTexture});
    }

    /**
     * Only status ZERO marks the layer available. The bitmap is recycled whenever recycle is set,
     * whatever the status, and the isRecycled check stops a repeated report from recycling it
     * twice.
     */
    public final void onTexturesReleased(boolean recycle, BitmapTexture2[] ats, Updatable.Status2 status) {
        if (Updatable.Status2.ZERO.equals(status)) {
            markAvailable();
        }
        if (recycle && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }

    @Override
    public void markUnavailable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (mRenderer != null) {
            mRenderer.remove(new BitmapTexture2[]{mTexture});
            super.markUnavailable();
        } else {
            super.markUnavailable();
        }
    }

    @Override
    public Texture2 getTexture() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Texture2) ipChange.ipc$dispatch("d.()Ltb/civ;", new Object[]{this}) : mTexture;
    }
}
