/*
 * Wraps a caller's FetchCallback and, after forwarding each event to it, reports the matching
 * lifecycle step to a tracker. onEmpty maps to onStart, onSuccess to onComplete, and onFailure to
 * onFailure with the result's reason. Progress goes to the caller only.
 */
package app.core;

public  class TrackingFetchCallback implements FileCacheManager.FetchCallback{
    private FileCacheManager.FetchCallback callback;
    private DownloadListener2 tracker;

    public TrackingFetchCallback(DownloadListener2 trackerDownland, FileCacheManager.FetchCallback callback) {
        this.callback = callback;
        tracker = trackerDownland;
    }

    @Override
    public void onSuccess(FileCacheManager.CacheResult fileResult) {
        // The caller runs first, so if it throws, the tracker is not told of the completion.
        callback.onSuccess(fileResult);
        tracker.onComplete();
    }

    @Override
    public void onFailure(FileCacheManager.CacheResult fileResult) {
        callback.onFailure(fileResult);
        tracker.onFailure(fileResult.reason);
    }

    @Override
    public void onProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onEmpty() {
        callback.onEmpty();
        tracker.onStart();
    }
}
