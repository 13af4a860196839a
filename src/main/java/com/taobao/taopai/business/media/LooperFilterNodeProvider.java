/*
 * Creates pipeline nodes through CompositionExporter.createAudioExchange, pairing the Looper fixed
 * at construction with each pipeline context; a set static $ipChange hook replaces that call.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperFilterNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;

    public LooperFilterNodeProvider(Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // Reading the volatile field once keeps the null check and dispatch consistent under
        // concurrent updates.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioExchange(looper, pipeline);
    }

}
