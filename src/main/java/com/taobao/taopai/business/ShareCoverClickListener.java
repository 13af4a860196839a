/*
 * Forwards clicks to the share-cover activity's onConfirmClick, passing the clicked view along.
 * When the static $ipChange hook is set, the click goes through ipc$dispatch instead.
 */
package com.taobao.taopai.business;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareCoverClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Held strongly, so the activity stays reachable for as long as the view keeping this listener
     * does.
     */
    private final ShareVideoCoverActivity activity;

    public ShareCoverClickListener(ShareVideoCoverActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.activity.onConfirmClick(v);
        } else {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        }
    }
}
