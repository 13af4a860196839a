// Stand-in for the sonic (sound token) SDK's engine settings (com.tmall.wireless.sonic.EngineConfigure), written from the sentry's SonicDetector.
package com.tmall.wireless.sonic;

/** Which engine a session runs. */
public class EngineConfigure {
    public enum EngineType {
        TMSONIC
    }

    public final EngineType type;

    public EngineConfigure(EngineType type) {
        this.type = type;
    }
}
