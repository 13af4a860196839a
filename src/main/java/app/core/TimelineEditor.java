/*
 * Setters through which an editor receives its index, time and clip.
 */
package app.core;

public interface TimelineEditor {

    void setIndex(int index);
    void setTime(long time);
    void setClip(Clip2 clip);
}
