package com.taobao.taopai.mediafw;

/**
 * The input port of a node fed through a surface: asked whether it can take another frame, then
 * told that one was drawn into its surface.
 */
public interface EventSink extends OutputPort {
    boolean isReady();

    void notifyFrame();
}
