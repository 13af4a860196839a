/*
 * Runnable that defers a request: when run, it starts filter loading and rendering through
 * processOf and keeps the caller's BitmapCallback.
 */
package app.media;

import com.taobao.taopai.business.image.helper.api.BitmapCallback;

public class ProcessTask implements Runnable {
    private final ImageEditWorker worker;
    private final BitmapCallback callback;

    public ProcessTask(ImageEditWorker worker, BitmapCallback callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageEditWorker.processOf(worker, callback);
    }
}
