package app.media;

import io.reactivex.Scheduler;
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

    /** The scheduler the message modules' background work runs on: the IO one. */
    public static Scheduler scheduler() {
        return io();
    }
}
