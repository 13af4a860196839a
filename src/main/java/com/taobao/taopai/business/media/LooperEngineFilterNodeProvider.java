/*
 * Builds pipeline nodes with CompositionExporter.createSurfaceInput, feeding it the Looper and
 * CodecHolder captured at construction plus the pipeline context of each call. When the static
 * $ipChange hook is set, create returns the hook's result instead.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperEngineFilterNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    private final CodecHolder engine;

    /**
     * Neither argument is checked; whatever is stored is passed unchanged to every later create
     * call.
     */
    public LooperEngineFilterNodeProvider(Looper looper, CodecHolder engine) {
        this.looper = looper;
        this.engine = engine;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createSurfaceInput(looper, engine, pipeline);
    }

}
