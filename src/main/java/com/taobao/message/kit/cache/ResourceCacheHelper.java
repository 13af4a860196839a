/*
 * Records which local file stands for a remote URL or a source path, inside named caches chosen by
 * key and optional group, copying files into the cache directory or downloading them when no
 * usable local copy is recorded. openCache registers caches in mCacheMap, and every lookup goes
 * through loadFileObjectCache, which falls back to mConfigCacheMap, then CacheManager, then the
 * group defaults in CacheConfig. asyncGetRemotePath downloads through DownloadManager, retries
 * through DownloadCore on failure, and both routes end in downloadSuccessCallback, which renames
 * the download into place and records it through asyncSaveLocalPath. The methods shown that read
 * or write the cache maps are synchronized on the single instance.
 */
package com.taobao.message.kit.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.downloader.DownloadCore;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.kit.util.URLUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadManager;
import app.media.DownloadParam;
import app.media.DownloadRequest;

/**
 * 适用于资源文件或远程文件的缓存，含文件拷贝处理
 */
public class ResourceCacheHelper {
    private static final String APPMONITOR_MODULE = "im_amp";
    private static final String APPMONITOR_CHAIN_POINT = "template_helper";
    private static final String TAG = "Cachehelper";

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call, and class initialization runs only once.
     */
    public static class SingletonHolder {
        private static ResourceCacheHelper instance = new ResourceCacheHelper();

        private SingletonHolder() {
        }
    }

    /**
     * Keyed by URL, this holds the start time of the first download attempt, read by both
     * DownloadManager callbacks to log the elapsed cost. A second download of the same URL
     * overwrites the earlier start time.
     */
    private Map<String, Long> timeStartMap = new HashMap<>(); //用来记录准确的下载时间
    /**
     * Keyed by URL, this holds the start time of the DownloadCore retry, read in onDownloadError
     * to log its cost.
     */
    private Map<String, Long> timeRetryMap = new HashMap<>();

    public static ResourceCacheHelper getInstance() {
        return SingletonHolder.instance;
    }

    private ResourceCacheHelper() {

    }

    /**
     * Holds the caches opened explicitly through openCache, keyed by
     * CacheManager.calcUniqueKey(key, group). closeCache commits them and removes them.
     */
    @NonNull
    private Map<String, Cache<String, FilePathCacheObject>> mCacheMap = new ConcurrentHashMap<>();
    /**
     * Holds caches found lazily by loadFileObjectCache or opened from group defaults. It is filled
     * only while mConfigCacheFlag is true, and because it is public and nullable every read checks
     * it for null first.
     */
    @Nullable
    public Map<String, Cache<String, FilePathCacheObject>> mConfigCacheMap = new ConcurrentHashMap<>();
    private boolean mConfigCacheFlag = false;

    /**
     * Switching the flag off clears the lazily filled caches, so later lookups go back to
     * CacheManager. Switching it on does not fill the map; the map fills on later lookups.
     */
    public synchronized void config(boolean configCacheFlag) {
        this.mConfigCacheFlag = configCacheFlag;
        if (!this.mConfigCacheFlag && mConfigCacheMap != null) {
            mConfigCacheMap.clear();
        }
    }

    public synchronized void initGroup(@NonNull String group, int contentType, int maxSize) {
        CacheManager.getInstance().initGroup(group, contentType, maxSize);
    }

    /**
     * @param key 资源文件存储的key CacheConfig.{BUSYTPE}_{OTHER}
     */
    public void openCache(@NonNull String key, int contentType, int maxSize) {
        this.openCache(key, null, contentType, maxSize);
    }

    /**
     * @param key     资源文件存储的key CacheConfig.{BUSYTPE}_{OTHER}
     * @param group   如果没有group传空
     */
    public synchronized void openCache(@NonNull String key, @Nullable String group, int contentType, int maxSize) {
        // Whether the open fails or succeeds, nothing is returned; a failure is only logged in
        // debug builds, and only when CacheManager says the cache exists but it could not be
        // loaded.
        this.openCacheImpl(key, group, contentType, maxSize, mCacheMap);
    }

