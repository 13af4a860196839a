/*
 * Resolves a URL to a local file, answering from a size-bounded cache database when it holds a
 * readable file for that URL, and otherwise handing the URL to FileDownloader, which writes into
 * the same cache directory. Fetch requests run one at a time on the singleton's background
 * HandlerThread, and every result is posted back to the main looper. The cache directory and
 * database are created lazily on the first fetch. They are shared under one lock by the fetch
 * thread, by download completions and by the database rebuild. An entry pointing at an unreadable
 * file makes the database get deleted and recreated, and the request then falls through to the
 * cache-only check or a download.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.taobao.android.diva.player.utils.FileMd5Utils;
import com.taobao.android.diva.player.utils.FileUtils2;
import com.taobao.android.trade.template.db.CacheDatabase;

import java.io.File;

/**
 * 本地文件拉取模块, 先看本地缓存中是否有对应文件, 有的话直接返回, 没有的话再从网络拉取.
 *
 */
public class LocalCacheFetcher {

    /**
     * 拉取文件数据的结果
     */
    public static class FetchResult{
        /**
         * 拉取到的本地文件地址
         */
        public File file;
        /**
         * 索引本地文件的key
         */
        public String key;
        /**
         * 是否是从本地缓存中取出的
         */
        public boolean fromCache;

        /**
         * The key is the requested URL on the cache path, and the id reported by the downloader on
         * the download path.
         */
        public FetchResult(File file, String key, boolean fromCache) {
            this.file = file;
            this.key = key;
            this.fromCache = fromCache;
        }
    }

    /**
     * 拉取文件数据的回调
     */
    public interface FetchCallback{
        /**
         * On a cache hit fromCache is true; after a download it is false.
         */
        void onFetched(FetchResult result);
        /**
         * The file in the result is always null here.
         */
        void onFailed(FetchResult result);
        void onError(int errorCode);
    }
    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private volatile static LocalCacheFetcher instance;

    private HandlerThread fetchThread;
    private Handler fetchHandler;
    private Handler mainHandler;
    private Context context;

    private File cacheDir;
    private CacheDatabase database;
    private final Object lock = new Object();

    private LocalCacheFetcher(Context context){
        // The application context is kept so the long-lived singleton holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        fetchThread = new HandlerThread("local cache fetcher", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        fetchThread.start();
        fetchHandler = new Handler(fetchThread.getLooper());
    }

