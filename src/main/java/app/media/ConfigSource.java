/*
 * Supplies the sampling rule text that SamplingController parses; null means none.
 */
package app.media;

public interface ConfigSource {
    String read();
}
