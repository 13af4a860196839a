/*
 * Downloads a paster item's archive through the paster file cache and hands the item back once the
 * file is ready. The constructor starts fetching item.url with a ".zip" suffix and registers this
 * object as the callback. onSuccess stores the cached file on item.zipPath and calls
 * onPasterReady, unless cancel came first. Failure, progress and empty results are ignored.
 */
package com.taobao.taopai.business.record;

import android.content.Context;

import com.taobao.taopai.business.request.paster.PasterItemBean;

import app.core.FileCacheManager;

public class PasterDownloader implements FileCacheManager.FetchCallback {

    final private int index;
    final private PasterItemBean item;
    /**
     * Set by cancel. It only stops onSuccess from writing to the item; the fetch itself keeps
     * going.
     */
    private boolean cancelled;

    public PasterDownloader(Context context, PasterItemBean item, int index) {
        this.index = index;
        this.item = item;
        // The fields are assigned before this call, so a callback that fires during fetchFile
        // already sees them.
        FileCacheManager.getPasterCache(context).fetchFile(item.url, this, ".zip");
    }

    public void cancel() {
        cancelled = true;
    }

    public void onPasterReady(PasterItemBean item) {

    }

    // region FetchCallback

    @Override
    public void onSuccess(FileCacheManager.CacheResult result) {
        if (!cancelled) {
            item.zipPath = result.file;
            onPasterReady(item);
        }
    }

    @Override
    public void onFailure(FileCacheManager.CacheResult result) {

    }

    @Override
    public void onProgress(int result) {

    }

    @Override
    public void onEmpty() {

    }

    // endregion
}
