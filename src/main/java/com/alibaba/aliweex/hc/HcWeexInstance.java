/*
 * Prefetches cacheable bundle sources and adds cache parameters to the render options before
 * handing rendering to the superclass. The constructor reads cache parameters and URLs from
 * CacheManager once, and each render reuses them; a ref-keyed map holds web components.
 */
package com.alibaba.aliweex.hc;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.alibaba.aliweex.hc.cache.CacheManager;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.m;

import java.util.HashMap;
import java.util.Map;

public class HcWeexInstance extends AliWXSDKInstance {
    private Map<String, WXWVWeb> webs = new HashMap<String, WXWVWeb>();
    private HashMap<String, Object> cacheParams;
    private String[] cacheUrls;

    public HcWeexInstance(Context context, String bundleUrl) {
        super(context, bundleUrl);
        // Read once here; every later render and cacheability check uses these same references.
        cacheParams =  CacheManager.getInstance().getCacheParams(false);
        cacheUrls = CacheManager.getInstance().getCacheUrls(false);
    }

    @Override
    public void a(String template, String source, Map<String, Object> opts, String jsonInitData, WXRenderStrategy flag) {
        // The prefetch starts before the superclass call and uses the source, while only the
        // options receive the cache parameters.
        resolveUrl(source);
        super.a(template, source, mergeCacheParams(opts), jsonInitData, flag);
    }

    @Override
    public m d() {
        // Builds this subclass rather than the base type, so the copy keeps the cache handling.
        HcWeexInstance instance = new HcWeexInstance(J(), a);
        instance.a(b());
        return instance;
    }

    /**
     * merge cache params
     */
    private Map<String, Object> mergeCacheParams(Map<String, Object> opts) {
        if (cacheParams != null) {
            if (opts == null) {
                opts = new HashMap<String, Object>();
            }
            // On a key clash the cache value wins, so opts {x:1} with params {x:2} gives x=2. A
            // non-null opts map is changed in place, and null cacheParams returns opts unchanged.
            opts.putAll(cacheParams);
        }
        return opts;
    }

    // Prefetches the source when it is configured for caching; debug builds may substitute it via "mock_url".
    private void resolveUrl(String source) {
        if (CacheManager.getInstance().isCacheable(cacheParams, cacheUrls, source)) {
            String tempUrl = source;
            if (WXEnvironment.isApkDebugable()) {
                String mockUrl = Uri.parse(tempUrl).getQueryParameter("mock_url");
                if (!TextUtils.isEmpty(mockUrl)) {
                    tempUrl = mockUrl;
                }
            }
            CacheManager.getInstance().prefetch(J(), I(), tempUrl);
        }
    }

    public WXWVWeb getWeb(String ref) {
        return webs.get(ref);
    }

    /**
     * Putting a ref that is already present replaces the earlier web.
     */
    public void putWeb(String ref, WXWVWeb web) {
        webs.put(ref, web);
    }
}
