/*
 * Loads Weex template text for a URL through a disk-backed resource cache into an in-memory LRU
 * map and reports completion through TaskListener callbacks. renderRemote decides, once per URL
 * per instance, whether the cached file has expired. If it has, it renames the file to a .tmp
 * sibling so the resource cache must fetch again. recordTask merges concurrent requests for one
 * URL into a listener list, getRemoteTextTask resolves a file path, asyncReadFileToMem reads it
 * off the main thread, and notifyTask or notifyFail drains the list. Expiry is tracked as a
 * per-URL timestamp in SharedPreferences, keyed by a fixed prefix plus the URL's MD5.
 */
package com.taobao.message.container.ui.component.weex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.cache.CacheManager;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 内存缓存有LIMIT, 超过次数清除元素最旧的
 */
public class WeexTemplateHelper {

    /**
     * When this static is non-null, every method in the class, including the anonymous listeners,
     * passes its arguments to it through ipc$dispatch and skips its own body; the comments below
     * describe the behaviour when it is null.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WeexTemplateHelper";
    /**
     * URLs this instance has already checked for expiry; later renderRemote calls for the same URL
     * skip the expiry check and rename, so expiry is judged at most once per URL per instance.
     */
    private Set<String> mFirstUrlSet = new HashSet<>();

    /**
     * 1000 * 3600 * 24 * 1 = 86,400,000 ms, one day; the product fits in int before it is widened
     * to long.
     */
    private static final long WEEX_ALL_TIMEOUT_DEFAULT = 1000 * 3600 * 24 * 1;

    /**
     * Lifetime in milliseconds of a stored fetch time; isInCacheTime reads it on each check, so
     * setTimeout affects only later checks.
     */
    private long mTimeout = WEEX_ALL_TIMEOUT_DEFAULT;

    private static final String SP_NAME_MSGCENTER_WEEX_TEMPLATE = "msgcenter_weex_tpl";

    /**
     * Prefix of the per-URL timestamp key; the full key is this prefix followed by MD5Util's MD5
     * string of the URL, and renderRemote, isInCacheTime and updateTemplateToLocal all build it
     * the same way.
     */
    private static final String KEY_MSGCENTER_WEEX_TEMPLATE_STORE_TIME_PRIX= "msgcenter_weex_tpl_s#";

    /**
     * Created lazily from the first Context passed in, by isInCacheTime or by the refresh callback
     * in renderRemote.
     */
    private SharedPreferences mSharedPreferences;

    // mem
    LruCache<String, String> mTplMemCache;
    /**
     * Set by destroy and read on the main thread in onPostExecute, so results that arrive
     * afterwards are dropped.
     */
    boolean mIsDestory = false;
    /**
     * Pending listeners per URL; a key exists while a fetch for it is in flight, and its presence
     * is what makes recordTask skip starting a second fetch.
     */
    private Map<String, List<TaskListener>> mRecordMap = new HashMap<>();

    public WeexTemplateHelper() {
        this(50);
    }

    public WeexTemplateHelper(int cacheLimit) {
        // Android's LruCache counts each entry as size 1 unless sizeOf is overridden, so
        // cacheLimit is a number of templates (50 by default), and the least recently used one is
        // evicted once it is exceeded.
        mTplMemCache = new LruCache<>(cacheLimit);
    }

