/*
 * Receives a broken path's name with the whole recorded trail as text.
 */
package app.media;

public interface ReportCallback {
    void onReport(String pathName, String allAction);
}
