/*
 * Defers a call to the edit activity's showSurfaceView until whatever executor or handler runs
 * this runnable invokes run.
 */
package com.taobao.taopai.business;

public final class EditVideoRunnable implements Runnable {
    private final TPEditVideoActivity activity;

    public EditVideoRunnable(TPEditVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showSurfaceView();
    }
}
