/*
 * Process-wide clock that pushes each new frame time to every registered FrameListener, as
 * ValueAnimation uses it. Adding a listener twice has no effect, and listeners stay until
 * clearListeners.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 帧控制器
 */
public class FrameClock {

    private final List<FrameListener> listeners = new ArrayList<>();

    public synchronized void setTime(long time) {
        this.time = time;
        notifyListeners();
    }

    public synchronized void addListener(FrameListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    public synchronized void notifyListeners() {
        // Runs under the clock's lock, newest listener first.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onFrame(time);
        }
    }

    private volatile long time;

    public interface FrameListener {
        void onFrame(long time);
    }

    /**
     * The holder class creates the single instance on the first getInstance call, guarded by class
     * initialization.
     */
    public static class InstanceHolder {
        private static final FrameClock instance = new FrameClock();

        public static FrameClock get() {
            return instance;
        }
    }

    public static FrameClock getInstance() {
        return InstanceHolder.get();
    }
}
