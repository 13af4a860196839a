package com.taobao.zcache.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.zcache.Error;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;
import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The cache core: keeps the packs it is told of and asks the pack server, through its proxy, for
 * each pack's config; a pack whose config comes back has its zip fetched and unpacked into its
 * folder, where a resource is found by its URL's host and path. The first queue reports how many
 * packs it updated.
 */
public class ZCacheCoreWrapper implements IZCacheCore {
    private static final String MODULE = "ZCache";
    private final IZCacheProxy proxy;
    private final File root;
    private final Set<String> packs = new LinkedHashSet<>();
    private boolean firstQueueDone = false;
    private volatile boolean stopped = false;

    public ZCacheCoreWrapper(IZCacheProxy proxy, Context context) {
        this.proxy = proxy;
        this.root = new File(context.getFilesDir(), "zcache");
    }

    @Override
    public ResourceItemInfo getResourceInfo(String url, String referer, Map<String, String> headers) {
        ResourceItemInfo info = new ResourceItemInfo();
        info.url = url;
        Uri uri = Uri.parse(url);
        File[] apps = root.listFiles();
        if (uri.getHost() != null && uri.getPath() != null && apps != null) {
            for (File app : apps) {
                File file = new File(new File(app, uri.getHost()), uri.getPath());
                if (app.isDirectory() && file.isFile() && isInside(app, file)) {
                    info.appName = app.getName();
                    info.filePath = file.getPath();
                    info.isAppInstalled = true;
                    return info;
                }
            }
        }
        info.errCode = 1;
        info.errMsg = "no pack holds " + url;
        return info;
    }

    private static boolean isInside(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void setInitialPacks(Set<String> initialPacks) {
        List<String> queue;
        synchronized (packs) {
            packs.addAll(initialPacks);
            queue = new ArrayList<>(packs);
        }
        runUpdateQueue(queue);
    }

    @Override
    public void startUpdateQueue() {
        stopped = false;
        List<String> queue;
        synchronized (packs) {
            queue = new ArrayList<>(packs);
        }
        runUpdateQueue(queue);
    }

    @Override
    public void prefetch(List<String> prefetchPacks) {
        synchronized (packs) {
            packs.addAll(prefetchPacks);
        }
        runUpdateQueue(new ArrayList<>(prefetchPacks));
    }

    @Override
    public void stopUpdateQueue() {
        stopped = true;
    }

    /** This core has no developer actions: each is refused with its name. */
    @Override
    public void invokeDev(String action, String params, DevCallback callback) {
        callback.finish(false, "no dev action " + action);
    }

    private void runUpdateQueue(List<String> queue) {
        ZCacheConfig config = ZCacheQueueConfig2.getConfig();
        String prefix = config == null ? null : config.configPrefixRelease;
        if (TextUtils.isEmpty(prefix) || queue.isEmpty()) {
            // No pack server is known: nothing can be newer than what is kept.
            proxy.log(LogLevel.Info, MODULE, "update queue: no pack server or no packs, nothing updated");
            finishFirstQueue(0);
            return;
        }
        final AtomicInteger pending = new AtomicInteger(queue.size());
        final AtomicInteger updated = new AtomicInteger();
        for (final String pack : queue) {
            if (stopped) {
                packDone(pending, updated);
                continue;
            }
            updateOne(pack, config, new ResultCallback() {
                @Override
                public void onResult(int statusCode, Error error, String content) {
                    if (error == null) {
                        updated.incrementAndGet();
                    }
                    packDone(pending, updated);
                }
            });
        }
    }

    @Override
    public String getPackPath(String packName) {
        File dir = new File(root, packName);
        return dir.isDirectory() ? dir.getPath() : null;
    }

    @Override
    public void updatePack(final String packName, final UpdateCallback callback) {
        synchronized (packs) {
            packs.add(packName);
        }
        ZCacheConfig config = ZCacheQueueConfig2.getConfig();
        if (config == null || TextUtils.isEmpty(config.configPrefixRelease)) {
            callback.finish(packName, new com.taobao.zcachecorewrapper.model.Error(new Error(1001, "no pack server for " + packName)));
            return;
        }
        updateOne(packName, config, new ResultCallback() {
            @Override
            public void onResult(int statusCode, Error error, String content) {
                callback.finish(packName, error == null ? new com.taobao.zcachecorewrapper.model.Error()
                        : new com.taobao.zcachecorewrapper.model.Error(error));
            }
        });
    }

    /** Asks the pack server for the pack's config, then fetches its zip; done is told null on success, else the error. */
    private void updateOne(final String pack, ZCacheConfig config, final ResultCallback done) {
        ProxyRequest request = new ProxyRequest();
        request.url = config.configPrefixRelease + pack + ".json";
        request.timeout = 15;
        final String zipPrefix = config.zipPrefixRelease;
        proxy.sendRequest(request, new ResultCallback() {
            @Override
            public void onResult(int statusCode, Error error, String content) {
                if (error == null && statusCode == 200 && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(zipPrefix)) {
                    fetchZip(pack, zipPrefix, done);
                    return;
                }
                proxy.log(LogLevel.Warn, MODULE, "update " + pack + " failed: " + statusCode
                        + (error == null ? "" : " " + error.getMessage()));
                done.onResult(statusCode, error != null ? error : new Error(statusCode, "no config for " + pack), null);
            }
        });
    }

    private void fetchZip(final String pack, String zipPrefix, final ResultCallback done) {
        root.mkdirs();
        final File zip = new File(root, pack + ".zip.tmp");
        ProxyRequest request = new ProxyRequest();
        request.url = zipPrefix + pack + ".zip";
        request.timeout = 15;
        request.tempFilePath = zip.getPath();
        proxy.sendRequest(request, new ResultCallback() {
            @Override
            public void onResult(int statusCode, Error error, String content) {
                Error outcome = null;
                try {
                    if (error == null && statusCode == 200) {
                        unzip(zip, new File(root, pack));
                        proxy.onPackUpdated(pack);
                    } else {
                        proxy.log(LogLevel.Warn, MODULE, "zip of " + pack + " failed: " + statusCode);
                        outcome = error != null ? error : new Error(statusCode, "no zip for " + pack);
                    }
                } catch (IOException e) {
                    proxy.log(LogLevel.Error, MODULE, "unzip " + pack + " failed: " + e);
                    outcome = new Error(1004, e.toString());
                } finally {
                    zip.delete();
                    done.onResult(statusCode, outcome, null);
                }
            }
        });
    }

    private void packDone(AtomicInteger pending, AtomicInteger updated) {
        if (pending.decrementAndGet() == 0) {
            finishFirstQueue(updated.get());
        }
    }

    /** Replaces the pack's folder with the zip's entries. */
    private static void unzip(File zip, File dir) throws IOException {
        File staging = new File(dir.getPath() + ".new");
        delete(staging);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(staging, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
        delete(dir);
        if (!staging.renameTo(dir)) {
            throw new IOException("cannot install " + dir);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private void finishFirstQueue(int count) {
        synchronized (packs) {
            if (firstQueueDone) {
                return;
            }
            firstQueueDone = true;
        }
        proxy.onFirstUpdateQueueFinished(count);
    }
}
