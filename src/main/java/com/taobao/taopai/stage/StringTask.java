/*
 * Runnable that captures a compositor and a string and, when run, passes both to
 * LegacyCompositor.updateStickerPath.
 */
package com.taobao.taopai.stage;

public class StringTask implements Runnable {
    private final LegacyCompositor owner;
    private final String text;

    public StringTask(LegacyCompositor owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        LegacyCompositor.updateStickerPath(owner, text);
    }
}
