// Stand-in for the sonic (sound token) SDK's session (com.tmall.wireless.sonic.SonicSession), written from the sentry's SonicDetector.
package com.tmall.wireless.sonic;

import android.content.Context;

/** A session holding one engine of the configured type; release stops it. */
public class SonicSession {
    private final EngineConfigure configure;
    private SonicEngine engine = new SonicEngine();

    private SonicSession(EngineConfigure configure) {
        this.configure = configure;
    }

    public static SonicSession create(Context context, Object options, EngineConfigure configure) {
        return new SonicSession(configure);
    }

    public SonicEngine getEngine() {
        return engine;
    }

    public void release() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
    }
}
