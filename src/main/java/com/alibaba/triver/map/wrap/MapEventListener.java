/*
 * Callback through which the map wrapper hands JSON events upward.
 */
package com.alibaba.triver.map.wrap;

import com.alibaba.fastjson.JSONObject;

public abstract class MapEventListener {
    public abstract void onEvent(JSONObject eventData);
}
