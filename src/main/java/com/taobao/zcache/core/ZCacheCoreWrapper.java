package com.taobao.zcache.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.zcache.Error;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cache core: keeps the packs it is told of and asks the pack server, through its proxy, for
 * each pack's config. A pack whose config comes back is updated; the first queue reports how many.
 */
public class ZCacheCoreWrapper implements IZCacheCore {
    private static final String MODULE = "ZCache";
    private final IZCacheProxy proxy;
    private final Set<String> packs = new LinkedHashSet<>();
    private boolean firstQueueDone = false;
    private volatile boolean stopped = false;

    public ZCacheCoreWrapper(IZCacheProxy proxy, Context context) {
        this.proxy = proxy;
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
    public void stopUpdateQueue() {
        stopped = true;
    }

    private void runUpdateQueue(List<String> queue) {
        ZCacheConfig config = ZCacheQueueConfig2.getConfig();
        String prefix = config == null ? null : config.configPrefixRelease;
        if (TextUtils.isEmpty(prefix) || queue.isEmpty()) {
            // No pack server is known: nothing can be newer than what is kept.
            proxy.log(LogLevel.Info, MODULE, "update queue: no pack server, nothing updated");
            finishFirstQueue(0);
            return;
        }
        final AtomicInteger pending = new AtomicInteger(queue.size());
        final AtomicInteger updated = new AtomicInteger();
        for (final String pack : queue) {
            if (stopped) {
                pending.addAndGet(-1);
                continue;
            }
            ProxyRequest request = new ProxyRequest();
            request.url = prefix + pack + ".json";
            request.timeout = 15;
            proxy.sendRequest(request, new ResultCallback() {
                @Override
                public void onResult(int statusCode, Error error, String content) {
                    if (error == null && statusCode == 200 && !TextUtils.isEmpty(content)) {
                        updated.incrementAndGet();
                        proxy.onPackUpdated(pack);
                    } else {
                        proxy.log(LogLevel.Warn, MODULE, "update " + pack + " failed: " + statusCode
                                + (error == null ? "" : " " + error.getMessage()));
                    }
                    if (pending.decrementAndGet() == 0) {
                        finishFirstQueue(updated.get());
                    }
                }
            });
        }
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
