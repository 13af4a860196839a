/*
 * Receives tracking events by page name, type and argument; the extended form adds a project code.
 */
package app.media;

public interface TrackListener {
    public void onTrack(String pageName, String type, String arg);

    public void onTrackExtended(String pageName, String projectCode, String type, String arg);
}
