package com.taobao.taopai.mediafw.impl;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Posted by PipelineNode.reportError so the error reaches pipeline.reportError later, through
 * the static PipelineNode.reportError, rather than inside the reporting call.
 */
public final class NodeErrorTask implements Runnable {

    public static transient volatile IpChange $ipChange;

    private final PipelineNode node;
    private final Throwable error;
    private final int code;

    public NodeErrorTask(PipelineNode node, Throwable error, int code) {
        this.node = node;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        PipelineNode.reportError(node, error, code);
    }

}
