package com.taobao.weex.performance;

/**
 * Values go in as long, double or object, but getValue always returns a String, so numeric readers
 * must parse it back.
 */
public interface PerformanceRecorder {

    /**
     * mark the stage
     *
     * @param stage
     */
    void markStage(String stage);

    /**
     * putLong
     * @param tag
     * @param time
     */
    void putLong(String tag , long time);

    /**
     * putDouble
     * @param tag
     * @param value
     */
    void putDouble(String tag , double value);

    /**
     * get the value according to the key
     * @param key
     * @return
     */
    String getValue(String key);


    /**
     * Insert object supplied by {@param value} into recorder.
     * @param key
     * @param value
     */
    void putObject(String key , Object value);

    /**
     * begin tag
     */
    void begin();

    /**
     * end tag
     */
    void end();


    /**
     * Flush performaces of this recorder
     */
    void flush();
}
