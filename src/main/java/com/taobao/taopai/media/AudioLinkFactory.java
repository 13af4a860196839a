/*
 * Stateless factory for the audio link node. Callers use the shared INSTANCE, and create hands
 * each node context to MediaCodecRecorder.createFilterLink and returns the node it builds.
 */
package com.taobao.taopai.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.NodeContext;

public final class AudioLinkFactory implements NodeFactory {
    public static transient volatile IpChange $ipChange;

    public static final NodeFactory INSTANCE = new AudioLinkFactory();

    /**
     * Private, so code outside the class cannot create more objects and callers go through
     * INSTANCE.
     */
    private AudioLinkFactory() {
    }

    @Override
    public MediaNode create(NodeContext context) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/h;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, context});
        }

        return MediaCodecRecorder.createFilterLink(context);
    }

}
