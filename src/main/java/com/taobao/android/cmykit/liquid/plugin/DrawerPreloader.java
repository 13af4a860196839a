/*
 * Turns queued drawer URLs into background mtop requests, at most once per id. If the boolean
 * resource switch is on, preloadAll walks preloadUrls on the calling thread, records each new id
 * in preloadedIds and hands each non-empty URL to Coordinator.execute. For a /drawer path, the
 * task sends its query parameters through a new MtopRequester with NetStrategy.CACHE_NET and the
 * id as flag value.
 */
package com.taobao.android.cmykit.liquid.plugin;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;

import java.util.HashMap;
import java.util.HashSet;

public class DrawerPreloader {

    public static transient volatile IpChange $ipChange;
    /**
     * Ids stay here after being sent; preloadedIds alone prevents repeats.
     */
    private ArrayMap<Long, String> preloadUrls = new ArrayMap<>();
    private HashSet<Long> preloadedIds = new HashSet<>();

    public void preloadAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (isPreloadEnabled()) {
            for (int i = 0; i < preloadUrls.size(); i++) {
                final Long requestId = preloadUrls.keyAt(i);
                if (!preloadedIds.contains(requestId)) {
                    // The id is marked before its URL is checked, so an id with an empty URL is
                    // never retried.
                    this.preloadedIds.add(requestId);
                    final String realUrl = this.preloadUrls.get(requestId);
                    if (!TextUtils.isEmpty(realUrl)) {
                        Coordinator.execute(new Runnable() {
                            public transient volatile IpChange $ipChange;
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                Uri nativeUri = Uri.parse(realUrl);
                                // Only a path equal to /drawer, ignoring case, is sent; other URLs
                                // are dropped.
                                if ("/drawer".equalsIgnoreCase(nativeUri.getPath())) {
                                    final String msCode = nativeUri.getQueryParameter("msCode");
                                    final String pageName = nativeUri.getQueryParameter("pageName");
                                    String tag = "PageDrawer";
                                    // For example, pageName=home gives tag PageDrawer-home.
                                    if (!TextUtils.isEmpty(pageName)) {
                                        tag = tag + "-" + pageName;
                                    }
                                    HashMap<String, String> params = new HashMap<>();
                                    // Every query parameter, msCode and pageName included, is
                                    // forwarded. For a repeated name, getQueryParameter keeps its
                                    // first value.
                                    for (String paramName : nativeUri.getQueryParameterNames()) {
                                        params.put(paramName, nativeUri.getQueryParameter(paramName));
                                    }
                                    MtopRequester requestSender = new MtopRequester(msCode, null, tag);
                                    // The id becomes the flag value as decimal text, so id 42
                                    // gives "42".
                                    requestSender.sendWithStrategy(params, NetStrategy.CACHE_NET, String.valueOf(requestId));
                                }
                            }
                       });
                    }
                }
            }
        }
    }

    private boolean isPreloadEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return ResourceConfig.getBooleanRes(R.bool.drawer_pre_load_switch);
    }
}
