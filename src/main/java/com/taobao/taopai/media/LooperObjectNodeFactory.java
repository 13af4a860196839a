/*
 * NodeFactory that needs no transcoder instance: create calls the static
 * DefaultMediaTranscoder.createFfmpegEncoder with the stored Looper, the stored untyped config and
 * the NodeContext, returning its node or letting its Throwable escape.
 */
package com.taobao.taopai.media;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.NodeFactory;

public class LooperObjectNodeFactory implements NodeFactory {

    public static transient volatile IpChange $ipChange;

    /**
     * Untyped here; createFfmpegEncoder decides how it is interpreted.
     */
    private final Object config;

    private final Looper looper;

    public LooperObjectNodeFactory(Looper looper, Object obj) {
        this.looper = looper;
        this.config = obj;
    }

    @Override // com.taobao.taopai.mediafw.NodeFactory
    public MediaNode create(NodeContext nodeContext) throws Throwable {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? DefaultMediaTranscoder.createFfmpegEncoder(this.looper, this.config, nodeContext) : (MediaNode) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/i;)Lcom/taobao/taopai/mediafw/MediaNode;", new Object[]{this, nodeContext});
    }
}
