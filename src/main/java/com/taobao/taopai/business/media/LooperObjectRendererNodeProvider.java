/*
 * Creates pipeline nodes via CompositionExporter.createFfmpegVideoEncoder with the stored Looper
 * and Object payload plus each pipeline context; create returns the static $ipChange hook's result
 * instead whenever that field is non-null.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperObjectRendererNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    /**
     * Kept as a plain Object and forwarded untouched; this class does no type check on it.
     */
    private final Object payload;

    public LooperObjectRendererNodeProvider(Looper looper, Object payload) {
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
        return CompositionExporter.createFfmpegVideoEncoder(looper, payload, pipeline);
    }

}
