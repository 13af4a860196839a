package com.taobao.taopai.stage;

/**
 * Calls owner.release() when run (the resources its initialize made), so it can go wherever a
 * Runnable is expected.
 */
public final class DestroyTask implements Runnable {

    private final LegacyCompositor owner;

    public DestroyTask(LegacyCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.release();
    }
}
