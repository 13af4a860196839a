/*
 * Mutable request for one frame: source path, timestamp, and a width and height that start at 0.
 */
package app.media;

public class FrameRequest {
    public String sourcePath;
    public long timestamp;
    public int width = 0;
    public int height = 0;
}
