/*
 * Runnable that, when run, calls RaceCompositor.refreshTracks on the compositor captured at
 * construction.
 */
package com.taobao.taopai.stage;

public class SessionPauseTask implements Runnable {
    private final RaceCompositor owner;

    public SessionPauseTask(RaceCompositor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RaceCompositor.refreshTracks(this.owner);
    }
}
