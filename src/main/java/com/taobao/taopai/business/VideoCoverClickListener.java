/*
 * Click listener that passes the clicked view straight to the cover activity's onConfirmClick,
 * whatever view it is attached to.
 */
package com.taobao.taopai.business;

import android.view.View;

public final class VideoCoverClickListener implements View.OnClickListener {
    private final ShareVideoCoverActivity activity;

    public VideoCoverClickListener(ShareVideoCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onConfirmClick(view);
    }
}
