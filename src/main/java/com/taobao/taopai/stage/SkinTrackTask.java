package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.SkinBeautifierTrack;

public final class SkinTrackTask implements Runnable {

    private final LegacyCompositor owner;
    /**
     * The track is kept by reference until run() passes it to the compositor's updateSkinBeautifier.
     */
    private final SkinBeautifierTrack track;

    public SkinTrackTask(LegacyCompositor owner, SkinBeautifierTrack track) {
        this.owner = owner;
        this.track = track;
    }

    @Override
    public void run() {
        LegacyCompositor.updateSkinBeautifier(owner, (com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack) track);
    }
}
