/*
 * Holds one filter update as a Runnable so it can be queued and run later.
 */
package com.taobao.taopai.stage;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.v1.FilterTrack;

/**
 * Defers LegacyCompositor.updateFilter(applier, filterTrack) to whichever thread runs this Runnable; both values are
 * fixed at construction.
 */
public final class FilterTask implements Runnable {
    /**
     * When non-null, run() passes itself to this object instead of applying the filter.
     */
    public static transient volatile IpChange $ipChange;
    private final LegacyCompositor applier;
    private final FilterTrack filterTrack;

    public FilterTask(LegacyCompositor applier, FilterTrack filterTrack) {
        this.applier = applier;
        this.filterTrack = filterTrack;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            // The compositor and the track are passed to a static method, so each run applies the
            // same pair again.
            LegacyCompositor.updateFilter(this.applier, this.filterTrack);
        }
    }
}
