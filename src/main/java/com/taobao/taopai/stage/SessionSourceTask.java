/*
 * Runnable that captures a compositor and a FitStyle value and, when run, passes both to
 * RaceCompositor.setEffectParams.
 */
package com.taobao.taopai.stage;

import app.media.FitStyle;

public class SessionSourceTask implements Runnable {
    private final RaceCompositor owner;
    private final FitStyle source;

    public SessionSourceTask(RaceCompositor owner, FitStyle source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        RaceCompositor.setEffectParams(owner, source);
    }
}
