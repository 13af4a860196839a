/*
 * Reads the optional "tradeBefor" object from a detail node's JSON into a TradeBefore holding a
 * plugin id and a params object; the base DetailNode constructor handles the rest of the node
 * first.
 */
package com.taobao.android.detail.datasdk.model.datamodel.node;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class IsvCustomNode extends DetailNode {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null when the JSON has no "tradeBefor" key, so callers must null-check before use.
     */
    public TradeBefore tradeBefor;

    public IsvCustomNode(JSONObject node) {
        super(node);
        JSONObject tradeBeforNode = node.getJSONObject("tradeBefor");
        // Returning early keeps TradeBefore from ever being built with a null node.
        if (tradeBeforNode == null) {
            return;
        }
        tradeBefor = new TradeBefore(tradeBeforNode);
    }

    // Hot-patch dispatch hook; no super methods are routed here, so any call fails.
    public static Object ipc$super(IsvCustomNode node, String s, Object... os) throws InstantReloadException {
        // A null s throws NullPointerException here rather than InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/detail/datasdk/model/datamodel/node/IsvCustomNode"));
    }

    /**
     * Static nested class; instances are created in the IsvCustomNode constructor.
     */
    public static class TradeBefore{
        public static transient volatile IpChange $ipChange;
        public String pluginId;
        public JSONObject params;

        public TradeBefore(JSONObject node){
            // Missing keys leave pluginId or params null; no defaults are applied.
            pluginId = node.getString("pluginId");
            params = node.getJSONObject("params");
        }
    }
}
