/*
 * Adapts a MediaNode payload to the pipeline's node lifecycle by forwarding each call to a payload
 * method and returning its result code. End-of-stream and release both go through integer
 * parameter 1, with the source port or -1.
 */
package com.taobao.taopai.mediafw.impl;

import com.taobao.taopai.mediafw.MediaNode;

public class MediaNodeSlot<N extends MediaNode> extends PipelineNode<N> {

    public MediaNodeSlot(DefaultMediaPipeline pipeline, final int nodeId, final String name) {
        super(pipeline, nodeId, name);
    }

    @Override
    public int prepare() throws Throwable {
        return getPayload().start();
    }

    @Override
    public int start() throws Throwable {
        return getPayload().stop();
    }

    @Override
    public int stop() throws Throwable {
        return getPayload().flush();
    }

    @Override
    public int unrealize() throws Throwable {
        return getPayload().release();
    }

    @Override
    public void onEos(int fromPort) {
        // The port that reached end of stream is passed as the parameter value.
        getPayload().setIntParam(1, fromPort);
    }


    @Override
    public void release() {
        // -1 in the place of a port distinguishes release from end of stream.
        getPayload().setIntParam(1, -1);
    }

    @Override
    public void setFlag(int key, int value) {
        getPayload().setFlag(key, value);
    }
}
