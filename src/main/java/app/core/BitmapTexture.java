/*
 * Texture sized from a bitmap's width and height. Texture.createGlObject calls the isReady2 hook
 * after binding, and the hook copies the bitmap's pixels into the bound target at mip level 0.
 */
package app.core;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

public final class BitmapTexture extends Texture {
    public Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(new Size3<>(bitmap.getWidth(), bitmap.getHeight()));
        this.bitmap = bitmap;
    }

    @Override
    public boolean isReady2() {
        if (bitmap.isRecycled()) {
            // a recycled bitmap cannot be uploaded
            return false;
        } else {
            // upload bitmap
            GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
            return true;
        }
    }
}
