/*
 * Delegates clipboard copying and item sharing to the share adapter held by AdapterHub. Each call
 * is skipped when the context is null.
 */
package app.core;

import app.media.AdapterHub;

import android.app.Activity;
import android.content.Context;

import com.taobao.android.detail.datasdk.protocol.adapter.core.IShareAdapter;
import com.taobao.android.detail.datasdk.protocol.model.share.ShareModel;

import java.util.HashMap;

public class ShareUtil {

    /**
     * The context parameter plays no part in the lookup, so every caller receives the same adapter
     * from AdapterHub.
     */
    private static IShareAdapter getShareAdapter(Context context) {
        return AdapterHub.getShareAdapter();
    }

    public static void copyToClipboard(Context context, String clipboardText, String copyDesc) {
        IShareAdapter clipboard = getShareAdapter(context);
        if (context != null) {
            clipboard.copyToClipBoard(context, clipboardText, copyDesc);
        }
    }

    /**
     * The extras map is passed through unchanged to the adapter.
     */
    public static void shareItem(Activity context, ShareModel shareModel, HashMap<String, String> extraInfo) {
        IShareAdapter shareSelected = getShareAdapter(context);
        if (context != null) {
            shareSelected.shareItem(context, shareModel, extraInfo);
        }
    }
}
