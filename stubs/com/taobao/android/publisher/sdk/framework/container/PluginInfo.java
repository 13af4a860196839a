// the publisher SDK's plug-in entry (com.taobao.android.publisher.sdk.framework.container.PluginInfo, in no file): one item of a container's plug-in list: the plug-in's name, its icon (a drawable's name, for the toolbar's items) and its params.
package com.taobao.android.publisher.sdk.framework.container;

import com.alibaba.fastjson.JSONObject;

public class PluginInfo {
    public String name;
    public String icon;
    public JSONObject params;
}