    /**
     * Only the first caller's context is used; context arguments from later calls are ignored.
     */
    public static LocalCacheFetcher getInstance(Context context){
        if(instance == null){
            synchronized (LocalCacheFetcher.class){
                if(instance == null){
                    instance = new LocalCacheFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchFileByUrl(final String url, final FetchCallback callback, final boolean cacheOnly){
        // Posting to the single fetch thread means requests are checked one after another, in the
        // order they were posted.
        fetchHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // check local cache
                        CacheDatabase.Entry cacheEntry = null;
                        // This lock is shared with DownloadCallbackAdapter.onSuccess and
                        // openDatabase, which change or read the same database and directory.
                        synchronized (lock){
                            // make sure cache dir and db are created.
                            if(cacheDir == null){
                                cacheDir = createCacheDir(context);
                            }

                            if(database == null){
                                // The last argument is 64 * 1024 * 1024 = 67,108,864.
                                database = new CacheDatabase(context, cacheDir, "detail_panorama_pic_db", 64 * 1024 * 1024);
                                database.setOnFileCacheDelete(new CacheFileDeleter());
                                try {
                                    database.open();
                                } catch (Exception e){
                                }

                            }

                            // The lookup uses the URL string exactly as given, so two spellings of
                            // one URL are cached separately.
                            cacheEntry = database.get(url);
                        }
                        //1. 本地数据库中能命中缓存
                        if (cacheEntry != null){
                            String val = "[fetchFileByUrl] hit fileCache, cache tag: " + cacheEntry.tag
                                    + ",path:" + cacheEntry.file;
                            File cacheFile = cacheEntry.file;
                            // An entry whose file was removed or can no longer be read is not
                            // served.
                            if (cacheFile != null && cacheFile.canRead()) {

                                postSuccess(callback, new FetchResult(cacheFile, url, true));
                                return;
                            } else {
                                //非法数据
                                LocalCacheFetcher.this.openDatabase();
                            }
                        }
                        //2. 本地数据中缓存没有命中
                        //2.1 只需要查找是否有缓存的情况, 直接返回
                        if (cacheOnly){
                            // A cache-only miss never touches the network and reports through
                            // onFailed.
                            postFailure(callback, new FetchResult(null, url, false));
                            return;
                        }
                        //2.2 需要从网络拉取
                        FileDownloader.DownloadTask downloadTask = new FileDownloader.DownloadTask(
                                url, cacheDir.getPath(), new DownloadCallbackAdapter(callback));
                        // cacheDir is non-null here because the locked block above creates it
                        // before any lookup.
                        FileDownloader.getInstance(context).addTask(downloadTask);
                    }
                });
    }

    /**
     * Bridges downloader events onto a FetchCallback, re-posting each one to the main thread
     * through the post helpers.
     */
    public class DownloadCallbackAdapter implements FileDownloader.DownloadListener2 {
        public FetchCallback callback;

        public DownloadCallbackAdapter(FetchCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String id, File file) {
            synchronized (lock){
                if(database != null){
                    // Records the file under the id the downloader reports, so a later fetch with
                    // that key can hit the cache.
                    database.put(id, file);
                }
            }
            postSuccess(callback, new FetchResult(file, id, false));
        }

        @Override
        public void onFailure(String id) {
            postFailure(callback, new FetchResult(null, id, false));
        }

        @Override
        public void onProgress(int percent) {
            postError(callback, percent);
        }
    }

    /**
     * A null callback drops the result; otherwise onFetched runs on the main looper, not on the
     * calling thread.
     */
    private void postSuccess(final FetchCallback callback, final FetchResult result){
        if(callback == null){
            return;
        }
        
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFetched(result);
            }
        });
    }

    private void postFailure(final FetchCallback callback, final FetchResult result){
        if(callback == null){
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(result);
            }
        });
    }

    private void postError(final FetchCallback callback, final int error){
        if(callback == null){
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }


    /**
     * Falls back from the internal cache dir to the files dir and then to the external cache dir,
     * and places a "diva_mpeg" subfolder under whichever is found first.
     */
    private File createCacheDir(Context context) {
        File fCacheDir = this.context.getCacheDir();
        if (fCacheDir == null) {
            fCacheDir = this.context.getFilesDir();
        }
        if (fCacheDir == null) {
            fCacheDir = this.context.getExternalCacheDir();
        }

        File appCacheDir = new File(fCacheDir, "diva_mpeg");
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        String val = "[getLocalDownloadCacheDir] local mpeg root dir:" + appCacheDir;

        return appCacheDir;
    }

    /**
     * Removes the extracted output tied to a cached file. The directory name is the MD5 of the
     * file's contents, so it must be computed before the database deletes the file.
     */
    public class CacheFileDeleter implements CacheDatabase.OnFileCacheDelete {
        private CacheFileDeleter() {
        }

        @Override
        public void beforeDeleteFile(File cacheFile) {
            File root = ExtractStorage.getExtractDir(context);

            String product = FileMd5Utils.computeMd5(cacheFile);
            File destFile = new File(root, product);
            FileUtils2.deleteRecursively(destFile);
            Log.e("DIVA_EXT", "[OnFileCacheDeleteImpl beforeDeleteFile]Delete Jpeg File dir: " + destFile +
                    ", raw file: " + cacheFile);
        }
    }

    /**
     * Deletes the existing database and opens an empty one in a freshly resolved cache directory.
     * Files already in that directory stay on disk, but no entry points to them any more.
     */
    private void openDatabase(){
        synchronized (lock) {
            cacheDir = createCacheDir(context);
            CacheDatabase.deleteDatabase(context, cacheDir, "detail_panorama_pic_db");
            database = new CacheDatabase(context, cacheDir, "detail_panorama_pic_db", 64 * 1024 * 1024);
            database.setOnFileCacheDelete(new CacheFileDeleter());
            try {
                database.open();
            } catch (Exception e) {
            }
        }
    }
}
