/*
 * Runnable that, when run, calls RaceCompositor.runLayout on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class SessionReleaseTask implements Runnable {
    private final RaceCompositor owner;

    public SessionReleaseTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RaceCompositor.runLayout(this.owner);
    }
}
