// Stand-in for the mini-app app-info engine's hot-replace setting (com.alibaba.triver.appinfo.core.b): how long, in seconds, a hot-replaced package stays in force (the engine's default, 30 minutes)
package com.alibaba.triver.appinfo.core;

public class b {
    private static final long HOT_REPLACE_SECONDS = 30 * 60;

    public static long a() {
        return HOT_REPLACE_SECONDS;
    }
}
