/*
 * Draws the texture of an ImageMedia2 into this view, scaled as FIT_XY, CENTER_INSIDE or
 * CENTER_CROP. setImageMedia subscribes the view to the media's callbacks. When the media becomes
 * available, when its texture changes, or when the layout changes, calcImageTransform recomputes a
 * destination rectangle and, for cropping, a texture-coordinate matrix. onRender then draws with
 * those cached values, combining the media's own transform with the crop matrix when one is in
 * use. A new scale type takes effect only at the next recomputation.
 */
package com.taobao.gpuviewx.view;

import android.opengl.Matrix;

import app.media.GpuCanvas;
import app.media.ImageMedia2;

public class GPUImageMediaView extends GPUView implements ImageMedia2.ImageMediaListener {

    public enum ScaleType {
        /**
         * Scale in X and Y independently, so that src matches dst exactly. This
         * may change the aspect ratio of the src.
         */
        FIT_XY(0),
        /**
         * Compute a scale that will maintain the original src aspect ratio, but will also ensure
         * that src fits entirely inside dst. At least one axis (X or Y) will fit exactly. The result
         * is a "letterbox" style presentation.
         */
        CENTER_INSIDE(1),
        /**
         * Scale the source uniformly (maintaining the source's aspect ratio)
         * so that both dimensions (width and height) of the source will be equal
         * to or larger than the corresponding dimension of the target area.
         */
        CENTER_CROP(2);

        public final int nativeInt;

        ScaleType(int ni) {
            nativeInt = ni;
        }
    }

    private ImageMedia2 mImageMedia;

    private ScaleType mScaleType = ScaleType.FIT_XY;

    /**
     * Set only by CENTER_CROP, where transform holds the crop. transformRet is a buffer reused on
     * every frame, so onRender allocates no matrix.
     */
    private boolean mUseTransfMatrix = false;
    private final float[] transform = new float[16];
    private final float[] transformRet = new float[16];
    /**
     * Destination rectangle in view coordinates, kept from the last calcImageTransform; all zero
     * until the first run.
     */
    private int mDX, mDY, mWidth, mHeight;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mImageMedia != null) {
            calcImageTransform();
        }
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean solidCanvas) {
        if (mImageMedia == null || !mImageMedia.isReady()) {
            return;
        }
        float[] mat;
        if (mUseTransfMatrix) {
            // The product applies the crop matrix to texture coordinates first, then the media's
            // own transform.
            Matrix.multiplyMM(transformRet, 0, mImageMedia.getTransform(), 0, transform, 0);
            mat = transformRet;
        } else {
            mat = mImageMedia.getTransform();
        }

        canvas.drawTextureWithMatrix(mImageMedia.getTexture(), mDX, mDY, mWidth, mHeight, mat);
    }

    @Override
    public void onDetachFromRootView(ViewRootHost rootHost) {
        super.onDetachFromRootView(rootHost);
        if (mImageMedia != null) {
            mImageMedia.removeListener(this);
        }
    }

    public final void setScaleType(ScaleType t) {
        mScaleType = t;
    }

    /**
     * Unsubscribes from the previous media before subscribing to the new one; passing null only
     * unsubscribes.
     */
    public final void setImageMedia(ImageMedia2 media) {
        if (mImageMedia != null) {
            mImageMedia.removeListener(this);
        }

        mImageMedia = media;

        if (mImageMedia != null) {
            mImageMedia.addListener(this);
        }
    }

    @Override
    public void onImageMediaAvailable(ImageMedia2 imageMedia) {
        calcImageTransform();
        invalidate();
    }

    public void onImageMediaDestroyed(ImageMedia2 imageMedia) {
        invalidate();
    }

    @Override
    public void onImageMediaUpdated(ImageMedia2 imageMedia, boolean textureUpdated) {
        if (textureUpdated) {
            calcImageTransform();
        }
        invalidate();
    }

    private void calcImageTransform() {
        // Requires mImageMedia to be non-null and reads the current v_size, so before layout it
        // yields zero sizes. The ratio is used as width over height.
        final float iratio = mImageMedia.getSize().getAspectRatio();
        switch (mScaleType) {
            case FIT_XY:
                mUseTransfMatrix = false;
                mDX = 0;
                mDY = 0;
                mWidth = v_size.width;
                mHeight = v_size.height;
                break;
            case CENTER_INSIDE:
                mUseTransfMatrix = false;
                // With a 400x200 view and a ratio of 1, the view is wider, so the image becomes
                // 200x200 with mDX 100 and mDY 0.
                if (v_size.getAspectRatio() > iratio) {
                    mWidth = (int) (v_size.height * iratio);
                    mHeight = v_size.height;
                    mDX = (v_size.width - mWidth) / 2;
                    mDY = 0;
                } else {
                    mWidth = v_size.width;
                    mHeight = (int) (v_size.width / iratio);
                    mDX = 0;
                    mDY = (v_size.height - mHeight) / 2;
                }
                break;
            case CENTER_CROP: {
                mUseTransfMatrix = true;
                mDX = 0;
                mDY = 0;
                mWidth = v_size.width;
                mHeight = v_size.height;

                // Fills the whole view and crops in texture space. With a 400x200 view and a ratio
                // of 1, h is 400, y is 100 and scale is 0.5, so texture y runs from 0.25 to 0.75,
                // the middle half.
                if (v_size.getAspectRatio() > iratio) {
                    float h = v_size.width / iratio;
                    float y = (h - v_size.height) / 2;
                    float scale = v_size.height / h;
                    Matrix.setIdentityM(transform, 0);
                    Matrix.translateM(transform, 0, 0, y / h, 0);
                    Matrix.scaleM(transform, 0, 1, scale, 1);
                } else {
                    // Otherwise the image is relatively wider than the view, and the same steps
                    // crop the texture's x range around its centre.
                    float w = v_size.height * iratio;
                    float x = (w - v_size.width) / 2;
                    float scale = v_size.width / w;
                    Matrix.setIdentityM(transform, 0);
                    Matrix.translateM(transform, 0, x / w, 0, 0);
                    Matrix.scaleM(transform, 0, scale, 1, 1);
                }

                break;
            }
        }
    }
}
