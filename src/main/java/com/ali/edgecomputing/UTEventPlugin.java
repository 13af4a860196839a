package com.ali.edgecomputing;

import com.ut.mini.module.plugin.UTPlugin;

import java.util.Map;

public class UTEventPlugin extends UTPlugin {
    @Override
    public int[] getAttentionEventIds() {
        // Only UT events with ids 2001 and 2101 are delivered to onEventDispatch.
        return new int[]{2001, 2101};
    }
    @Override
    public Map<String, String> onEventDispatch(final String pageName, final int eventId, final String arg1, final String arg2, final String arg3, final Map<String, String> argsdic) {
        if(DataCollector.UT_FETCH_OPEN) {
            // The record is posted to EventDispatcher's handler, so the UT callback does not wait
            // on ProtoDB. A failure there is only printed.
            EventDispatcher.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ProtoDB.instance().pageAndClickEvent(pageName, String.valueOf(eventId), arg1, arg2, arg3);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return null;
    }
}
