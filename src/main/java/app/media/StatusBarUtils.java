/*
 * Returns the status bar height reported by the app adapter from AdapterHub, or 0 when no adapter
 * is registered.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IAppAdapter;

public class StatusBarUtils {
    public static transient volatile IpChange $ipChange;

    public static int getStatusBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        IAppAdapter appAdapter = AdapterHub.getAppAdapter();
        if (appAdapter != null) {
            return appAdapter.getStatusBarHeight();
        }
        // The context argument is not used on this path; only the adapter's own value counts.
        return 0;
    }
}
