package com.taobao.message.service.base.conversation;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The figures of one listing of all conversations with their view maps (how many conversations,
 * how many view maps, how long the listing and its first data took), committed to the kit's
 * monitor as one stat.
 */
public class ViewMapMonitor {

    public static volatile int conversationSize;

    public static volatile int viewMapSize;

    public static volatile long loadConversationOnDataTime;

    public static void commit(int conversationSize, int viewMapSize, long useTime, long onDataTime) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor == null) {
            return;
        }
        Map<String, Double> measures = new HashMap<String, Double>();
        measures.put("conversationSize", (double) conversationSize);
        measures.put("viewMapSize", (double) viewMapSize);
        measures.put("useTime", (double) useTime);
        measures.put("onDataTime", (double) onDataTime);
        monitor.commitStat("DataSDK", "conversationViewMap", new HashMap<String, String>(), measures);
    }
}
