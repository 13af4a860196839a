/*
 * Renders an expand tree as a task, reusing the RenderPipeline held in pipelineHolder. A new
 * pipeline is built when none is held or when the held one's engine config version differs from
 * the task's. The finished flag is set only after render returns normally.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.exception.DXExceptionUtil;

import java.lang.ref.WeakReference;

import app.media.RenderCallback;
import app.media.RenderTask;

public class ExpandTreeTask extends RenderTask {

    public boolean finished;

    public ExpandTreeTask(DXRenderContext dxRenderContext, DXRenderOptions dxRenderOptions, DXRenderState2 state, ExpandTreeCache expandTreeCache, EngineBinding binding, RenderCallback callback) {
        super(dxRenderContext, dxRenderOptions, state, expandTreeCache, binding, callback);
    }

    @Override
    public void run() {
        super.run();
        try {
            RenderPipeline expandConfig = pipelineHolder.get();
            // A version mismatch means the held pipeline was built for another engine config, so
            // it is replaced and stored for later runs.
            if (expandConfig == null || engineConfig.version != expandConfig.getEngineConfig().version) {
                DXRenderState2 profilerLogger = new DXRenderState2(this.engineContext, RenderEnvironment.getDefault());
                expandConfig = new RenderPipeline(this.engineContext, profilerLogger);
                pipelineHolder.set(expandConfig);
            }
            renderContext.setRenderPipelineRef(new WeakReference<>(expandConfig));
            expandConfig.render(null, null, null, this.renderContext, this.renderOptions);
            finished = true;

        } catch (Throwable e) {
            DXExceptionUtil.printStackTrace(e);
        }
    }
}