    /**
     * Creates the cache if it is missing, loads it, and stores it in mMap only when both the cache
     * and mMap are non-null. Passing a null map opens the cache without registering it anywhere
     * here.
     */
    private synchronized Cache openCacheImpl(@NonNull String key, @Nullable String group,
                                             int contentType, int maxSize,
                                             @Nullable Map<String, Cache<String, FilePathCacheObject>> mMap) {
        CacheManager cm = CacheManager.getInstance();
        cm.createIfNotExist(key, group, contentType, maxSize);
        Cache cache = cm.loadCache(key, group);
        if (cache != null && mMap != null) {
            mMap.put(cm.calcUniqueKey(key, group), cm.loadCache(key, group));
        } else {
            if (cm.isExisted(key, group)) {
                if (Env.isDebug()) {
                    MessageLog.e(TAG, "open cache failed.key: " + key + " group: " + group);
                }
            }
        }
        return cache;
    }

    /**
     * Reads two pairs of CacheConfig tables for the group. The first pair sets up the group
     * itself; the second pair gives the content type and size used to open the cache. If the group
     * has no entry in the second pair, the method returns null, and loadFileObjectCache then
     * reports the cache as missing.
     */
    private synchronized Cache configFileObjectCache(@NonNull String key, @Nullable String group) {
        Integer contentType = CacheConfig.mGroupTypeMap.get(group);
        Integer maxSize = CacheConfig.mGroupMaxSize.get(group);
        if (contentType != null && maxSize != null) {
            this.initGroup(group, contentType, maxSize);
        }

        contentType = CacheConfig.mGroupContentDefaultTypeMap.get(group);
        maxSize = CacheConfig.mGroupContentDefaultMaxSizeMap.get(group);
        if (contentType != null && maxSize != null) {
            return mConfigCacheFlag ? this.openCacheImpl(key, group, contentType, maxSize, mConfigCacheMap) : this.openCacheImpl(key, group, contentType, maxSize, null);
        }
        return null;
    }

    /**
     * Tries four sources in order: explicitly opened caches, lazily registered caches,
     * CacheManager.loadCache (registered lazily while the flag is on), and group defaults. If none
     * of them yields a cache, debug builds throw a RuntimeException and release builds log and
     * return null, so every caller must handle null.
     */
    final synchronized Cache<String, FilePathCacheObject> loadFileObjectCache(@NonNull String key, @Nullable String group) {
        CacheManager cm = CacheManager.getInstance();
        Cache<String, FilePathCacheObject> cache = mCacheMap.get(cm.calcUniqueKey(key, group));
        if (cache == null && mConfigCacheMap != null) {
            cache = mConfigCacheMap.get(cm.calcUniqueKey(key, group));
        }
        if (cache == null) {
            cache = cm.loadCache(key, group);
            if (cache != null && mConfigCacheFlag && mConfigCacheMap != null) {
                mConfigCacheMap.put(cm.calcUniqueKey(key, group), cache);
            }
        }
        if (cache == null && mConfigCacheMap != null) {
            cache = configFileObjectCache(key, group);
        }

        if (cache == null) {
            errorPoint("cache is not existed, please create cache. will use temp cache.", "key: ", key, " group: ", group);
            if (Env.isDebug()) {
                throw new RuntimeException("cache is not existed, please create cache." +
                        "key: " + key + " group: " + group);
            } else {
                MessageLog.e(TAG, "cache is not existed, please create cache. will use temp cache.");
                return null;
            }
        }
        return cache;
    }

