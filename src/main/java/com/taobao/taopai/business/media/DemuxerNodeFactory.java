/*
 * Creates demuxer nodes on a Looper fixed at construction. Create forwards that Looper and the
 * NodeContext to DefaultCompositionExporter.wrapDemuxerNode.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class DemuxerNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * The final field means each factory hands the same Looper to every node it creates.
     */
    private final Looper looper;


    public DemuxerNodeFactory(Looper looper) {
        this.looper = looper;
    }

    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapDemuxerNode(looper, context);
    }
}
