/*
 * Supplies report settings as a fresh copy of a static default whose two fields are both set to
 * "0" in the static initializer.
 */
package app.media;

import android.content.Context;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter;

public class TimedConfigProvider implements ReportAdapter {
    private static long lastUpdateTime;
    private static long cacheDurationMs; // 15 分钟

    private static a defaultConfig;

    //默认配置
    static {
        // 15 × 60 × 1000 gives 900,000 milliseconds.
        cacheDurationMs = 15 * 60 * 1000;
        defaultConfig = new a();
        defaultConfig.a = "0";
        defaultConfig.b = "0";
    }

    @Override
    public a a(Context context) {
        // Each call returns a new instance, so a caller can change its copy without altering the
        // shared default.
        a result = new a();
        result.b = defaultConfig.b;
        result.a = defaultConfig.a;
        return result;
    }
}
