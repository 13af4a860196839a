// Stand-in for com.taobao.homeai.dovecontainer.broadcast.ShareDialogBroadcastReceiver, a class that the first commit uses and holds in no file of its package, written from its callers: Resumes the page's video once a share dialog opened over it closes ("action.share_dialog_close").
package com.taobao.homeai.dovecontainer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.DismissHost;

/**
 * Resumes the page's video once a share dialog opened over it closes ("action.share_dialog_close").
 */
public class ShareDialogBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_SHARE_DIALOG_CLOSE = "action.share_dialog_close";

    private final DismissHost page;

    public ShareDialogBroadcastReceiver(DismissHost page) {
        this.page = page;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_SHARE_DIALOG_CLOSE.equals(intent.getAction())) {
            page.resumePlay();
        }
    }
}
