/*
 * Runnable that captures a compositor and an image-track array and, when run, passes both to
 * RaceCompositor.setImageTracks; only the array reference is stored.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.ImageTrack;

public class SessionImageTracksTask implements Runnable {
    private final RaceCompositor owner;
    private final ImageTrack[] tracks;

    public SessionImageTracksTask(RaceCompositor owner, ImageTrack[] tracks) {
        this.owner = owner;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        RaceCompositor.setImageTracks(owner, tracks);
    }
}
