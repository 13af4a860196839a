package com.taobao.android.cmykit.pha.jsbridge;

import com.alibaba.fastjson.JSONObject;

public class JsBridgeCache {
    /**
     * Static and unsynchronized; one instance is shared by the whole process.
     */
    public static JSONObject sharedJson;
}
