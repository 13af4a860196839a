package app.core;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The worker schedulers that the code runs its background work on.
 */
public final class WorkSchedulers {

    private WorkSchedulers() {
    }

    public static Scheduler computation() {
        return Schedulers.computation();
    }
}
