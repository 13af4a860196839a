package tb;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the message modules hand their rx work to: one shared background pool (the names
 * io, background, scheduler, workScheduler and getScheduler all stand for it) and the main thread
 * (mainThread, get and observeScheduler), where results that touch views are observed.
 */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return io();
    }

    public static Scheduler scheduler() {
        return io();
    }

    public static Scheduler workScheduler() {
        return io();
    }

    public static Scheduler getScheduler() {
        return io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return mainThread();
    }

    public static Scheduler observeScheduler() {
        return mainThread();
    }
}
