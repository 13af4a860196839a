/*
 * Serves cached combined-resource responses for H5 pages and coordinates data prefetch for page
 * URLs. The four-argument a checks a config switch, a Referer whitelist and a resource-group
 * whitelist, then asks PackageRepository for one stream holding the requested resources and
 * records a hit or a miss in AppMonitor. On a miss it schedules a delayed background fetch whose
 * package group ends up in PageResourceCache, so later requests can hit. The two-argument a
 * reports whether a URL may be prefetched, and markPrefetching records in-flight pre-prefetches in
 * prefetchingUrls; the three-argument a runs the prefetch and clears that record when a callback
 * arrives. Keys for that map come from buildCacheKey, and every method first hands off to
 * $ipChange when it is set.
 */
package com.alibaba.aliweex.hc.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.ConfigAdapter;
import com.alibaba.aliweex.WeexRuntime;
import com.alibaba.aliweex.hc.cache.Package.PackageGroup;
import com.alibaba.aliweex.hc.cache.PrefetchClient.PrefetchFailureCallback;
import com.alibaba.aliweex.hc.cache.PrefetchClient.PrefetchSuccessCallback;
import com.alibaba.aliweex.plugin.WorkFlow;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;
import com.taobao.weaver.prefetch.PrefetchType;
import com.taobao.weaver.prefetch.f;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 实现 H5 资源缓存和预加载
 */
public class H5PageCache implements android.taobao.windvane.cache.b, com.taobao.weaver.prefetch.d {
    /**
     * When non-null, each method below passes its arguments to ipc$dispatch and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by buildCacheKey output; an entry holding true means a pre-prefetch for that key is in
     * flight. Entries are removed by the prefetch callbacks or by the 5-second timer in
     * markPrefetching.
     */
    private HashMap<String, Boolean> prefetchingUrls = new HashMap<String, Boolean>();

    public H5PageCache() {
    }

