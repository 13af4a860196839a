package app.core;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that runs work on the Android main thread.
 */
public final class MainThreadScheduler2 {

    private MainThreadScheduler2() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
