/*
 * Runnable that defers a skin-beautifier update: it captures a compositor and track, and when run
 * forwards both to RaceCompositor.setSkinTrack on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.v1.SkinBeautifierTrack;

public class SessionSkinBeautifierTask implements Runnable {
    private final RaceCompositor owner;
    private final SkinBeautifierTrack skinBeautifierTrack;

    public SessionSkinBeautifierTask(RaceCompositor owner, SkinBeautifierTrack skinBeautifierTrack) {
        this.owner = owner;
        this.skinBeautifierTrack = skinBeautifierTrack;
    }

    @Override
    public void run() {
        RaceCompositor.setSkinTrack(owner, skinBeautifierTrack);
    }
}
