/*
 * Receives a bitmap; MosaicTool implements it to take its source image.
 */
package app.media;

import android.graphics.Bitmap;

/**
 * 功能描述：位图回调
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
