/*
 * Creates mixer nodes. A Looper and a String tag set at construction are forwarded with each
 * NodeContext to DefaultCompositionExporter.wrapMixerNode.
 */
package com.taobao.taopai.business.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperTagNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    private final Looper looper;

    /**
     * The label is forwarded unchanged. The constructor accepts null or empty text without checks,
     * so any validation happens only after this class.
     */
    private final String tag;


    public LooperTagNodeFactory(Looper looper, String tag) {
        this.looper = looper;
        this.tag = tag;
    }

    @Override
    public MediaNode create(NodeContext context) {
        IpChange iSwitch = $ipChange;
        // Forward to an installed hot patch, if any.
        if (iSwitch != null && iSwitch instanceof IpChange) {
            return (MediaNode) iSwitch.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }
        return DefaultCompositionExporter.wrapMixerNode(looper, tag, context);
    }
}
