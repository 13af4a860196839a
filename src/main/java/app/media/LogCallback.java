/*
 * Receives log lines; the tracker installs it as the DataHandler log target.
 */
package app.media;

public interface LogCallback {
    void onLog(String tag, String msg);
}
