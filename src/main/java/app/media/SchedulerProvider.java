package app.media;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the message modules run their work on.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /** The shared scheduler for blocking IO work. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** The main thread's scheduler, for work on views. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** The scheduler the message modules' background work runs on: the IO one. */
    public static Scheduler scheduler() {
        return io();
    }
}
