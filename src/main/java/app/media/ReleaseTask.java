/*
 * Runnable that defers release: running it frees the worker's bitmap, stage and filter cache.
 */
package app.media;

public class ReleaseTask implements Runnable {
    private final ImageEditWorker worker;

    public ReleaseTask(ImageEditWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        ImageEditWorker.releaseOf(worker);
    }
}
