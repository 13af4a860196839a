package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.ImageTrack;

public final class ImageTrackTask implements Runnable {

    private final LegacyCompositor owner;
    /**
     * The array is kept by reference, not copied; changes made before run() reach
     * the compositor's updateImageTracks.
     */
    private final ImageTrack[] tracks;

    public ImageTrackTask(LegacyCompositor owner, ImageTrack[] tracks) {
        this.owner = owner;
        this.tracks = tracks;
    }

    @Override
    public void run() {
        LegacyCompositor.updateImageTracks(owner, tracks);
    }
}
