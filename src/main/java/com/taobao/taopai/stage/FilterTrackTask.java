/*
 * Runnable that captures a compositor and a filter track and, when run, forwards both to
 * LegacyCompositor.updateFilter on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.FilterTrack;

public class FilterTrackTask implements Runnable {
    private final LegacyCompositor owner;
    private final FilterTrack filterTrack;

    public FilterTrackTask(LegacyCompositor owner, FilterTrack filterTrack) {
        this.owner = owner;
        this.filterTrack = filterTrack;
    }

    @Override
    public void run() {
        LegacyCompositor.updateFilter(owner, filterTrack);
    }
}
