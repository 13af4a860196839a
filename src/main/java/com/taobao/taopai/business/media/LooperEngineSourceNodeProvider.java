/*
 * Builds pipeline nodes with CompositionExporter.createBufferInput using the Looper and
 * CodecHolder this provider was built with and each call's pipeline context; when the static
 * $ipChange hook is non-null, its result is returned instead.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CodecHolder;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperEngineSourceNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    private final CodecHolder engine;

    public LooperEngineSourceNodeProvider(Looper looper, CodecHolder engine) {
        this.looper = looper;
        this.engine = engine;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // Because $ipChange is static, one assignment redirects create for every instance of this
        // class.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        // Reached only when no hook is set.
        return CompositionExporter.createBufferInput(looper, engine, pipeline);
    }

}
