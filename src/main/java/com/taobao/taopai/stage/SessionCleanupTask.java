/*
 * Runnable that, when run, calls RaceCompositor.releaseStages on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class SessionCleanupTask implements Runnable {
    private final RaceCompositor owner;

    public SessionCleanupTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RaceCompositor.releaseStages(this.owner);
    }
}
