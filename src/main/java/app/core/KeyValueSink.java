package app.core;

/**
 * Receives one value per key through putParam. The value may be any object.
 */
public interface KeyValueSink {

    void putParam(String key, Object param);

}
