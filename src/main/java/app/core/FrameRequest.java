/*
 * Mutable request naming a media path and a timestamp, with optional target width and height that
 * default to zero.
 */
package app.core;

public class FrameRequest {
    public String path;
    public long timeUs;

    public int width = 0;
    public int height = 0;
}
