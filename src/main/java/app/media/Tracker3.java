/*
 * Contract for trackers: lifecycle calls (start, stop, flush), named stage marks and typed
 * key-value puts.
 */
package app.media;

public interface Tracker3 {
    void flush();

    void mark(String stageName);

    void putDouble(String key, double value);

    void putLong(String key, long value);

    void putObject(String key, Object value);

    void start();

    void stop();
}
