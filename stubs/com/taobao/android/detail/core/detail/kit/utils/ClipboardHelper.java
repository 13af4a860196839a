// Stand-in for com.taobao.android.detail.core.detail.kit.utils.ClipboardHelper, a class that the first commit uses and holds in no file of its package, written from its callers: Puts a text of the detail page on the system clipboard.
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts a text of the detail page on the system clipboard. */
public class ClipboardHelper {
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