    /**
     * 保存本地地址
     *
     * @param localPath 如果该path已经是cache目录下则不做拷贝处理
     * @return 返回缓存文件的local地址
     */
    @Nullable
    public synchronized String saveLocalPath(@NonNull String key, @Nullable String group, @NonNull String url, @NonNull String localPath) {
        //判断是否是cache文件目录
        String finalPath = localPath;
        // The path counts as already cached only when it is strictly longer than DISK_BASE and
        // starts with it. A path equal to DISK_BASE itself is copied like any other path.
        if (localPath.length() > CacheConfig.DISK_BASE.length() && CacheConfig.DISK_BASE.equals(localPath.substring(0, CacheConfig.DISK_BASE.length()))) {
            //不处理
        } else {
            //否则文件copy
            String newPath = makeLocalPath(key, group, URLtoFileName(localPath));
            if (copyFile(localPath, newPath)) {
                finalPath = newPath;
            } else {
                // A failed copy returns before the cache is touched, so no entry points at a
                // missing copy.
                return null;
            }
        }
        Cache<String, FilePathCacheObject> cache = loadFileObjectCache(key, group);
        if (cache == null) {
            return null;
        }
        FilePathCacheObject cco = new FilePathCacheObject();
        cco.setFilePath(finalPath);
        // The entry is keyed by the remote url, which is what get and asyncGetRemotePath look up
        // later.
        cache.put(url, cco);
        cache.commit();
        return finalPath;
    }

    @Nullable
    public synchronized List<String> saveLocalPath(@NonNull String key, @Nullable String group, @NonNull List<String> localPathList) {
        Cache<String, FilePathCacheObject> cache = loadFileObjectCache(key, group);
        if (cache == null) {
            return null;
        }
        List<String> newPathList = new ArrayList<>();
        for (int i = 0; i < localPathList.size(); i++) {
            String localPath = localPathList.get(i);
            String finalPath = localPath;
            //判断是否是cache文件目录
            if (localPath.length() > CacheConfig.DISK_BASE.length() && CacheConfig.DISK_BASE.equals(localPath.substring(0, CacheConfig.DISK_BASE.length()))) {
                //不处理
            } else {
                //否则文件copy
                String newPath = makeLocalPath(key, group, URLtoFileName(localPath));
                if (copyFile(localPath, newPath)) {
                    finalPath = newPath;
                } else {
                    newPathList.add(null);
                    continue;
                }
            }
            FilePathCacheObject cco = new FilePathCacheObject();
            cco.setFilePath(finalPath);
            cache.put(finalPath, cco);
            newPathList.add(finalPath);
        }
        cache.commit();
        CacheManager.getInstance().commit();
        return newPathList;
    }

    public void asyncSaveLocalPath(@NonNull String key, @NonNull String remotePath, @NonNull String localPath) {
        this.asyncSaveLocalPath(key, null, remotePath, localPath, null);
    }

    public void asyncSaveLocalPath(@NonNull String key, @Nullable String group, @NonNull String remotePath, @NonNull String localPath) {
        this.asyncSaveLocalPath(key, group, remotePath, localPath, null);
    }

    public void asyncSaveLocalPath(@NonNull String key, @NonNull String remotePath, @NonNull String localPath, @Nullable CacheListener listener) {
        this.asyncSaveLocalPath(key, null, remotePath, localPath, listener);
    }

    /**
     * The copy runs on the calling thread. If it fails, the original localPath is kept rather than
     * giving up, and saveLocalPath repeats the directory check on whichever path it receives.
     */
    public void asyncSaveLocalPath(@NonNull String key, @Nullable String group, @NonNull String remotePath, @NonNull String localPath, final CacheListener listener) {
        //判断是否是cache文件目录
        String finalPath = localPath;
        if (localPath.length() > CacheConfig.DISK_BASE.length() && CacheConfig.DISK_BASE.equals(localPath.substring(0, CacheConfig.DISK_BASE.length()))) {
            //不处理
        } else {
            //否则文件copy
            String newPath = makeLocalPath(key, group, URLtoFileName(localPath));
            if (copyFile(localPath, newPath)) {
                finalPath = newPath;
            }
        }

        final String savePath = finalPath;
        // The listener gets remotePath and the path saveLocalPath returned, which is null if the
        // save failed.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return saveLocalPath(key, group, remotePath, savePath);
            }

