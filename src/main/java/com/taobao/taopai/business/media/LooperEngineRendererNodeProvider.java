/*
 * Builds pipeline nodes with CompositionExporter.createAudioEncoder from the Looper and
 * CodecHolder held since construction and the context given to each create; a non-null static
 * $ipChange hook overrides that path.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperEngineRendererNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    /**
     * Final fields, so one provider always passes the same looper and engine to the exporter.
     */
    private final Looper looper;
    private final CodecHolder engine;

    public LooperEngineRendererNodeProvider(Looper looper, CodecHolder engine) {
        this.looper = looper;
        this.engine = engine;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // The hook field is static, so setting it affects every instance of this class at once.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioEncoder(looper, engine, pipeline);
    }

}
