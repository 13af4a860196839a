/*
 * Runnable posted by removeViewsAsync, so removeViews detaches the guide views and cancels their
 * hide timers on the main thread.
 */
package com.taobao.taopai.stage.guide;

public class RemoveViewsTask implements Runnable {
    private final GuideShowView controller;

    public RemoveViewsTask(GuideShowView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.removeViews();
    }
}
