/*
 * Runnable that, when run, calls LegacyCompositor.layoutStepOf on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class StageResetTask implements Runnable {
    private final LegacyCompositor owner;

    public StageResetTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LegacyCompositor.layoutStepOf(this.owner);
    }
}
