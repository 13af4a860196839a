/*
 * Contract for a timed frame source that reports to one listener.
 */
package app.core;

public interface FrameDriver {
    void stop();

    void start(long durationMillis);

    void setListener(FrameListener listener);
}
