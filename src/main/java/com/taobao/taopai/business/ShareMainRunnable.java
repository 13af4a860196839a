/*
 * Defers a call to the share activity's showPreviewSurface until an executor or handler runs this
 * runnable.
 */
package com.taobao.taopai.business;

public final class ShareMainRunnable implements Runnable {
    private final ShareMainNewActivity activity;

    public ShareMainRunnable(ShareMainNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showPreviewSurface();
    }
}
