package com.taobao.avplayer.playercontrol.hiv;

import com.taobao.avplayer.DWContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's button events: their parameters (the player's, then the event's own) and their
 * commit through the player's tracking adapter.
 */
public class UtTracker {

    public static Map<String, String> buildParams(DWContext context, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>(context.getUTParams());
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }

    public static void track(DWContext context, String name, Map<String, String> params) {
        if (context.mUTAdapter != null) {
            context.mUTAdapter.commitEvent("DWVideo", "Button", name, context.getUTParams(), params);
        }
    }
}
