/*
 * Sends clipboard-copy and item-share requests to the IShareAdapter that AdapterHub supplies.
 * getShareAdapter is called first on each public call, and the adapter is used only when the given
 * context or activity is non-null. A null context or activity makes the request a silent no-op.
 */
package app.media;

import android.app.Activity;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;

import java.util.HashMap;

public class ShareFacade {
    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;

    /**
     * The context reaches only the patch hook; the normal path returns AdapterHub's adapter
     * whatever context is given.
     */
    private static IShareAdapter getShareAdapter(Context context) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            Object result = ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/android/detail/datasdk/protocol/adapter/core/IShareAdapter;", new Object[]{context});
            return (IShareAdapter) result;
        }
        return AdapterHub.getShareAdapter();
    }

    public static void copyToClipboard(Context context, String text, String label) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, text, label});
            return;
        }
        IShareAdapter adapter = getShareAdapter(context);
        // With a null context nothing is copied; text and label are not checked, so null values go
        // to the adapter as they are.
        if (context != null) {
            adapter.copyToClipBoard(context, text, label);
        }
    }

    public static void shareItem(Activity activity, ShareModel shareModel, HashMap<String, String> attrInfo) {
        IpChange ipChange = $ipChange;
        if ((ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/detail/datasdk/protocol/model/share/ShareModel;Ljava/util/HashMap;)V", new Object[]{activity, shareModel, attrInfo});
            return;
        }
        IShareAdapter adapter = getShareAdapter(activity);
        // A null activity means no share happens; shareModel and attrInfo are passed through
        // unchecked and may be null.
        if (activity != null) {
            adapter.shareItem(activity, shareModel, attrInfo);
        }
    }
}
