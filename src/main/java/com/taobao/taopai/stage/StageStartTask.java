/*
 * Runnable that, when run, calls initializeIfNeeded on the compositor instance captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class StageStartTask implements Runnable {
    private final LegacyCompositor owner;

    public StageStartTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.initializeIfNeeded();
    }
}
