package com.taobao.android.librace.platform;

/**
 * A device sensor the render engine reads: started and stopped by the engine, giving its latest
 * matrix and the time it was taken.
 */
public interface SensorSource {

    boolean isReady();

    void start();

    void stop();

    /** Copies the latest values into m; answers their timestamp (0 when none). */
    long getValue(int type, float[] m);
}
