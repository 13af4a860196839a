/*
 * Runnable that captures a compositor and an image-track array and, when run, passes both to
 * LegacyCompositor.updateImageTracks; only the array reference is stored.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.ImageTrack;

public class ImageTracksTask implements Runnable {
    private final LegacyCompositor owner;
    private final ImageTrack[] tracks;

    public ImageTracksTask(LegacyCompositor owner, ImageTrack[] tracks) {
        this.owner = owner;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        LegacyCompositor.updateImageTracks(owner, tracks);
    }
}
