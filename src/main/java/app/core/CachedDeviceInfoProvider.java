package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.c;

public class CachedDeviceInfoProvider implements c {
    public static transient volatile IpChange $ipChange;

    private static long lastFetchTime = 0;
    private static long cacheDuration = 15 * 60 * 1000;     // 15min
    private static c.a cachedInfo = new c.a();
    static {
        cachedInfo.a = "0";
        cachedInfo.b = "0";
    }

    @Override
    public c.a a(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (c.a)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/detail/datasdk/protocol/adapter/optional/c$a;", new Object[]{this, context});
        }

        // 返回缓存信息的副本
        c.a request = new c.a();
        request.b = cachedInfo.b;
        request.a = cachedInfo.a;

        return request;
    }
}
