/*
 * Callback5 registered on the worker's reader stage: accept casts its argument to Bitmap and
 * passes it to ImageEditWorker.deliverResult, which posts the delivery.
 */
package app.media;

import android.graphics.Bitmap;

import com.taobao.taopai.business.image.helper.api.BitmapCallback;

public class DeliverResultCallback implements Callback5 {
    private final BitmapCallback callback;

    public DeliverResultCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object arg) {
        ImageEditWorker.deliverResult(callback, (Bitmap) arg);
    }
}