    public void setTimeout(long timeout) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTimeout.(J)V", new Object[]{this, new Long(timeout)});
            return;
        }
        mTimeout = timeout;
    }

    public long getTimeout() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getTimeout.()J", new Object[]{this})).longValue();
        }
        return mTimeout;
    }

    public boolean isDestory() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isDestory.()Z", new Object[]{this});
        }
        return mIsDestory;
    }

    /**
     * Starts a background fetch with no listener into the same common/weex_tpl cache, then deletes
     * the URL's stored fetch time so that the next isInCacheTime check for it returns false.
     */
    public static void updateTemplateToLocal(String remoteUrl) {
        if (null != $ipChange && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("updateTemplateToLocal.(Ljava/lang/String;)V", new Object[]{remoteUrl});
            return;
        }
        ResourceCacheHelper.getInstance().asyncGetRemotePath("common", "weex_tpl", remoteUrl, null);
        SharedPreferences sharedPreferences = Env.getApplication().getSharedPreferences(SP_NAME_MSGCENTER_WEEX_TEMPLATE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(KEY_MSGCENTER_WEEX_TEMPLATE_STORE_TIME_PRIX+MD5Util.getInstance().getMD5String(remoteUrl)).apply();
        }
    }

    /**
     * Loads remoteUrl into mTplMemCache, then calls outListener.onFinish(url) once the text is
     * there, or onFail if reading failed. needReflush forces the expiry path only on the first
     * call for this URL in this instance; later calls ignore it because mFirstUrlSet already holds
     * the URL.
     */
    public void renderRemote(final Context context, final String remoteUrl, boolean needReflush, final TaskListener outListener) {
        if (null != $ipChange && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("renderRemote.(Landroid/content/Context;Ljava/lang/String;ZLcom/taobao/message/container/ui/component/weex/WeexTemplateHelper$TaskListener;)V", new Object[]{this, context, remoteUrl, new Boolean(needReflush), outListener});
            return;
        }
        // set only when the cached file was moved aside, so the refresh time gets stored
        boolean isRenamed = false;
        if (!mFirstUrlSet.contains(remoteUrl)) {
            // The file is treated as stale when refresh is forced or when the stored fetch time
            // plus mTimeout is not later than now, which includes the case where no time was ever
            // stored.
            if (needReflush || !isInCacheTime(context, remoteUrl)) {
                // 1.TODO 通知底层删除，后续增加方法 2.变名让底层没东西可存
                MessageLog.d(TAG, "timeout download");
                String fileNameFromURL = ResourceCacheHelper.getInstance().URLtoFileName(remoteUrl);
                String localDir = CacheManager.getInstance().getLocalDir("common", "weex_tpl");
                String localPath = localDir + File.separator + fileNameFromURL;
                File localFile = new File(localPath);
                // localFile has been cached by ResouceCacheHelper, next we need change it to xxx.tmp
                if (localFile.exists()) {
                    String localTempPath = localDir + File.separator + fileNameFromURL + ".tmp";
                    // Moving the file aside makes the resource cache miss and download again; if
                    // that yields no path, getRemoteTextTask reads this .tmp copy instead, so the
                    // old template can still render. A failed rename leaves the file in place and
                    // isRenamed false.
                    boolean isRenameSuccess = localFile.renameTo(new File(localTempPath));
                    if (isRenameSuccess) {
                        isRenamed = true;
                    }
                }
            }
            mFirstUrlSet.add(remoteUrl);
        }
        MessageLog.d(TAG, "asyncGetRemotePath");
        // Only a run that actually moved the file writes a new fetch time, so a URL whose file was
        // absent at its first check gets no stored timestamp from this call.
        final boolean finalNeedReflush = isRenamed;
        // from remote server
        recordTask(remoteUrl, new TaskListener() {
            @Override
            public void onFinish(String url) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[]{this, url});
                    return;
                }
                // The text is normally present because asyncReadFileToMem puts it just before
                // notifyTask; an empty or missing entry only logs an error, and neither
                // outListener callback is called.
                if (!TextUtils.isEmpty(mTplMemCache.get(url))) {
                    MessageLog.d(TAG, "TaskListener onFinish: ", url);
                    // Storage refresh time
                    if (finalNeedReflush) {
                        if (mSharedPreferences == null) {
                            mSharedPreferences = context.getSharedPreferences(SP_NAME_MSGCENTER_WEEX_TEMPLATE, Context.MODE_PRIVATE);
                        }
                        SharedPreferences.Editor edit = mSharedPreferences.edit();
                        // Stores the current time as the new start of this URL's mTimeout window.
                        edit.putLong(KEY_MSGCENTER_WEEX_TEMPLATE_STORE_TIME_PRIX+MD5Util.getInstance().getMD5String(url), System.currentTimeMillis());
                        edit.apply();
                    }
                    // 内存中已经有，直接取
                    if (outListener != null) {
                        outListener.onFinish(url);
                    }
                } else {
                    MessageLog.e(TAG, "TaskListener onFinish error: ", url);
                }
            }

            @Override
            public void onFail() {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onFail.()V", new Object[]{this});
                    return;
                }
                if (outListener != null) {
                    outListener.onFail();
                }
            }
        });
    }

    /**
     * Joins a request onto an in-flight fetch for the same URL. The first caller creates the list
     * and starts getRemoteTextTask, and later callers only append, so one download and one file
     * read serve every listener. Duplicate listeners are kept and each is called.
     */
    private void recordTask(String url, TaskListener outListener) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("recordTask.(Ljava/lang/String;Lcom/taobao/message/container/ui/component/weex/WeexTemplateHelper$TaskListener;)V", new Object[]{this, url, outListener});
            return ;
        }
        if (mRecordMap.containsKey(url)) {
            mRecordMap.get(url).add(outListener);
        } else {
            List<TaskListener> listenerList = new ArrayList<>();
            listenerList.add(outListener);
            mRecordMap.put(url, listenerList);
            getRemoteTextTask(url);
        }
    }

    /**
     * Calls each queued listener's onFinish in queue order, then removes the entry so the next
     * recordTask for this URL starts a fresh fetch; an entry for url must exist when this runs.
     */
    final void notifyTask(String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyTask.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        List<TaskListener> listenerList = mRecordMap.get(url);
        for (TaskListener taskListener : listenerList) {
            taskListener.onFinish(url);
        }
        mRecordMap.remove(url);
    }

    /**
     * Same drain as notifyTask, but calls onFail on each queued listener before removing the
     * entry.
     */
    final void notifyFail(String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("notifyFail.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        List<TaskListener> listenerList = mRecordMap.get(url);
        for (TaskListener taskListener : listenerList) {
            taskListener.onFail();
        }
        mRecordMap.remove(url);
    }

    /**
     * Asks the resource cache for a local path to url under common/weex_tpl. A non-empty path is
     * read directly; otherwise the .tmp copy left by renderRemote's rename is tried, and
     * asyncReadFileToMem fails the request if that file does not exist.
     */
    private void getRemoteTextTask(final String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getRemoteTextTask.(Ljava/lang/String;)V", new Object[]{this, url});
            return ;
        }
        MessageLog.d(TAG, "getRemoteTextTask");
        ResourceCacheHelper.getInstance().asyncGetRemotePath("common", "weex_tpl", url, new ResourceCacheHelper.CacheListener() {
            @Override
            public void onGetFinished(@NonNull String s, @Nullable String path) {
                if (null != $ipChange && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onGetFinished.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, s, path});
                    return;
                }
                if (!TextUtils.isEmpty(path)) {
                    MessageLog.d(TAG, "read file: ", path, " url: ", url);
                    asyncReadFileToMem(url, path);
                } else {
                    // read from tmp file
                    MessageLog.d(TAG, "read tmp file: ", path, " url: ", url);
                    String fileNameFromURL = ResourceCacheHelper.getInstance().URLtoFileName(url);
                    String localTempPath = CacheManager.getInstance().getLocalDir("common", "weex_tpl") + File.separator + fileNameFromURL + ".tmp";
                    asyncReadFileToMem(url, localTempPath);
                }
            }
        });
    }

    /**
     * Reads path on an AsyncTask worker thread and hands the text to the main thread in
     * onPostExecute, where it is cached and the URL's listeners are notified.
     */
    private void asyncReadFileToMem(final String url, @NonNull final String path) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("asyncReadFileToMem.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, path});
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File sourceFile = new File(path);
                if (!sourceFile.exists()) {
                    return null;
                }
                BufferedReader in = null;
                StringBuilder buffer = new StringBuilder();
                try {
                    in = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile)));
                    String line = null;
                    // readLine strips line terminators, so the cached text is all lines joined
                    // with no newlines; a file holding the lines a and b becomes ab.
                    while ((line = in.readLine()) != null) {
                        buffer.append(line);
                    }
                    return buffer.toString();
                } catch (Exception e) {
                    MessageLog.e(TAG, "read template file exception: "+e.getMessage());
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String content) {
                // After destroy the result is discarded: nothing is cached and no listener for the
                // URL is called.
                if (mIsDestory) {
                    return;
                }
                // A missing file (null) and an empty file (empty string) both count as failure.
                if (TextUtils.isEmpty(content)) {
                    notifyFail(url);
                } else {
                    mTplMemCache.put(url, content);
                    notifyTask(url);
                }
            }
        }.execute();
    }

    private boolean isInCacheTime(Context context, String url) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isInCacheTime.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{this, context, url});
        }
        // 检查缓存是否失效
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SP_NAME_MSGCENTER_WEEX_TEMPLATE, Context.MODE_PRIVATE);
        }
        // A missing key yields Long.MIN_VALUE; adding the one-day default gives about -9.22e18,
        // below any current time, so a URL with no stored time is expired for any ordinary
        // timeout. Example: a stored time of 1,000 with a timeout of 86,400,000 stays valid while
        // now < 86,401,000.
        long lastFetchTimeStamp = mSharedPreferences.getLong(KEY_MSGCENTER_WEEX_TEMPLATE_STORE_TIME_PRIX+MD5Util.getInstance().getMD5String(url), Long.MIN_VALUE);
        long timeout = mTimeout;
        long currentTime = System.currentTimeMillis();
        boolean canUseSpCache = currentTime < lastFetchTimeStamp + timeout;
        if (canUseSpCache) {
            MessageLog.d(TAG, "in cache time: ", url);
            return true;
        } else {
            MessageLog.d(TAG, "not in cache time", url);
            return false;
        }
    }

    /**
     * Returns the cached text, or null if the URL was never loaded or has been evicted from the
     * LRU cache.
     */
    public String getMemTpl(String url) {
        if (null != $ipChange && $ipChange instanceof IpChange){
            return (String) $ipChange.ipc$dispatch("getMemTpl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        }
        return mTplMemCache.get(url);
    }

    /**
     * Only sets the flag; reads already running still finish, but onPostExecute drops their
     * results.
     */
    public void destroy() {
        if (null != $ipChange && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        mIsDestory = true;
    }

    /**
     * Callback for renderRemote; onFinish receives the URL, whose text can then be read with
     * getMemTpl.
     */
    public interface TaskListener {
        void onFinish(String url);
        void onFail();
    }
}
