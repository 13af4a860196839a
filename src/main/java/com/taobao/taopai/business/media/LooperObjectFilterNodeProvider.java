/*
 * Creates pipeline nodes via CompositionExporter.createCodecVideoEncoder, giving it the Looper and
 * the untyped payload held since construction with each pipeline context; the static $ipChange
 * hook, when set, supplies the result instead.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperObjectFilterNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    /**
     * Declared as Object, so this class imposes no type on it; the exporter method receives it
     * exactly as given.
     */
    private final Object payload;

    public LooperObjectFilterNodeProvider(Looper looper, Object payload) {
        this.looper = looper;
        this.payload = payload;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createCodecVideoEncoder(looper, payload, pipeline);
    }

}
