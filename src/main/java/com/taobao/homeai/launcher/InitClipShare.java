package com.taobao.homeai.launcher;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Watches the clipboard for shared links while the app runs: each change is kept as the last clip.
 */
public class InitClipShare implements Serializable {

    public static volatile CharSequence lastClip;

    public void init(Application application, HashMap<String, Object> extras) {
        final ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.addPrimaryClipChangedListener(() -> {
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                lastClip = clipboard.getPrimaryClip().getItemAt(0).getText();
            }
        });
    }
}
