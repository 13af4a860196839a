/*
 * Runnable that captures a compositor and a track and, when run, forwards both to
 * LegacyCompositor.updateTrack on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.Track;

public class TrackTask implements Runnable {
    private final LegacyCompositor owner;
    private final Track track;

    public TrackTask(LegacyCompositor owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run() {
        LegacyCompositor.updateTrack(owner, track);
    }
}
