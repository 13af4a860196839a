package app.core;

import com.taobao.taopai.tracking.MissionTracker;

import com.taobao.taopai.business.session.CompositorCollector;

/**
 * Hands each frame-stats callback to MissionTracker.forwardRenderStats, paired with the emitter given at
 * construction.
 */
public final class SessionListenerAdapter implements CompositorCollector.RenderListener {
    private final io.reactivex.SingleEmitter emitter;

    public SessionListenerAdapter(io.reactivex.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onRenderStats(final CompositorCollector.RenderStats stats) {
        // The stats object is passed on unchanged, on whatever thread the collector calls back on.
        MissionTracker.forwardRenderStats(emitter, stats);
    }
}
