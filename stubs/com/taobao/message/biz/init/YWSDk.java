// Stand-in for the older IM (WangXin) SDK's entry: it keeps the app, app id and key it is started with and the accounts whose data it was set up for, and tells whether it has been started.
package com.taobao.message.biz.init;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class YWSDk {
    private static volatile boolean sInited;
    private static Context sContext;
    private static int sAppId;
    private static String sAppKey;
    /** The data source set up for each account identifier. */
    private static final Map<String, String> sData = new HashMap<>();

    public static void aliInit(Context context, int appId, String appKey) {
        sContext = context;
        sAppId = appId;
        sAppKey = appKey;
        sInited = true;
    }

    public static void initData(String identifier, String dataSource) {
        synchronized (sData) {
            sData.put(identifier, dataSource);
        }
    }

    public static boolean ywSdkHasInited() {
        return sInited;
    }
}
