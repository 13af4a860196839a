/*
 * Mutable record for one video report, holding origin path, duration and start, edited path and
 * duration, a type label and cut state. reset sets the strings to empty and the numbers to zero,
 * including the cut.
 */
package app.media;

public class VideoReportInfo {
    public String originPath;
    public float originDuration;
    public float originStart;

    public String editedPath;
    public float duration;

    public String type;

    /**
     * Only ever reset in place, never reassigned here, so a reference taken to it stays current.
     */
    public VideoCutInfo cutInfo = new VideoCutInfo();

    public void reset() {
        originPath = "";
        originDuration = 0;
        originStart = 0;

        editedPath = "";
        duration = 0;

        type = "";
        cutInfo.reset();
    }
}
