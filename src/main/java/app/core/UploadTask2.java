/*
 * Runnable that BitmapSource posts to the view's GL context. It keeps the source, view and bitmap
 * and calls upload with them when run, so the texture is created on that context.
 */
package app.core;

import android.graphics.Bitmap;

import com.taobao.gpuview.view.RenderableView;

public final class UploadTask2 implements Runnable {
    private final BitmapSource owner;
    private final RenderableView view;
    private final Bitmap bitmap;

    public UploadTask2(BitmapSource source, RenderableView view, Bitmap bitmap) {
        owner = source;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.upload(view, bitmap);
    }
}
