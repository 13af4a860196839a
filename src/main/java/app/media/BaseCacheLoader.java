/*
 * Loads decoded values by key, serving them from files on disk when possible and fetching bytes
 * with ResourceFetcher2 otherwise. Subclasses supply the database name, the cache subdirectory and
 * the decoder that turns bytes into T. load and loadBatch do their work on
 * AsyncTask.THREAD_POOL_EXECUTOR. Each looks keys up through fileFor, reads and decodes hits,
 * fetches misses, writes fetched bytes to a new file, records that file in the CacheDatabase, and
 * reports through postSuccess or postFailure on the main thread. The cacheDir and diskCache fields
 * are shared by those background tasks; fileFor creates them lazily and clearCache replaces them,
 * both under the instance lock.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.template.db.CacheDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BaseCacheLoader<T> {
    /**
     * Application context, taken in the constructor; every directory and database call goes
     * through it.
     */
    private Context context;
    /**
     * Subdirectory chosen by buildCacheDir; fileFor sets it lazily, and saveBytes and clearCache
     * recompute it on every call.
     */
    private File cacheDir;
    /**
     * Key-to-file index, null until the first fileFor call; the put calls in load and loadBatch
     * check for null, and clearCache replaces it with a new instance.
     */
    private CacheDatabase diskCache;
    /**
     * When this holds an object, each method forwards its arguments to it and returns its result
     * instead of running its own body; the nested classes carry their own field of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Name of the database that maps keys to cached files; changing it means entries stored under
     * the old name are no longer found.
     */
    public abstract String getDbName();

    /**
     * Directory name under the app's base directory where fetched bytes are written; it is also
     * the directory handed to CacheDatabase.
     */
    public abstract String getCacheSubDir();

    /**
     * Turns raw bytes into a value; a null return counts as a miss for cached bytes and as a
     * failure for freshly fetched ones.
     */
    public abstract T decode(byte[] bytes);


    /**
     * Returns the readable file recorded for key, or null. Holding the instance lock keeps the
     * lazy setup below and clearCache from running at the same time on two background tasks.
     */
    private synchronized File fileFor(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", new Object[]{this, key});
        }
        // First call only: choose and create the directory before the database is built on it.
        if (this.cacheDir == null) {
            this.cacheDir = buildCacheDir(this.context);
        }
        // The database is created and opened once; if open throws, the exception is dropped and
        // the instance is kept regardless.
        if (diskCache == null) {
            diskCache = new CacheDatabase(this.context, this.cacheDir, getDbName(), 64 * 1024 * 1024);
            try {
                diskCache.open();
            } catch (Exception e) {
                // init failures are ignored
            }
        }
        // A null entry means the key was never stored, and the caller goes on to fetch it.
        CacheDatabase.Entry entry = diskCache.get(key);
        if (entry == null) {
            return null;
        }
        // An entry is served only while its file still exists and can be read.
        if (entry.file != null && entry.file.canRead()) {
            return entry.file;
        }
        // A stale entry wipes the whole database, not just this key, and then reports a miss;
        // clearCache takes the same lock, which this synchronized method may re-enter.
        clearCache();
        return null;
    }


    /**
     * Receives the outcome of load or loadBatch on the main thread; for loadBatch a failure still
     * carries whatever keys did decode.
     */
    public interface Callback<E> {
        void onSuccess(Result2<E> result);

        void onFailure(Result2<E> result);
    }

    /**
     * Mutable holder for a callback's payload: a decoded value for load, null on failure, or a
     * key-to-value map for loadBatch.
     */
    public static class Result2<F> {
        public static transient volatile IpChange $ipChange;

        public Result2(F value) {
            this.value = value;
        }

        public F value;
    }


    /**
     * Reads the whole file into memory in 1 KB chunks. It returns null on any IOException and a
     * zero-length array for an empty file; load and loadBatch treat both as a miss and clear the
     * cache.
     */
    private byte[] readFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byte[]) ipChange.ipc$dispatch("a.(Ljava/io/File;)[B", new Object[]{this, file});
        }
        byte[] bytes = null;
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    fileInputStream.close();
                    byteArrayOutputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (IOException e) {
            Log.e("DIVA_EXT", "[IFetcher] file2Bytes error", e);
            return bytes;
        }
    }

    /**
     * The file name is a random UUID, not derived from the contents. Equal bytes from
     * separate fetches therefore land in separate files. Null bytes throw inside the try, so the
     * method returns null.
     */
    private File saveBytes(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("a.([B)Ljava/io/File;", new Object[]{this, bytes});
        }
        // The directory is recomputed on every save, which also recreates it with mkdirs if it has
        // been removed since the last call.
        this.cacheDir = buildCacheDir(this.context);
        try {
            File file = new File(this.cacheDir.getAbsolutePath() + File.separator + UUID.randomUUID());
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes);
            }
            return file;
        } catch (Exception e) {
            Log.e("DIVA_EXT", "[IFetcher] saveBytes2File error", e);
            return null;
        }
    }

    /**
     * Keeping the application context rather than the one passed in stops a long-lived loader,
     * such as the BitmapLoader singleton, from holding on to an Activity.
     */
    public BaseCacheLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Resolves every key in keys and delivers one map through callback. Keys are checked against
     * the disk cache first, and only the misses go out in a single fetchBatch call.
     */
    public void loadBatch(final List<String> keys, final Callback<Map<String, T>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/clh$b;)V", new Object[]{this, keys, callback});
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            public static transient volatile IpChange $ipChange;

            public Void doInBackground(Void... params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                }
                HashMap results = new HashMap();
                ArrayList missingKeys = new ArrayList();
                // Each key ends up either decoded into results or added to the misses. A cached
                // file that fails to decode is refetched but left in place; an empty or unreadable
                // one also wipes the cache.
                for (String key : keys) {
                    File cachedFile = fileFor(key);
                    if (cachedFile == null) {
                        missingKeys.add(key);
                    } else {
                        byte[] cachedBytes = readFile(cachedFile);
                        if (cachedBytes != null && cachedBytes.length > 0) {
                            Object decoded = decode(cachedBytes);
                            if (decoded == null) {
                                missingKeys.add(key);
                            } else {
                                results.put(key, decoded);
                            }
                        } else {
                            missingKeys.add(key);
                            clearCache();
                        }
                    }
                }
                // Every key was served from disk, so no fetch is made.
                if (missingKeys.size() <= 0) {
                    postSuccess(callback, new Result2(results));
                } else {
                    // The fetcher's data is read below as a map from key to bytes; only missed
                    // keys are requested.
                    ResourceFetcher2.FetchResult fetchResult = new ResourceFetcher2(context).fetchBatch(missingKeys);
                    // On fetch failure the callback still receives the values already decoded from
                    // disk.
                    if (!fetchResult.success || fetchResult.data == null) {
                        postFailure(callback, new Result2(results));
                    } else {
                        for (String key : (Set<String>) ((Map) fetchResult.data).keySet()) {
                            byte[] bytes = (byte[]) ((Map) fetchResult.data).get(key);
                            // Each fetched payload gets its own new file; if saving fails, the
                            // value is still decoded and returned but not cached.
                            File savedFile = saveBytes(bytes);
                            // Same lock as fileFor and clearCache, so the put can't land in a
                            // database that clearCache is in the middle of replacing.
                            synchronized (BaseCacheLoader.this) {
                                if (diskCache != null && savedFile != null) {
                                    diskCache.put(key, savedFile);
                                }
                            }
                            // Bytes are decoded straight from memory rather than read back from
                            // the saved file.
                            Object fetchedValue = decode(bytes);
                            if (fetchedValue != null) {
                                results.put(key, fetchedValue);
                            }
                        }
                        // Duplicate keys count once. For example, keys ["a","a"] needs a map
                        // of size 1.
                        if (results.isEmpty() || results.size() < new HashSet<String>(keys).size()) {
                            // Example: for keys [a, b], a is served from disk and b is fetched but
                            // doesn't decode. That leaves {a}, one entry short of two, so the
                            // callback gets a failure carrying {a}.
                            postFailure(callback, new Result2(results));
                        } else {
                            postSuccess(callback, new Result2(results));
                        }
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Single-key version of loadBatch: serves key from disk when it can, otherwise fetches it with
     * fetchBytes, caches the bytes and decodes them.
     */
    public void load(final String key, final Callback<T> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/clh$b;)V", new Object[]{this, key, callback});
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            public static transient volatile IpChange $ipChange;

            public Void doInBackground(Void... params) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                }
                File cachedFile = fileFor(key);
                if (cachedFile != null) {
                    byte[] cachedBytes = readFile(cachedFile);
                    if (cachedBytes != null && cachedBytes.length > 0) {
                        Object decoded = decode(cachedBytes);
                        // If cached bytes fail to decode, the file is kept and the key is fetched
                        // again below.
                        if (decoded != null) {
                            postSuccess(callback, new Result2(decoded));
                            return null;
                        }
                    } else {
                        // Empty or unreadable cached bytes wipe the whole cache before the key is
                        // fetched.
                        clearCache();
                    }
                }
                // Reached on a miss, a stale file, unreadable bytes or cached bytes that failed to
                // decode.
                ResourceFetcher2.FetchResult fetchResult = new ResourceFetcher2(context).fetchBytes(key);
                if (!fetchResult.success || fetchResult.data == null) {
                    // Failures carry a null value.
                    postFailure(callback, new Result2(null));
                } else {
                    byte[] bytes = (byte[]) fetchResult.data;
                    File savedFile = saveBytes(bytes);
                    synchronized (BaseCacheLoader.this) {
                        if (diskCache != null && savedFile != null) {
                            diskCache.put(key, savedFile);
                        }
                    }
                    // Fetched bytes that don't decode are reported as a failure even though they
                    // have already been saved and recorded.
                    Object fetchedValue = decode(bytes);
                    if (fetchedValue != null) {
                        postSuccess(callback, new Result2(fetchedValue));
                    } else {
                        postFailure(callback, new Result2(null));
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Delivers onSuccess on the main thread whatever thread calls this; a null callback drops the
     * result.
     */
    private void postSuccess(final Callback<?> callback, final Result2 result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/clh$b;Ltb/clh$a;)V", new Object[]{this, callback, result});
        } else if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * Failure counterpart of postSuccess, with the same main-thread delivery and null handling.
     */
    private void postFailure(final Callback<?> callback, final Result2 result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ltb/clh$b;Ltb/clh$a;)V", new Object[]{this, callback, result});
        } else if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        callback.onFailure(result);
                    }
                }
            });
        }
    }

    /**
     * Picks a base directory in the order internal cache, internal files, external cache, then
     * returns the subclass's subdirectory under it, creating that subdirectory when it doesn't
     * exist.
     */
    private File buildCacheDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{this, context});
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getExternalCacheDir();
        }
        File file = new File(cacheDir, getCacheSubDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        String.format("[getLocalDownloadCacheDir] local mpeg root dir:%s", file);
        return file;
    }

    /**
     * Discards the key-to-file database and opens a new one. It runs whenever a recorded file
     * turns out unreadable or empty, so one bad entry costs every cached key.
     */
    private void clearCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Held so that fileFor and the put calls never see diskCache half replaced.
        synchronized (this) {
            this.cacheDir = buildCacheDir(this.context);
            // Deletion goes by directory and name, so it has to use the same cacheDir and
            // getDbName the database was created with.
            CacheDatabase.deleteDatabase(this.context, this.cacheDir, getDbName());
            this.diskCache = new CacheDatabase(this.context, this.cacheDir, getDbName(), 64 * 1024 * 1024);
            try {
                this.diskCache.open();
            } catch (Exception e) {
                // init failures are ignored
            }
        }
    }
}
