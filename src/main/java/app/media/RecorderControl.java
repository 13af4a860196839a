/*
 * Toggleable recorder component whose output file path can be set.
 */
package app.media;

public interface RecorderControl extends Toggleable {
    void setOutputPath(String pathname);
}
