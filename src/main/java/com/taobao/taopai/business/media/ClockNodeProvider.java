/*
 * Supplies pipeline nodes from CompositionExporter.createVideoPassthrough through one shared,
 * stateless NodeFactory; create defers to the static $ipChange hook whenever that field is set.
 */
package com.taobao.taopai.business.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class ClockNodeProvider implements NodeFactory {

    // Non-null when a patch is installed; calls are then dispatched to it.
    public static transient volatile IpChange $ipChange;

    /**
     * The single shared factory; the private constructor stops other classes from creating more.
     */
    public static final NodeFactory INSTANCE = new ClockNodeProvider();

    private ClockNodeProvider() {
    }

    @Override
    public MediaNode create(NodeContext pipeline) throws Throwable {
        // Read the volatile field once so the null test and the dispatch see the same hook.
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaNode) change.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;",
                    new Object[]{this, pipeline});
        }
        return CompositionExporter.createVideoPassthrough(pipeline);
    }

}
