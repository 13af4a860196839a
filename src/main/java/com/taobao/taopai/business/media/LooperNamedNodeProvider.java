/*
 * Creates pipeline nodes through CompositionExporter.createAudioMixer, passing the Looper and name
 * string given at construction together with each pipeline context; a set static $ipChange hook
 * takes over create.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class LooperNamedNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    private final Looper looper;
    /**
     * Passed through to createAudioMixer unchanged on every call; this class never reads or checks
     * it itself.
     */
    private final String name;

    public LooperNamedNodeProvider(Looper looper, String name) {
        this.looper = looper;
        this.name = name;
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createAudioMixer(looper, name, pipeline);
    }

}
