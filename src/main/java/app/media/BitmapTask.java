/*
 * Runnable that defers a setBitmap call: when run, it hands the captured bitmap to the worker
 * through setBitmapOf.
 */
package app.media;

import android.graphics.Bitmap;

public class BitmapTask implements Runnable {
    private final ImageEditWorker worker;
    private final Bitmap bitmap;

    public BitmapTask(ImageEditWorker worker, Bitmap bitmap) {
        this.worker = worker;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ImageEditWorker.setBitmapOf(worker, bitmap);
    }
}
