/*
 * CompositorCollector.RenderListener that passes each RenderStats it receives, with the emitter
 * captured at construction, to MissionTracker.forwardRenderStats, and holds no other state.
 */
package com.taobao.taopai.tracking;

import com.taobao.taopai.business.session.CompositorCollector;

import io.reactivex.SingleEmitter;

public class SessionEventForwarder implements CompositorCollector.RenderListener {
    private final SingleEmitter emitter;
    public SessionEventForwarder(SingleEmitter emitter) {
        this.emitter = emitter;
    }
    @Override
    public void onRenderStats(CompositorCollector.RenderStats stats) {
        MissionTracker.forwardRenderStats(emitter, stats);
    }
}
