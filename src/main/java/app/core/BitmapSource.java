/*
 * Supplies a bitmap as a texture source. The constructor posts an UploadTask2 to the view's GL
 * context, and that task calls upload to build a BitmapTexture there. Until the task runs,
 * getOutputTexture returns null.
 */
package app.core;

import android.graphics.Bitmap;

import com.taobao.gpuview.view.RenderableView;

public class BitmapSource extends TextureSource {
    private BitmapTexture texture;

    public BitmapSource(RenderableView view, Bitmap bitmap) {
        view.postToContext(new UploadTask2(this, view, bitmap));
    }

    public final void upload(RenderableView view, Bitmap bitmap) {
        doUpload(view, bitmap);
    }

    private void doUpload(RenderableView view, Bitmap bitmap) {
        texture = new BitmapTexture(bitmap);
        view.context.isReady(texture);
    }

    @Override
    public Texture getOutputTexture() {
        return texture;
    }
}
