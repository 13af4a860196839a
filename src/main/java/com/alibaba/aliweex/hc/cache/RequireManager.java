package com.alibaba.aliweex.hc.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.zcache.Error;
import com.taobao.zcache.PackUpdateFinishedCallback;
import com.taobao.zcache.PackUpdateNotifier;
import com.taobao.zcache.ZCacheProxyImpl;
import com.taobao.zcache.core.IZCacheCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Weex page's asynchronous require of its packages (the params' "packages": names of the web
 * cache's packs): the cache core is asked for them, and each page waiting on a pack hears its name
 * once the core has it, or the failure when the update ended in an error. Without the cache core
 * (the cache not started) a require fails at once.
 */
public class RequireManager {

    public interface RequireCallback {
        void onSuccess(String packageName);

        void onFailure();
    }

    private static final RequireManager INSTANCE = new RequireManager();

    private final Map<String, List<RequireCallback>> waiting = new HashMap<>();
    private final Set<String> watched = new HashSet<>();

    public static RequireManager getInstance() {
        return INSTANCE;
    }

    public void require(String pageName, String params, RequireCallback callback) {
        IZCacheCore core = ZCacheProxyImpl.getCacheCore();
        JSONObject request = JSON.parseObject(params);
        JSONArray packages = request == null ? null : request.getJSONArray("packages");
        if (core == null || packages == null || packages.isEmpty()) {
            callback.onFailure();
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            String name = packages.getString(i);
            names.add(name);
            wait(name, callback);
        }
        core.prefetch(names);
    }

    private synchronized void wait(String packName, RequireCallback callback) {
        List<RequireCallback> callbacks = waiting.get(packName);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            waiting.put(packName, callbacks);
        }
        callbacks.add(callback);
        if (watched.add(packName)) {
            PackUpdateNotifier.register(packName, new PackUpdateFinishedCallback() {
                @Override
                public void finish(String name, Error error) {
                    for (RequireCallback waiter : takeWaiting(name)) {
                        if (error == null) {
                            waiter.onSuccess(name);
                        } else {
                            waiter.onFailure();
                        }
                    }
                }
            });
        }
    }

    private synchronized List<RequireCallback> takeWaiting(String packName) {
        List<RequireCallback> callbacks = waiting.remove(packName);
        return callbacks != null ? callbacks : new ArrayList<RequireCallback>();
    }
}