            @Override
            protected void onPostExecute(String result) {
                if (listener != null) {
                    listener.onGetFinished(remotePath, result);
                }
            }
        }.execute();
    }

    /**
     * @param key 当前远程文件的cache key
     * @param url 远程地址
     */
    public void asyncGetRemotePath(@NonNull String key, @NonNull String url) {
        this.asyncGetRemotePath(key, null, url, null);
    }

    /**
     * @param key 当前远程文件的cache key CacheConfig.{BUSYTPE}_{OTHER}
     * @param url 远程地址
     */
    public void asyncGetRemotePath(@NonNull String key, @NonNull String url, @Nullable CacheListener listener) {
        this.asyncGetRemotePath(key, null, url, listener);
    }

    /**
     * @param key   当前远程文件的cache key CacheConfig.{BUSYTPE}_{OTHER}
     * @param group 当前key的group的名称
     * @param url   远程地址
     */
    public void asyncGetRemotePath(@NonNull String key, @Nullable String group, @NonNull String url) {
        this.asyncGetRemotePath(key, group, url, null);
    }

    /**
     * @param key      当前远程文件的cache key CacheConfig.{BUSYTPE}_{OTHER}
     * @param group    当前key的group的名称
     * @param url      远程地址
     * @param listener 返回本地地址的回调
     */
    public void asyncGetRemotePath(@NonNull String key, @Nullable final String group, @NonNull final String url, @Nullable final CacheListener listener) {
        // The expected file is the cache directory plus the digest name of the url. It counts as a
        // hit only if the recorded path equals exactly that path and the file exists and is
        // non-empty; otherwise a download starts.
        final CacheManager cacheManager = CacheManager.getInstance();
        /*下载的文件名*/
        final String name = URLtoFileName(url);
        final String localPath = cacheManager.getLocalDir(key, group) + File.separator + name;
        final File file = new File(localPath);
        String lpath = get(key, group, url);
        // For example, a recorded path that matches but points at a zero-length file forces a new
        // download.
        if (localPath.equals(lpath) && file.exists() && file.length() > 0) {//验证文件大小
            if (listener != null) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetFinished(url, localPath);
                    }
                });
            }
        } else {
            // The start time is written under the same lock that the success and failure callbacks
            // take before reading it.
            synchronized (ResourceCacheHelper.this) {
                timeStartMap.put(url, System.currentTimeMillis()); //启动下载计时
                DownloadManager.getInstance().download(url, name, new DownloadManager.DownloadCallback() {

                    @Override
                    public void onSuccess(int id, final String filePath) {
                        // Locks the helper, the same lock that guards writes to timeStartMap.
                        synchronized (ResourceCacheHelper.this) {
                            MessageLog.e(TAG, url + "DownloadManager success cost" + (System.currentTimeMillis() - timeStartMap.get(url)));
                            // filePath is wherever DownloadManager stored the download, and
                            // downloadSuccessCallback moves it to the expected local file.
                            downloadSuccessCallback(key, group, url, listener, localPath, file, filePath);
                        }
                    }

                    @Override
                    public void onFail(int id, int errorCode, final String errorMessage) {
                        synchronized (ResourceCacheHelper.this) {
                            MessageLog.e(TAG, url + "DownloadManager fail cost" + (System.currentTimeMillis() - timeStartMap.get(url)));
                        }
                        if (Env.isDebug() && MessageLog.isDebug()) {
                            MessageLog.d(TAG, "download failed. code: " + errorCode + "  msg: " + errorMessage);
                        }
                        // The retry writes into the same cache directory under the name plus
                        // ".tmp", so the download never lands directly on the final name;
                        // downloadSuccessCallback renames it afterwards.
                        errorPoint("download failed.", "key: ", key, " group: ", group, " use new Download SDK!!!");
                        //上一个下载链路下载失败后，尝试用新链路下载
                        DownloadRequest mDownloadRequest = new DownloadRequest();
                        mDownloadRequest.downloadParam.fileStorePath = cacheManager.getLocalDir(key, group);
                        mDownloadRequest.downloadParam.target = "taobao_message";
                        DownloadItem item = new DownloadItem();
                        item.url = url;
                        item.name = name + ".tmp";
                        mDownloadRequest.downloadList.add(item);

                        timeRetryMap.put(url, System.currentTimeMillis());
                        DownloadCore.getInstance().download(mDownloadRequest, new DownloadListener() {
                            @Override
                            public void onDownloadError(final String url_, int i, String s) {
                                // If the retry fails, the listener always receives null for the
                                // url it asked about.
                                MessageLog.e(TAG, url + "Downloader fail cost" + (System.currentTimeMillis() - timeRetryMap.get(url)));
                                errorPoint("new Download SDK downloadError!!", url_, ",", i, ",", s);
                                if (listener != null) {
                                    UIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onGetFinished(url, null);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFinish(boolean b) {

                            }

                            @Override
                            public void onNetworkLimit(int i, DownloadParam downloadParam, DownloadListener.NetworkLimitCallback mLimitInfo) {

                            }

                            @Override
                            public void onDownloadFinish(String url_, final String filePath) {
                                errorPoint("new Download SDK download OK!! url = ", url_, ", filePath:", filePath);
                                // The url_ reported by the download SDK is passed on, so the cache
                                // entry and the listener callback use that value.
                                downloadSuccessCallback(key, group, url_, listener, localPath, file, filePath);
                            }

                            @Override
                            public void onDownloadProgress(int i) {

                            }

                            @Override
                            public void onDownloadStateChange(String s, boolean b) {

                            }
                        });

                    }

                    @Override
                    public void onProgress(int id, long pos, long total) {
                        if (Env.isDebug() && MessageLog.isDebug()) {
                            MessageLog.d(TAG, "pos: " + pos + "total: " + total);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles three cases. If the downloaded file exists, it is renamed onto the final file; on
     * success the url is recorded through asyncSaveLocalPath, which also notifies the listener,
     * and on failure the listener gets null. If only the final file exists, it is reported without
     * being recorded again. If neither exists, the listener gets null.
     */
    private void downloadSuccessCallback(@NonNull String key, @Nullable final String group, @NonNull final String url, @Nullable final CacheListener listener, String localPath, File file, String filePath) {
        boolean rename;
        File tempFile = new File(filePath);
        if (tempFile.exists()) {
            /*****originDownloadManager 和 newDownloadManager下载后处理逻辑************/
            rename = tempFile.renameTo(file);
            if (rename) {
                asyncSaveLocalPath(key, group, url, localPath, listener);
            } else {
                if (Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG, "rename failed");
                }
                errorPoint("rename failed", "key: ", key, " group: ", group);
                if (listener != null) {
                    UIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onGetFinished(url, null);
                        }
                    });
                }
            }
        } else if (file.exists()) {
            if (listener != null) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetFinished(url, localPath);
                    }
                });
            }
        } else {
            if (Env.isDebug() && MessageLog.isDebug()) {
                MessageLog.d(TAG, "asyncGetRemotePath: mut-thread or rename failed");
            }
            errorPoint("asyncGetRemotePath: mut-thread or rename failed", "key: ", key, " group: ", group);
            if (listener != null) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGetFinished(url, null);
                    }
                });
            }
        }
    }

    public String makeLocalPath(@NonNull String key, @NonNull String fileName) {
        return this.makeLocalPath(key, null, fileName);
    }

    /**
     * Builds the path as the CacheManager directory for the key and group, the platform separator,
     * and the file name, without creating anything on disk.
     */
    public String makeLocalPath(@NonNull String key, String group, @NonNull String fileName) {
        CacheManager cacheManager = CacheManager.getInstance();
        String dir = cacheManager.getLocalDir(key, group);
        return dir + File.separator + fileName;
    }

    /**
     * 读取远程地址
     */
    public String get(@NonNull String key, @NonNull String remotePath) {
        return this.get(key, null, remotePath);
    }

    /**
     * 读取远程地址
     */
    public String get(@NonNull String key, @Nullable String group, @NonNull String remotePath) {
        CacheManager cm = CacheManager.getInstance();
        Cache<String, FilePathCacheObject> cache = loadFileObjectCache(key, group);
        if (cache == null) {
            return null;
        }
        FilePathCacheObject cco = cache.get(remotePath);
        if (cco == null) {
            return null;
        }
        return cco.getFilePath();
    }

    /**
     * The localPath argument is used as the lookup key for get, and it is passed back to the
     * listener as the first argument alongside the found path or null.
     */
    public void asyncGet(@NonNull String key, @Nullable String group, @NonNull final String localPath, final CacheListener listener) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... valueFileCacheObjects) {
                return ResourceCacheHelper.this.get(key, group, localPath);
            }

            @Override
            public void onPostExecute(String s) {
                if (listener != null) {
                    listener.onGetFinished(localPath, s);
                }
            }
        }.execute();
    }


    /**
     * The name is the MD5 string of the url's bytes in the platform default charset. Only an "ogg"
     * extension is kept: "x/a.ogg" becomes the digest plus ".ogg", while "x/a.mp3" becomes the
     * bare digest.
     */
    public String URLtoFileName(@NonNull String url) {
        String fileName = MD5Util.getInstance().getMD5String(url.getBytes());
        String extension = getUrlExtension(url);
        if ("ogg".equals(extension)) {
            return fileName + ".ogg";
        } else {
            return fileName;
        }
    }

    /**
     * Takes the text after the last dot anywhere in the string, not just in the last path segment.
     * It returns an empty string when there is no dot, the dot is at index 0, or the dot is the
     * last character. For example, "a.b/c" gives "b/c" and "f.tar.gz" gives "gz".
     */
    public String getUrlExtension(String url) {
        if (url == null) {
            return "";
        }
        String ex = "";
        int i = url.lastIndexOf('.');
        if (i > 0 && i < url.length() - 1) {
            ex = url.substring(i + 1);
        }
        return ex;
    }

    public String SimpleURLtoFileName(@NonNull String url) {
        int lastIndex = url.lastIndexOf("/");
        // When a slash is found, the text after it is used, so a trailing slash yields an empty
        // name before encoding. With no slash, the whole url is used.
        String fileName = (lastIndex != -1 && lastIndex < url.length()) ? url.substring(lastIndex + 1) : url;
        fileName = URLUtil.encode(fileName, "UTF-8");
        return fileName;
    }


    public void closeCache(@NonNull String key) {
        this.closeCache(key, null);
    }

    /**
     * Only explicitly opened caches are committed and dropped here; entries in mConfigCacheMap
     * stay until config(false).
     */
    public synchronized void closeCache(@NonNull String key, @Nullable String group) {
        CacheManager cm = CacheManager.getInstance();
        String uniqueKey = cm.calcUniqueKey(key, group);
        if (mCacheMap.containsKey(uniqueKey)) {
            Cache<String, FilePathCacheObject> cache = mCacheMap.get(uniqueKey);
            if (cache != null) {
                cache.commit();
            }
            mCacheMap.remove(uniqueKey);
        }
    }

    /**
     * Any exception thrown while building the data string is swallowed, and the message is then
     * logged with empty data.
     */
    private void errorPoint(String errorMsg, Object... data) {
        String dataString = "";
        if (data != null) {
            try {
                dataString = buildString(data);
            } catch (Exception e) {
                /*ignore*/
            }
        }
        MessageLog.e(TAG, "errorPoint:" + errorMsg + ", " + dataString);
    }

    /**
     * Items are appended with their string form, so a null item becomes "null".
     */
    private static String buildString(Object... data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (Object item : data) {
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Copies in 1024-byte chunks and stops when read returns 0 or less. newPath is created or
     * truncated. A missing parent directory, an unreadable source, or any other exception makes
     * the method return false.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        OutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int byteread;
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }
    }

    /**
     * Ignores IOException on close, so the second close in the finally block after a normal close
     * causes no error.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                /*ignore*/
            }
        }
    }


    /**
     * remotePath is the key that was looked up or saved, and localPath is null whenever the save,
     * download, or lookup failed.
     */
    public interface CacheListener {
        void onGetFinished(@NonNull String remotePath, @Nullable String localPath);
    }
}
