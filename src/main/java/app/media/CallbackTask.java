/*
 * Runnable posted by ImageEditWorker.postCallback: when run, it hands the rendered bitmap to the
 * caller's BitmapCallback through notifyResult, which calls onBitmap.
 */
package app.media;

import android.graphics.Bitmap;

import com.taobao.taopai.business.image.helper.api.BitmapCallback;

public class CallbackTask implements Runnable {
    private final  BitmapCallback callback;
    private final Bitmap bitmap;

    public CallbackTask(BitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageEditWorker.notifyResult(callback, bitmap);
    }
}
