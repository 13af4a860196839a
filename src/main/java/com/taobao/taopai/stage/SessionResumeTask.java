/*
 * Runnable that, when run, calls RaceCompositor.finishLayout on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class SessionResumeTask implements Runnable {
    private final RaceCompositor owner;

    public SessionResumeTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RaceCompositor.finishLayout(this.owner);
    }
}
