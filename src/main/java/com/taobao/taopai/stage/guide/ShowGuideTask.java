/*
 * Runnable posted by onBizCallBack; on the main thread it calls showGuide, which forwards the JSON
 * to a pool thread for parsing.
 */
package com.taobao.taopai.stage.guide;

public class ShowGuideTask implements Runnable {
    private final GuideShowView controller;
    private final String json;

    public ShowGuideTask(GuideShowView controller, String json) {
        this.controller = controller;
        this.json = json;
    }

    @Override
    public void run() {
        controller.showGuide(json);
    }
}
