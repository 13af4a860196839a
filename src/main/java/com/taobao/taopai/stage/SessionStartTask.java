/*
 * Runnable that, when run, calls onEnterForeground on the compositor instance captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class SessionStartTask implements Runnable {
    private final RaceCompositor owner;

    public SessionStartTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.onEnterForeground();
    }
}
