/*
 * Runnable posted by hideViewsAsync, so both guide views are hidden on the handler's main thread.
 */
package com.taobao.taopai.stage.guide;

public class HideViewsTask implements Runnable {
    private final GuideShowView controller;

    public HideViewsTask(GuideShowView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hideViews();
    }
}
