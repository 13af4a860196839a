/*
 * Runnable that, when run, calls LegacyCompositor.reapplyTextTracksOf on the compositor captured
 * at construction.
 */
package com.taobao.taopai.stage;

public class StageUpdateTask implements Runnable {
    private final LegacyCompositor owner;

    public StageUpdateTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LegacyCompositor.reapplyTextTracksOf(this.owner);
    }
}
