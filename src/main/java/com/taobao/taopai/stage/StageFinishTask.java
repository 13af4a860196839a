/*
 * Runnable that, when run, calls release on the compositor instance captured at construction.
 */
package com.taobao.taopai.stage;

public class StageFinishTask implements Runnable {
    private final LegacyCompositor owner;

    public StageFinishTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.release();
    }
}
