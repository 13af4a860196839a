package com.taobao.share.wvapi.servicebrige;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies a business's shared text to the clipboard, labelled with its title.
 */
public class a_2 {

    /**
     * False when there is no clipboard to copy to. The business id and content type say where the
     * text comes from; the copy itself does not depend on them.
     */
    public static boolean a(Context context, String bizId, String content, String title, String type) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(title, content));
        return true;
    }
}
