// Stand-in for com.taobao.message.zhouyi.business.ZyPluginModel, a class that the first commit uses and holds in no file of its package, written from its callers: One plug-in: whether the user may see it, its bundle, and the data handed to its proxy.
package com.taobao.message.zhouyi.business;

import com.alibaba.fastjson.JSONObject;

/**
 * One plug-in: whether the user may see it, its bundle, and the data handed to its proxy.
 */
public class ZyPluginModel {
    public boolean auth;
    public ClientBundleItem clientBundleItem;
    public JSONObject proxyParam;
    public JSONObject proxyData;

    /**
     * The bundle that fills a placeholder: its name, its type ("weex" or "native") and, for weex,
     * the identity of its page.
     */
    public static class ClientBundleItem {
        public String bundleName;
        public String type;
        public String identify;
    }
}
