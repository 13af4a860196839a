/*
 * Passes each PerformanceInfo, with the emitter given at construction, to SessionTracker.emit on
 * the thread that delivered it; under collectAsync that is an AsyncTask background thread.
 */
package app.core;

public final class PerformanceListenerAdapter implements PerformanceMonitor2.PerformanceCallback {
    private final io.reactivex.SingleEmitter emitter;

    public PerformanceListenerAdapter(io.reactivex.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onPerformance(final PerformanceMonitor2.PerformanceInfo info) {
        SessionTracker.emit(emitter, info);
    }
}
