// Stand-in for the device-monitor insight tool (com.taobao.android.dm.insight.InsightManager): a debug tool that is not rebuilt; init logs its start.
package com.taobao.android.dm.insight;

import android.util.Log;

public class InsightManager {
    private static final InsightManager INSTANCE = new InsightManager();

    public static InsightManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.i("InsightManager", "init");
    }
}
