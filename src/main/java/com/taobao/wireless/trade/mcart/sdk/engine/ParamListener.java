package com.taobao.wireless.trade.mcart.sdk.engine;

import com.alibaba.fastjson.JSONObject;

/**
 * Told, after each full cart answer is parsed, the answer's top-level section under the key it was
 * registered for (null when the answer has none).
 */
public interface ParamListener {
    void onParams(String key, JSONObject params);
}
