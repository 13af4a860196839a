package com.alibaba.aliweex.hc;

import android.content.Context;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.adapter.component.WXWVWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * The page instance of a multi-tab bundle page: it keeps its tabs' web views under their tab
 * item ids (HCWXWVWeb registers itself), so the tab bar shows the selected tab's page and hides
 * the others.
 */
public class BundleInstance extends AliWXSDKInstance {
    private final Map<String, WXWVWeb> webs = new HashMap<String, WXWVWeb>();

    public BundleInstance(Context context, String bundleUrl) {
        super(context, bundleUrl);
    }

    public void registerWeb(String itemId, WXWVWeb web) {
        webs.put(itemId, web);
    }

    public WXWVWeb getWeb(String itemId) {
        return webs.get(itemId);
    }
}
