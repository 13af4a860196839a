/*
 * Process-wide tick source for AnimatorTrack: setTime stores the time and calls every registered
 * TickListener with it, all under one lock. Unlike FrameClock, listeners can remove themselves.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class PlaybackClock {

    private final List<TickListener> listeners = new ArrayList<>();

    public synchronized long getTime() {
        return time;
    }

    public synchronized void setTime(long time) {
        this.time = time;
        notifyListeners();
    }

    public synchronized void addListener(TickListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(TickListener listener) {
        listeners.remove(listener);
    }

    public synchronized void notifyListeners() {
        // Counting down keeps the loop correct when a listener removes itself during onTick, as
        // AnimatorTrack.stop does: entries above the removed index shift, but the lower ones still
        // to be visited do not.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTick(time);
        }
    }

    private volatile long time;

    public interface TickListener {
        void onTick(long time);
    }

    public static class InstanceHolder {
        private static final PlaybackClock instance = new PlaybackClock();

        public static PlaybackClock get() {
            return instance;
        }
    }

    public static PlaybackClock getInstance() {
        return InstanceHolder.get();
    }
}
