/*
 * Abstract receiver for map events, each delivered as one JSONObject to onEvent.
 */
package com.alibaba.triver.triver.map;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class MapEventCallback {
    public static transient volatile IpChange $ipChange;

    public abstract void onEvent(JSONObject param);
}
