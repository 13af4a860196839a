/*
 * Runnable that, when run, calls release on the compositor instance captured at construction.
 */
package com.taobao.taopai.stage;

public class SessionStopTask implements Runnable {
    private final RaceCompositor owner;

    public SessionStopTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.release();
    }
}
