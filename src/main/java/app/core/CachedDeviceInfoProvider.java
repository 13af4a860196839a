/*
 * Supplies a ReportAdapter whose a(Context) answers from one static app.media.a shared by every
 * instance, seeded with "0" in both fields at class load, and hands each caller a fresh object
 * filled from it.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter;

public class CachedDeviceInfoProvider implements ReportAdapter {
    public static transient volatile IpChange $ipChange;

    private static long lastFetchTime = 0;
    private static long cacheDuration = 15 * 60 * 1000;     // 15min
    /**
     * Shared by all instances; the static block below sets both fields to "0" once, when the class
     * loads.
     */
    private static app.media.a cachedInfo = new app.media.a();
    static {
        cachedInfo.a = "0";
        cachedInfo.b = "0";
    }

    @Override
    public app.media.a a(Context context) {
        // A non-null $ipChange takes over the call, and its result is returned in place of the
        // cached copy.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (app.media.a)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c$a;", new Object[]{this, context});
        }

        // 返回缓存信息的副本
        app.media.a request = new app.media.a();
        // Copying into a new object means a caller that edits the returned fields cannot change
        // the shared cachedInfo.
        request.b = cachedInfo.b;
        request.a = cachedInfo.a;

        return request;
    }
}
