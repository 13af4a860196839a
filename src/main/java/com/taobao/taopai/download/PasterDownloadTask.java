/*
 * Loads one sticker item through AsyncLoadNode in two steps. The load step finds the zip URL,
 * either already on the item and checked against the cache on an io thread, or fetched from the
 * data service. The refresh step prefetches and unpacks the zip. A cache hit found while loading
 * also finishes refresh. Results come back through small helper classes that call the static
 * methods here.
 */
package com.taobao.taopai.download;

import android.support.annotation.NonNull;

import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.paster.PasterItemBean;

import app.core.MainThreadScheduler2;
import app.media.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PasterDownloadTask extends AsyncLoadNode {

    private final PasterItemBean item;
    private final int cacheType;

    public PasterDownloadTask(MaterialFileContext context, @NonNull PasterItemBean item) {
        super(context, 1);
        this.item = item;
        // Passed to every file source call, so lookup and prefetch resolve the same path.
        this.cacheType = 9;
    }

    public PasterItemBean notifyParent() {
        return item;
    }

    @Override
    public long getTaskId() {
        // tid must be non-null; its int hash is widened to long.
        return item.tid.hashCode();
    }

    @Override
    public String getTaskName() {
        return item.name;
    }


    @Override
    public Disposable createLoadDisposable() {
        // With a known URL, only the disk lookup is needed, done on the io thread and reported on
        // the main thread.
        if (item.zipUrl != null && !"".equals(item.zipUrl)) {
            return Observable.create(new PasterSubscriber(this))
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(MainThreadScheduler2.mainThread())
                    .subscribe(new PasterSuccessConsumer(this));
        }
        // fetch meta-data
        return source.getDataService()
                .getVideoMaterialContentParsed(item.tid)
                .subscribe(new MaterialContentConsumer(this));
    }

    private void fetchZip(ObservableEmitter emitter) throws Exception {
        // Null on a miss; a hit is the unpacked directory path that prefetchFile produces.
        item.zipPath = source.getFileSource().findCachedFile(cacheType, item.tid, item.zipUrl);
        emitter.onNext(item);
    }

    private void onLoaded(Object item) throws Exception {
        Throwable exception = null;
        // The parameter shadows the field; the check below uses this.item.
        finishLoad(true, exception);
        if (this.item.zipPath != null) { // cache hit
            finishRefresh(true, exception);
        }
    }

    private void onMaterialContent(MaterialContent mc, Throwable exception) {
        if (mc != null) {
            item.zipUrl = mc.downloadUrl;
            item.itemId = mc.itemId;
            item.itemName = mc.itemName;
            item.itemMainUrl = mc.itemMainUrl;
            // Without a URL no lookup happens, and zipPath keeps its previous value.
            if (item.zipUrl != null) {
                item.zipPath = source.getFileSource().findCachedFile(cacheType, item.tid, item.zipUrl);
            }
        }
        // A null mc reports failure with the given exception.
        finishLoad(mc != null, exception);
        if (item.zipPath != null) { // cache hit
            finishRefresh(true, null);
        }
    }

    @Override
    public Disposable createRefreshDisposable() {
        // The result is the unpacked directory at the cache path, stored as zipPath by onZipReady.
        return source.getFileSource()
                .prefetchFile(cacheType, item.tid, item.zipUrl)
                .subscribe(new ZipFileConsumer(this));
    }

    private void onZipReady(File zipFile, Throwable exception) {
        if (zipFile != null) {
            item.zipPath = zipFile;
            finishRefresh(true, null);
        } else {
            finishRefresh(false, exception);
        }
    }

    public static void applyMaterialContent(PasterDownloadTask task, MaterialContent mc, Throwable exception) {
        task.onMaterialContent(mc, exception);
    }

    public static void emitZip(PasterDownloadTask task, ObservableEmitter emitter) {
        try {
            task.fetchZip(emitter);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void applyZipResult(PasterDownloadTask task, File zipFile, Throwable exception) {
        task.onZipReady(zipFile, exception);
    }

    public static void applyLoaded(PasterDownloadTask task, Object obj) {
        try {
            task.onLoaded(obj);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
