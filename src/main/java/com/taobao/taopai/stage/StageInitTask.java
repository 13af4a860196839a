/*
 * Runnable that, when run, calls LegacyCompositor.clearComponentsOf on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class StageInitTask implements Runnable {
    private final LegacyCompositor owner;

    public StageInitTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LegacyCompositor.clearComponentsOf(this.owner);
    }
}
