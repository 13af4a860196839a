package com.taobao.taopai.stage;

/**
 * Calls owner.destroy() when run, so it can go wherever a Runnable is expected.
 */
public final class DestroyTask implements Runnable {

    private final LegacyCompositor owner;

    public DestroyTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.destroy();
    }
}
