/*
 * Runnable that calls onSaveFailed on its ShareVideoCoverActivity when run, holding nothing
 * besides that activity.
 */
package com.taobao.taopai.business;

public class CoverRefreshTask implements Runnable {

    private final ShareVideoCoverActivity activity;

    public CoverRefreshTask(ShareVideoCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSaveFailed();
    }
}
