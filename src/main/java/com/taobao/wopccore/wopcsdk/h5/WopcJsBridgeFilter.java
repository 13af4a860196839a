/*
 * Filters WindVane bridge calls by page URL and plugin name: a returns true for three listed
 * plugins anywhere and for any plugin on pages outside the URL whitelist, while a whitelisted page
 * gets true only for the wopc plugin.
 */
package com.taobao.wopccore.wopcsdk.h5;

import android.taobao.windvane.jsbridge.i;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.UrlWhitelist;

public class WopcJsBridgeFilter extends i {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean a(String url, String plugin, String method, String params) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, url, plugin, method, params});
        }
        if ("WVDevelopTool".equals(plugin)) {
            return true;
        }
        if ("wopcMonitor".equals(plugin)) {
            return true;
        }
        if (TextUtils.equals("WVTBUserTrack", plugin)) {
            return true;
        }
        // For example, a whitelisted page calling WVCamera gets false, while the same call from a
        // page outside the whitelist gets true.
        if (UrlWhitelist.matches(url)) {
            return TextUtils.equals(WopcWVGateway.WV_API_NAME, plugin);
        } else {
            return true;
        }
    }

}
