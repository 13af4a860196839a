/*
 * Fetches remote files into a per-category directory of the app's cache, with one lazily created
 * singleton each for music, stickers, templates and filters. Every fetch method posts its work to
 * the instance's own background HandlerThread; the lookup variants first rebuild a FileCacheDb and
 * query it for the url, and on a miss they either fail or queue a download with
 * DownloadTaskManager. Download outcomes return through CacheDownloadListener, which records
 * successful files in that database. The listener then forwards each download result to a
 * TrackingFetchCallback so a DownloadTracker follows it. All caller callbacks run on the main
 * thread through mainHandler, and cacheDir and musicDb are shared between the worker thread and
 * download callbacks under lock.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;

import com.taobao.taopai.business.music.db.FileCacheDb.CacheEntry;
import com.taobao.taopai.business.session.Session;

import java.io.File;

public class FileCacheManager {

    /**
     * Result handed to FetchCallback: fromCache is true only for a readable database hit. reason
     * is null on success, NO_CACHE on a miss or unreadable entry, and REQUEST_ERROR on a failed
     * download. code carries the request priority, which is 0 for the non-priority fetch methods.
     */
    public static class CacheResult {
        public static final String NO_CACHE = "no_cache";
        public static final String REQUEST_ERROR = "request_error";
        public File file;
        public String url;
        public String reason;
        public int code;
        public boolean fromCache;

        public CacheResult(File file, String url, boolean fromCache, String reason, int code) {
            this.file = file;
            this.url = url;
            this.fromCache = fromCache;
            this.reason = reason;
            this.code = code;
        }
    }

    /**
     * Every method is invoked on the main thread. onEmpty is posted just before a download is
     * queued, and its default does nothing.
     */
    public interface FetchCallback {

        void onSuccess(CacheResult result);

        void onFailure(CacheResult result);

        void onProgress(int progress);

        default void onEmpty() {
        }
    }

    /**
     * One field per category, volatile so the double-checked creation in the obtain methods
     * publishes the reference to other threads.
     */
    private static volatile FileCacheManager musicInstance;
    private static volatile FileCacheManager stickerInstance;
    private static volatile FileCacheManager templateInstance;
    private static volatile FileCacheManager filterInstance;

    private Context context;

    private String category;

    /**
     * Set once inside the creating synchronized block and read later on the worker thread by
     * createCacheDir and the database constructor.
     */
    private String instanceDbName;
    private String instanceCacheDirName;

    /**
     * Only stored and returned here; withSession returns this so it can be chained after a
     * getXxxCache call.
     */
    private Session session;

    public String getCategory() {
        return category;
    }

    public Session getSession() {
        return session;
    }

    public FileCacheManager withSession(Session session) {
        this.session = session;
        return this;
    }

    private Handler mainHandler;

    /**
     * A single worker per instance, so requests to one category run one at a time in posting
     * order.
     */
    private HandlerThread workerThread;

    private Handler workerHandler;

    /**
     * Replaced on every lookup-based request and set to null when its init throws; a download
     * completion writes to whichever database is current at that moment.
     */
    private com.taobao.taopai.business.music.db.FileCacheDb musicDb;

    private File cacheDir;
    private final Object lock = new Object();

    /**
     * The application context is kept instead of the one passed in, so the long-lived singleton
     * holds no shorter-lived context. The worker thread is started here at background priority
     * before any fetch can post to it.
     */
    private FileCacheManager(Context context) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        workerThread = new HandlerThread("local cache fetcher", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Each category's instance keeps its own database and directory names, which the worker
     * thread reads when it builds them.
     */
    public static FileCacheManager getMusicCache(Context context) {
        return obtainMusicCache(context);
    }

    public static FileCacheManager getPasterCache(Context context) {
        return obtainPasterCache(context);
    }

    public static FileCacheManager getTemplateCache(Context context) {
        return obtainTemplateCache(context);
    }

    public static FileCacheManager getFilterCache(Context context) {
        return obtainFilterCache(context);
    }

    /**
     * The first call builds the instance from its context; later calls ignore their context and
     * return the same object.
     */
    private static FileCacheManager obtainMusicCache(Context context) {
        if (musicInstance == null) {
            synchronized (FileCacheManager.class) {
                if (musicInstance == null) {
                    musicInstance = new FileCacheManager(context);
                    musicInstance.category = "Music";
                    musicInstance.instanceDbName = "taopai_music_db";
                    musicInstance.instanceCacheDirName = "taopai_music";
                }
            }
        }
        return musicInstance;
    }

    /**
     * Same pattern as obtainMusicCache, under the "Sticker" category with the paster names.
     */
    private static FileCacheManager obtainPasterCache(Context context) {
        if (stickerInstance == null) {
            synchronized (FileCacheManager.class) {
                if (stickerInstance == null) {
                    stickerInstance = new FileCacheManager(context);
                    stickerInstance.category = "Sticker";
                    stickerInstance.instanceDbName = "taopai_paster_db";
                    stickerInstance.instanceCacheDirName = "taopai_paster";
                }
            }
        }
        return stickerInstance;
    }

    private static FileCacheManager obtainTemplateCache(Context context) {
        if (templateInstance == null) {
            synchronized (FileCacheManager.class) {
                if (templateInstance == null) {
                    templateInstance = new FileCacheManager(context);
                    templateInstance.category = "Template";
                    templateInstance.instanceDbName = "taopai_template_db";
                    templateInstance.instanceCacheDirName = "taopai_template";
                }
            }
        }
        return templateInstance;
    }

    private static FileCacheManager obtainFilterCache(Context context) {
        if (filterInstance == null) {
            synchronized (FileCacheManager.class) {
                if (filterInstance == null) {
                    filterInstance = new FileCacheManager(context);
                    filterInstance.category = "Filter";
                    filterInstance.instanceDbName = "taopai_filter_db";
                    filterInstance.instanceCacheDirName = "taopai_filter";
                }
            }
        }
        return filterInstance;
    }

    /**
     * Same as fetchFileWithTag with no tag.
     */
    public void fetchFile(String url, FetchCallback callback, String memberId) {
        fetchFileWithTag(url, callback, memberId, null);
    }

    /**
     * Skips the database lookup and always queues a download. tag goes to the DownloadTracker that
     * records this request.
     */
    public void fetchFileWithTag(String url, FetchCallback callback, String memberId, Object tag) {
        // The tracker and its wrapper are created on the caller's thread before any work is
        // queued.
        DownloadTracker tracker = new DownloadTracker(this, tag);
        FetchCallback trackingCallback = new TrackingFetchCallback(tracker, callback);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted before the download is queued, so onEmpty (and so tracker.onStart)
                // reaches the main queue ahead of any success or failure the download posts later.
                postEmptyResult(trackingCallback);

                // Built only once per instance, from this instance's directory name.
                if (cacheDir == null) {
                    cacheDir = createCacheDir(context);
                }

                // Priority 0. If no lookup-based fetch has set musicDb, the downloaded file is
                // delivered but not recorded.
                DownloadTaskManager.DownloadTask task = new DownloadTaskManager.DownloadTask(url, cacheDir.getPath(), new CacheDownloadListener(trackingCallback), memberId, 0);
                DownloadTaskManager.getInstance(context).addTask(task);
            }
        });
    }

    /**
     * Same as fetchFileByUrlWithTag with no tag.
     */
    public void fetchFileByUrl(@NonNull final String url, final FetchCallback callback, final boolean isOnDemand, final String memberId) {
        fetchFileByUrlWithTag(url, callback, isOnDemand, memberId, null);
    }

    public void fetchFileByUrlWithTag(@NonNull final String url, final FetchCallback callback, final boolean isOnDemand, final String accountId, Object tag) {
        DownloadTracker tracker = new DownloadTracker(this, tag);
        final FetchCallback trackingCallback = new TrackingFetchCallback(tracker, callback);
        // A null url is only logged with a stack trace; the request is still queued.
        if (url == null) {
            LogUtils2.logError("fxj", "fetchFileByUrl: url is null", new Exception());
        }
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                CacheEntry cache;
                // Directory and database are rebuilt under the lock on every request, so they
                // follow this instance's names. onComplete takes the same lock, so
                // it never sees a half-initialised database. The long argument is 64 MiB, i.e. 64
                // * 1024 * 1024 = 67,108,864 bytes.
                synchronized (lock) {
                    cacheDir = createCacheDir(context);
                    musicDb = new com.taobao.taopai.business.music.db.FileCacheDb(context, cacheDir, instanceDbName, 64L * 1024 * 1024);
                    // A failed init is logged and treated as a miss, and nothing is recorded.
                    try {
                        musicDb.init();
                        cache = musicDb.get(url);
                    } catch (Exception e) {
                        LogUtils2.logError("fxj", "fetchFileByUrl: cache db init failed", e);
                        musicDb = null;
                        cache = null;
                    }
                }
                // Hits go straight to the caller's callback, not the tracking wrapper, so the
                // tracker records nothing for them. A stale entry whose file is gone or unreadable
                // fails with NO_CACHE and starts no download.
                if (cache != null) {
                    LogUtils2.logDebug("fxj", "[fetchFileByUrl] hit fileCache, cache tag: " + cache.tag + ",path:" + cache.file + ",dir=" + cacheDir);
                    File file = cache.file;
                    if (file != null && file.canRead()) {
                        CacheResult result = new CacheResult(file, url, true, null, 0);
                        postSuccess(callback, result);
                    } else {
                        CacheResult result = new CacheResult(null, url, false, CacheResult.NO_CACHE, 0);
                        postFailure(callback, result);
                    }
                    return;
                }

                // When isOnDemand is false, a miss ends here as NO_CACHE and nothing is
                // downloaded.
                if (!isOnDemand) {
                    CacheResult result = new CacheResult(null, url, false, CacheResult.NO_CACHE, 0);
                    postFailure(callback, result);
                    return;
                }

                postEmptyResult(trackingCallback);

                // cacheDir was set above even if database init failed, so the download still has a
                // target directory.
                DownloadTaskManager.DownloadTask task = new DownloadTaskManager.DownloadTask(url, cacheDir.getPath(), new CacheDownloadListener(trackingCallback), accountId, 0);

                DownloadTaskManager.getInstance(context).addTask(task);
            }
        });
    }

    /**
     * Same as fetchFileWithPriorityAndTag with no tag.
     */
    public void fetchFileWithPriority(@NonNull final String url,
                                      final FetchCallback callback, final boolean isOnDemand, final String memberId, final int priority) {
        fetchFileWithPriorityAndTag(url, callback, isOnDemand, memberId, priority, null);
    }

    /**
     * Follows fetchFileByUrlWithTag step for step, except that priority goes into the download
     * task and into each result's code, and no onEmpty is posted before queueing, so the tracker's
     * onStart is not triggered from here.
     */
    public void fetchFileWithPriorityAndTag(@NonNull final String url,
                                            final FetchCallback callback,
                                            final boolean isOnDemand,
                                            final String accountId,
                                            final int priority,
                                            Object tag) {

        if (url == null) {
            LogUtils2.logError("fxj", "fetchFileByUrl: url is null", new Exception());
        }
        DownloadTracker tracker = new DownloadTracker(this, tag);
        final FetchCallback trackingCallback = new TrackingFetchCallback(tracker, callback);
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                CacheEntry cache;
                synchronized (lock) {
                    cacheDir = createCacheDir(context);
                    musicDb = new com.taobao.taopai.business.music.db.FileCacheDb(context, cacheDir, instanceDbName, 64L * 1024 * 1024);
                    try {
                        musicDb.init();
                        cache = musicDb.get(url);
                    } catch (Exception e) {
                        LogUtils2.logError("fxj", "fetchFileByUrl: cache db init failed", e);
                        musicDb = null;
                        cache = null;
                    }
                }
                if (cache != null) {
                    LogUtils2.logDebug("fxj", "[fetchFileByUrl] hit fileCache, cache tag: " + cache.tag + ",path:" + cache.file + ",dir=" + cacheDir);
                    File file = cache.file;
                    if (file != null && file.canRead()) {
                        CacheResult result = new CacheResult(file, url, true, null, priority);
                        postSuccess(callback, result);
                    } else {
                        CacheResult result = new CacheResult(null, url, false, CacheResult.NO_CACHE, priority);
                        postFailure(callback, result);
                    }
                    return;
                }

                if (!isOnDemand) {
                    CacheResult result = new CacheResult(null, url, false, CacheResult.NO_CACHE, priority);
                    postFailure(callback, result);
                    return;
                }

                DownloadTaskManager.DownloadTask task = new DownloadTaskManager.DownloadTask(url, cacheDir.getPath(), new CacheDownloadListener(trackingCallback), accountId, priority);

                DownloadTaskManager.getInstance(context).addTask(task);
            }
        });
    }

    /**
     * Inner, non-static class so it can reach the enclosing instance's lock, musicDb and post
     * helpers. Each callback it receives is the TrackingFetchCallback built by the fetch method.
     */
    public class CacheDownloadListener implements DownloadTaskManager.DownloadListener {

        public FetchCallback callback;

        public CacheDownloadListener(FetchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final String url, File file, int priority) {
            // Held under the lookup lock so a concurrent request cannot swap musicDb mid-write.
            // musicDb is null until a lookup-based fetch has initialised it; until then the file is still
            // delivered but not recorded.
            synchronized (lock) {
                if (musicDb != null) {
                    LogUtils2.logInfo("fxj", "download success, store file cache.");
                    musicDb.put(url, file);
                }
            }
            // fromCache is false because the file came from the network, even though it has just
            // been recorded.
            CacheResult cacheResult = new CacheResult(file, url, false, null, priority);
            postSuccess(callback, cacheResult);
        }

        @Override
        public void onFailure(final String url, int priority) {
            // A download failure carries no file, and reason REQUEST_ERROR lets callers tell it
            // apart from a plain miss.
            CacheResult result = new CacheResult(null, url, false, CacheResult.REQUEST_ERROR, priority);
            postFailure(callback, result);
        }

        @Override
        public void onProgress(int progress) {
            // postError hands the value to onProgress on the main thread.
            postError(callback, progress);
        }
    }

    /**
     * The post helpers do nothing for a null callback; otherwise they queue the call on the main
     * looper, so callbacks arrive in the order they were posted.
     */
    private void postSuccess(final FetchCallback callback, final CacheResult fileResult) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(fileResult);
                }
            });
        }
    }

    private void postFailure(final FetchCallback callback, final CacheResult result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(result);

                }
            });
        }
    }

    private void postError(final FetchCallback callback, final int code) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(code);
                }
            });
        }
    }

    /**
     * The wrapper turns this into the tracker's onStart after the caller's onEmpty.
     */
    private void postEmptyResult(final FetchCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEmpty();
                }
            });
        }
    }

    /**
     * Parent is tried in order: internal cache, then internal files, then external cache. If all
     * three are null, File(null, name) gives a relative path of just the directory name.
     */
    private File createCacheDir(Context context) {
        File cacheParentDir = context.getCacheDir();
        if (cacheParentDir == null) {
            cacheParentDir = context.getFilesDir();
        }
        if (cacheParentDir == null) {
            cacheParentDir = context.getExternalCacheDir();
        }

        // For example, the music instance yields <cache dir>/taopai_music.
        File cacheDir = new File(cacheParentDir, instanceCacheDirName);

        // The mkdirs result is not checked, so the File is returned even when creation fails.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }
}
