/*
 * Runnable that captures a compositor and a filter track and, when run, forwards both to
 * RaceCompositor.setFilterTrack on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.FilterTrack;

public class SessionFilterTask implements Runnable {
    private final RaceCompositor owner;
    private final FilterTrack filterTrack;

    public SessionFilterTask(RaceCompositor owner, FilterTrack filterTrack) {
        this.owner = owner;
        this.filterTrack = filterTrack;
    }

    @Override
    public void run() {
        RaceCompositor.setFilterTrack(owner, filterTrack);
    }
}
