// Stand-in for the mini-app kit's clipboard helper (com.alibaba.triver.kit.api.utils.ClipboardUtils): puts text on the system clipboard.
package com.alibaba.triver.kit.api.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
