/*
 * Runnable that defers a skin-beautifier update: it captures a compositor and track, and when run
 * forwards both to LegacyCompositor.updateSkinBeautifier on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;

public class SkinBeautifierTask implements Runnable {
    private final LegacyCompositor owner;
    private final DefaultSkinBeautifierTrack skinBeautifierTrack;

    public SkinBeautifierTask(LegacyCompositor owner, DefaultSkinBeautifierTrack skinBeautifierTrack) {
        this.owner = owner;
        this.skinBeautifierTrack = skinBeautifierTrack;
    }

    @Override
    public void run() {
        LegacyCompositor.updateSkinBeautifier(owner, skinBeautifierTrack);
    }
}
