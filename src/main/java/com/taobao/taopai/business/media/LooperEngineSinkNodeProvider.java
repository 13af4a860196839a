/*
 * Builds pipeline nodes with CompositionExporter.createBufferSink, passing the stored Looper and
 * CodecHolder along with the pipeline context. create consults the static $ipChange hook first and
 * returns its result when set.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperEngineSinkNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    private final CodecHolder engine;

    /**
     * Stored as given, without null checks, for use by every create call.
     */
    public LooperEngineSinkNodeProvider(Looper looper, CodecHolder engine) {
        this.looper = looper;
        this.engine = engine;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            // The arguments are this provider and the pipeline; the looper and engine are not
            // passed separately.
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createBufferSink(looper, engine, pipeline);
    }

}
