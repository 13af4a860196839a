/*
 * Runnable that defers a setFilterIndex call: when run, it stores the captured index on the worker
 * through setFilterIndexOf.
 */
package app.media;

public class FilterIndexTask implements Runnable {
    private final ImageEditWorker worker;
    private final int filterIndex;

    public FilterIndexTask(ImageEditWorker worker, int filterIndex) {
        this.worker = worker;
        this.filterIndex = filterIndex;
    }

    @Override
    public void run() {
        ImageEditWorker.setFilterIndexOf(worker, filterIndex);
    }
}
