/*
 * Runnable that redraws an AnimatorTrack at a captured time when the main-thread handler runs it.
 */
package app.core;

public final class TrackSeek implements Runnable {

    private final AnimatorTrack track;
    private final long time;

    public TrackSeek(AnimatorTrack track, long time) {
        this.track = track;
        this.time = time;
    }

    @Override
    public void run() {
        track.redraw(time);
    }
}
