/*
 * Obtains pipeline nodes from CompositionExporter.createVideoDemuxer, combining the Looper set at
 * construction with each pipeline context; a non-null static $ipChange hook answers create
 * instead.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperSinkNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;

    /**
     * Stored as given; a null looper is not rejected here.
     */
    public LooperSinkNodeProvider(Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            // The cast to MediaNode throws ClassCastException if the hook returns any other type.
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createVideoDemuxer(looper, pipeline);
    }

}
