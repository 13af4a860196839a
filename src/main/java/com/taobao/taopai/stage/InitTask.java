/*
 * Runs the owning compositor's initializeIfNeeded when executed, so initialization can be queued
 * as a Runnable.
 */
package com.taobao.taopai.stage;

public final class InitTask implements Runnable {

    private final LegacyCompositor owner;

    public InitTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.initializeIfNeeded();
    }
}
