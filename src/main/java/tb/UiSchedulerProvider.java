package tb;

import io.reactivex.Scheduler;

/**
 * The scheduler on which rx results that touch views are observed: the main thread (as
 * SchedulerProvider.mainThread()).
 */
public final class UiSchedulerProvider {
    private UiSchedulerProvider() {
    }

    public static Scheduler uiScheduler() {
        return SchedulerProvider.mainThread();
    }
}
