/*
 * Declares one no-argument callback, onProbe, which returns nothing and is passed no data.
 */
package app.media;

public interface ProbeCallback {
    void onProbe();
}
