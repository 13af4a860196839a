/*
 * Runnable handed to the thread pool by loadImage; it runs parseContent, which posts any UI change
 * back to the main thread.
 */
package com.taobao.taopai.stage.guide;

public class ParseGuideTask implements Runnable {
    private final GuideShowView controller;
    private final String json;

    public ParseGuideTask(GuideShowView controller, String json) {
        this.controller = controller;
        this.json = json;
    }

    @Override
    public void run() {
        controller.parseContent(json);
    }
}
