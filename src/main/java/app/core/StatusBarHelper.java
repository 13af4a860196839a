/*
 * Gets the status bar height in the units the app adapter from AdapterHub reports. When no adapter
 * is available, it falls back to 0.
 */
package app.core;

import app.media.AdapterHub;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;

public class StatusBarHelper {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    public static int getStatusBarHeight(Context context) {
        IpChange ipChange = $ipChange;

        if (ipChange != null) return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();

        IAppAdapter appAdapter = AdapterHub.getAppAdapter();

        if (appAdapter != null) {
            return appAdapter.getStatusBarHeight();
        }

        // Callers cannot tell a missing adapter apart from a real height of zero.
        return 0;
    }
}
