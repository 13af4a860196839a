/*
 * Obtains pipeline nodes from CompositionExporter.createDemuxer using the Looper given at
 * construction and each call's pipeline context, unless the static $ipChange hook is set, whose
 * result is returned instead.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperSourceNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;

    public LooperSourceNodeProvider(Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        // The looper is final, so every node request from one provider names the same looper.
        return CompositionExporter.createDemuxer(looper, pipeline);
    }

}
