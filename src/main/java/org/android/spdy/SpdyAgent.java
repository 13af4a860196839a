package org.android.spdy;

/**
 * The SPDY network agent's switches: debug logging (spduLog writes its lines only while it is on).
 */
public class SpdyAgent {

    public static volatile boolean enableDebug = false;
}
