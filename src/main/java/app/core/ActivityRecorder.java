package app.core;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The pages a user went through, most recent last (the last twenty), as pages record themselves
 * when they open.
 */
public class ActivityRecorder {
    private static final int MAX = 20;
    private static final ActivityRecorder INSTANCE = new ActivityRecorder();

    private final Deque<String> pages = new ArrayDeque<>();

    public static ActivityRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String page) {
        if (pages.size() == MAX) {
            pages.removeFirst();
        }
        pages.addLast(page);
        Log.d("ActivityRecorder", page);
    }
}