    @Override
    public InputStream a(final String[] resPaths, String url, Map<String, String> queryPairs, Map<String, String> httpHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (InputStream) ipChange.ipc$dispatch("a.([Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/util/Map;)Ljava/io/InputStream;", new Object[]{this, resPaths, url, queryPairs, httpHeaders});
        } else {
            if (CacheLogSwitch.initStatus) {
                TLog.logd("Page_Cache", "WBAsyncRender loadRequest enter");
            }
            if (!this.isH5CacheEnabled()) {
                return null;
            } else if (!this.isRefererWhitelisted(httpHeaders)) {
                return null;
            } else {
                if (resPaths != null && resPaths.length > 0) {
                    // isResGroupWhitelisted is only reached after isRefererWhitelisted passed, so
                    // httpHeaders is non-null and holds a non-empty Referer for the rest of this
                    // branch.
                    final boolean skipCache = !this.isResGroupWhitelisted(url);
                    if (CacheLogSwitch.initStatus) {
                        TLog.logd("Page_Cache", "WBAsyncRender loadRequest check res group skipCache:" + skipCache);
                    }
                    if (skipCache) {
                        return null;
                    } else {
                        if (!url.startsWith("http://")) {
                            url = Uri.parse(url).buildUpon().scheme("http").toString();
                        }
                        String resBasePath = url.substring(0, url.indexOf("??"));
                        // 去掉 "http:" 协议头
                        if (!TextUtils.isEmpty(resBasePath) && resBasePath.startsWith("http:")) {
                            resBasePath = resBasePath.substring("http:".length());
                        }
                        // Final copies so that the anonymous WorkFlow actions below can capture
                        // the base path and package name.
                        final String basePath = resBasePath;
                        final String packageName = Package.parseName(url);
                        // The repository receives the Referer, the package name, the relative
                        // paths and the scheme-less base; a null result is treated as a cache
                        // miss.
                        InputStream inputStream = PackageRepository.getInstance().loadResources(httpHeaders.get("Referer"), packageName, resPaths, basePath);
                        if (CacheLogSwitch.initStatus) {
                            TLog.logd("Page_Cache", url + " get cache " + (inputStream != null));
                        }
                        String monitorPage = "";
                        if (!TextUtils.isEmpty(httpHeaders.get("Referer"))) {
                            Uri refUri = Uri.parse(httpHeaders.get("Referer"));
                            String pid = refUri.getQueryParameter("wh_pid");
                            Uri.Builder builder = refUri.buildUpon().clearQuery().scheme("");
                            if (!TextUtils.isEmpty(pid)) {
                                builder.appendPath(pid);
                            }
                            monitorPage = builder.toString();
                            if (monitorPage.startsWith("://")) {
                                monitorPage = monitorPage.substring("://".length());
                            }
                        }
                        // A hit is counted with value 1.0 and a miss with 0.0 under the same page
                        // name, so their average gives the hit rate per page.
                        if (inputStream != null) {
                            AppMonitor.Counter.commit("ClientCache", "pageRes", monitorPage, 1.0D);
                            return inputStream;
                        } else {
                            AppMonitor.Counter.commit("ClientCache", "pageRes", monitorPage, 0.0D);
                            // do to prefetch res
                            final Vector<Package.Info> infos = new Vector<Package.Info>();
                            // Runs after a 3000 ms delay, so the current request is answered at
                            // once with null and goes to the network. The first action fetches one
                            // group built from the requested paths; the second action stores the
                            // fetched groups.
                            WorkFlow.Work.make().delay(3000).next(new WorkFlow.Action<Void, ArrayList<PackageGroup>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public ArrayList<PackageGroup> call(Void data) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        return (ArrayList<PackageGroup>) ipChange.ipc$dispatch("a.(Ljava/lang/Void;)Ljava/util/ArrayList;", new Object[]{this, data});
                                    }
                                    for (int i = 0; i < resPaths.length; ++i) {
                                        String resPath = resPaths[i];
                                        Package.Info info = new Package.Info();
                                        info.relpath = resPath;
                                        // The absolute path is the base plus the relative path,
                                        // e.g. "//h/" + "mui/a.js" gives "//h/mui/a.js", while
                                        // relpath keeps "mui/a.js".
                                        info.path = basePath + resPath;
                                        infos.add(info);
                                    }
                                    ArrayList<PackageGroup> groups = new ArrayList<PackageGroup>();
                                    PackageGroup group = new PackageGroup();
                                    group.meta.name = packageName;
                                    group.resources = infos;
                                    group.baseUrl = basePath;
                                    groups.add(group);
                                    // The result of fetchPackageGroups becomes the input of the
                                    // next action.
                                    return PackageRepository.getInstance().fetchPackageGroups(groups);
                                }
                            }).next(new WorkFlow.Action<ArrayList<PackageGroup>, Void>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public Void call(ArrayList<PackageGroup> packageGroups) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        return (Void) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/lang/Void;", new Object[]{this, packageGroups});
                                    }
                                    PageResourceCache.getInstance().cachePackageGroups(packageGroups);
                                    return null;
                                }
                            }).start();
                        }
                        if (CacheLogSwitch.initStatus) {
                            TLog.logd("Page_Cache", "WBAsyncRender loadRequest skip mod cache end");
                        }
                        // Only the miss path reaches this line, so the value returned is null.
                        return inputStream;
                    }
                } else {
                    // A request without resource paths is not a combined request and never uses
                    // this cache.
                    if (CacheLogSwitch.initStatus) {
                        TLog.logd("Page_Cache", "WBAsyncRender loadRequest skip mod cache end");
                    }
                    return null;
                }
            }
        }

    }

    @Override
    public f a(String url, Map<String, Object> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (f) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/weaver/prefetch/f;", new Object[]{this, url, extras});
        } else {
            f prefetchInfo = new f();
            prefetchInfo.a = PrefetchType.NOT_SUPPORTED;
            if (PrefetchClient.getInstance().isPrefetchSupported(url, true)) {
                // markPrefetching also records the URL as in flight when it returns false, so
                // calling this method twice for a pre-prefetch URL within the timeout gives
                // NOT_SUPPORTED the second time.
                if (!markPrefetching(url)) {
                    String pid = Uri.parse(url).getQueryParameter("wh_pid");
                    if (!TextUtils.isEmpty(pid)) {
                        prefetchInfo.b = pid;
                    }
                    if (CacheLogSwitch.initStatus) {
                        TLog.logd("Page_Cache", "support prefetch");
                    }
                    prefetchInfo.a = PrefetchType.SUPPORTED;
                }
            }
            return prefetchInfo;
        }
    }

    @Override
    public String a(final String url, Map<String, Object> extras, final com.taobao.weaver.prefetch.b callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Lcom/taobao/weaver/prefetch/b;)Ljava/lang/String;", new Object[]{this, url, extras, callback});
        } else {

            if (WeexRuntime.getInstance().getApplication() != null) {
                // Start time in milliseconds, later subtracted from the time of the success
                // callback to report its cost.
                final long traceId = System.currentTimeMillis();
                Context context = WeexRuntime.getInstance().getContext();
                if (context != null) {
                    String userAgent = (String) extras.get("userAgent");
                    if (CacheLogSwitch.initStatus) {
                        TLog.logd("Page_Cache", "start prefetch data");
                    }
                    PrefetchClient.getInstance().prefetch(context, true, url, userAgent, new PrefetchSuccessCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(Object data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, data});
                            } else {
                                super.onSuccess(data);
                                // A JSONObject result goes into field d and a String result into
                                // field e, both with field a set to 0; any other type is reported
                                // to the callback with code "-199".
                                if (data instanceof JSONObject) {
                                    com.taobao.weaver.prefetch.c result = new com.taobao.weaver.prefetch.c();
                                    result.d = (JSONObject) data;
                                    result.a = 0;
                                    callback.a(result);
                                    long costTime = System.currentTimeMillis() - traceId;
                                    if (CacheLogSwitch.initStatus) {
                                        TLog.logd("Page_Cache", "prefetch data success callback time:" + costTime);
                                    }
                                    // The traceId forwarded here is read from the JSON body, while
                                    // the String branch forwards null.
                                    CallbackHandlers.getInstance().onPrefetchSuccess(url, costTime, ((JSONObject) data).getString("traceId"));
                                } else if (data instanceof String) {
                                    com.taobao.weaver.prefetch.c result1 = new com.taobao.weaver.prefetch.c();
                                    result1.e = (String) data;
                                    result1.a = 0;
                                    callback.a(result1);
                                    long costTime1 = System.currentTimeMillis() - traceId;
                                    if (CacheLogSwitch.initStatus) {
                                        TLog.logd("Page_Cache", "prefetch data success callback time:" + costTime1);
                                    }
                                    CallbackHandlers.getInstance().onPrefetchSuccess(url, costTime1, null);
                                } else {
                                    callback.a("-199", "callback data format error");
                                }

                                // Clears the in-flight mark so that another prefetch of the same
                                // page may start. Only pre-prefetch URLs were marked by
                                // markPrefetching, so only they are cleared.
                                if (H5PageCache.this.isPreprefetchUrl(url)) {
                                    String key = H5PageCache.this.buildCacheKey(url);
                                    if (!TextUtils.isEmpty(key)) {
                                        H5PageCache.this.prefetchingUrls.remove(key);
                                    }
                                }
                            }
                        }
                    }, new PrefetchFailureCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onFailure(Object data) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, data});
                            } else {
                                super.onFailure(data);
                                // Every failure is reported as "-198" whatever the failure data
                                // holds, and the in-flight mark is cleared just as on success.
                                callback.a("-198", "request data error");
                                if (H5PageCache.this.isPreprefetchUrl(url)) {
                                    String key = H5PageCache.this.buildCacheKey(url);
                                    if (!TextUtils.isEmpty(key)) {
                                        H5PageCache.this.prefetchingUrls.remove(key);
                                    }
                                }
                            }
                        }
                    });
                }
            }
            return url;
        }
    }

    /**
     * A null or empty URL is never treated as pre-prefetch.
     */
    private boolean isPreprefetchUrl(String url) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, url}) : !TextUtils.isEmpty(url) ? this.isPreprefetchEnabled(Uri.parse(url)) : false;
    }

    /**
     * A wh_preprefetch query parameter enables pre-prefetch for one URL; Android reads it as false
     * only for "false" or "0". Without it, the global config value must be exactly "true".
     */
    public boolean isPreprefetchEnabled(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Z", new Object[]{this, uri});
        } else {
            boolean enable = uri.getBooleanQueryParameter("wh_preprefetch", false);
            if (!enable) {
                ConfigAdapter adapter = WeexRuntime.getInstance().getConfigAdapter();
                enable = adapter != null ? "true".equals(adapter.getConfig("weex_async", "preprefetch_h5_enable", "false")) : false;
            }

            return enable;
        }
    }

    /**
     * Returns true only when a pre-prefetch URL's key is already marked as in flight. Otherwise it
     * marks the key and returns false. URLs that are not pre-prefetch, or whose key is empty,
     * return false and store nothing.
     */
    private boolean markPrefetching(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, url});
        } else {
            if (this.isPreprefetchUrl(url)) {
                final String key = this.buildCacheKey(url);
                if (!TextUtils.isEmpty(key)) {
                    Boolean value = this.prefetchingUrls.get(key);
                    boolean isPrefetching = value != null ? value : false;
                    if (!isPrefetching) {
                        // A fresh Boolean instance gives this mark its own identity. The timer
                        // compares with == and so removes only this mark: if a callback cleared it
                        // and a newer prefetch put its own mark under the key, the newer mark
                        // stays.
                        final Boolean mark = new Boolean(true);
                        this.prefetchingUrls.put(key, mark);
                        // Expires the mark after 5000 ms, so a prefetch whose callback never
                        // arrives does not block that page for good.
                        WorkFlow.Work.make().delay(5000).next(new WorkFlow.Action<Void, Void>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public Void call(Void data) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    return (Void) ipChange.ipc$dispatch("a.(Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, data});
                                } else {
                                    if (H5PageCache.this.prefetchingUrls.get(key) == mark) {
                                        H5PageCache.this.prefetchingUrls.remove(key);
                                    }
                                    return null;
                                }
                            }
                        }).start();
                    }
                    return isPrefetching;
                }
            }
            return false;
        }
    }

    private String buildCacheKey(String url) { // url 重新拼装
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else {
            String key = null;
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String pid = uri.getQueryParameter("wh_pid");
                    Uri.Builder builder = uri.buildUpon().clearQuery().scheme("");
                    if (!TextUtils.isEmpty(pid)) {
                        builder.appendPath(pid);
                    }

                    key = builder.toString();
                    // An empty scheme still makes the builder print "://" before the authority, so
                    // that prefix is cut off.
                    if (key.startsWith("://")) {
                        key = key.substring("://".length());
                    }
                }
            }
            return key;
        }
    }

    private boolean isResGroupWhitelisted(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, url});
        } else {
            ConfigAdapter adapter = WeexRuntime.getInstance().getConfigAdapter();
            if (adapter != null) {
                // The config value is a comma-separated list of fragments, with the default used
                // when the key is absent; without a config adapter no group is whitelisted.
                String whiteListStr = adapter.getConfig("weex_async", "h5_res_group_white_list2", "/??pcom/,/??mui/,/??pmod/,/pcom/,/mui/,/pmod/,/zebra-pages/");
                String[] whiteList = whiteListStr.split(",");

                for (String value : whiteList) {
                    if (url.contains(value)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    private boolean isH5CacheEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        } else {
            ConfigAdapter adapter = WeexRuntime.getInstance().getConfigAdapter();
            // Only the exact string "true" enables the cache; a missing adapter or any other value
            // keeps it off.
            return adapter != null ? "true".equals(adapter.getConfig("weex_async", "h5_cache_enable3", "false")) : false;
        }
    }

    private boolean isRefererWhitelisted(Map<String, String> httpHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Z", new Object[]{this, httpHeaders});
        } else {
            if (httpHeaders != null) {
                String referer = httpHeaders.get("Referer");
                if (!TextUtils.isEmpty(referer)) {
                    Uri uriReferer = Uri.parse(referer);
                    if (uriReferer != null) {
                        String refererUrl = uriReferer.getHost() + uriReferer.getPath();
                        if (!TextUtils.isEmpty(refererUrl)) {
                            ConfigAdapter adapter = WeexRuntime.getInstance().getConfigAdapter();
                            if (adapter != null) {
                                String whiteListStr = adapter.getConfig("weex_async", "h5_res_referer_white_list", "pages.store.example/wow/a/act");
                                String[] whiteList = whiteListStr.split(",");

                                for (String referer1 : whiteList) {
                                    // Each comma-separated entry is matched as a substring of host
                                    // plus path, and the first match accepts the Referer.
                                    if (refererUrl.contains(referer1)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }
    }
}
