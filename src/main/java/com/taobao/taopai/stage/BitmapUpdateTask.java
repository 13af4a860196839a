/*
 * Carries a bitmap and an optional clip rectangle from BitmapRenderer.submitBitmap to the GL
 * render queue, where run passes them to updateBitmap to store and redraw.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final
class BitmapUpdateTask
implements Runnable
{
    private final BitmapRenderer renderer;
    private final Bitmap bitmap;
    private final Rect clipRect;

    public
    BitmapUpdateTask(final BitmapRenderer renderer, final Bitmap bitmap, final Rect clipRect) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.clipRect = clipRect;
    }

    @Override
    public
    void run() {
        this.renderer.updateBitmap(this.bitmap, this.clipRect);
    }
}
