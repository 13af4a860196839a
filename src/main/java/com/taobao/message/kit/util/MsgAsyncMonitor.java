package com.taobao.message.kit.util;

import java.util.List;

/**
 * Monitor points registered and committed through MsgMonitor (the ConfigManager's monitor).
 */
public class MsgAsyncMonitor {

    public static void register(String module, String monitorPoint, List<String> dimensionSet, List<String> measureSet) {
        MsgMonitor.register(module, monitorPoint, dimensionSet, measureSet);
    }
}
