/*
 * Stores the clip, time and index passed through the TimelineEditor setters; time starts at -1 and
 * the clip starts as an empty Clip2.
 */
package app.core;

public class DefaultTimelineEditor implements TimelineEditor {

    public Clip2 clip;
    public long time;
    private int index;

    public DefaultTimelineEditor() {
        this.clip = new Clip2();
        this.time = -1L;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void setClip(Clip2 clip) {
        this.clip = clip;
    }
}
