/*
 * Runnable that captures a compositor and a string and, when run, passes both to
 * RaceCompositor.setStickerPath.
 */
package com.taobao.taopai.stage;

public class SessionStringTask implements Runnable {
    private final RaceCompositor owner;
    private final String text;

    public SessionStringTask(RaceCompositor owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        RaceCompositor.setStickerPath(owner, text);
    }
}
