/*
 * Runnable posted by setBasePathAsync, so basePath is written on the main thread, in order with
 * guide tasks posted to the same handler.
 */
package com.taobao.taopai.stage.guide;

public class SetBasePathTask implements Runnable {
    private final GuideShowView controller;
    private final String path;

    public SetBasePathTask(GuideShowView controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void run() {
        controller.setBasePath(path);
    }
}
