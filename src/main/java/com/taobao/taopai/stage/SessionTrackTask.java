/*
 * Runnable that captures a compositor and a track and, when run, forwards both to
 * RaceCompositor.setDrawingTrack on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.Track;

public class SessionTrackTask implements Runnable {
    private final RaceCompositor owner;
    private final Track track;

    public SessionTrackTask(RaceCompositor owner, Track track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run() {
        RaceCompositor.setDrawingTrack(owner, track);
    }
}
