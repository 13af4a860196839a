/*
 * Runnable that, when run, calls LegacyCompositor.beginLayoutOf on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class StageCleanupTask implements Runnable {
    private final LegacyCompositor owner;

    public StageCleanupTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LegacyCompositor.beginLayoutOf(this.owner);
    }
}
