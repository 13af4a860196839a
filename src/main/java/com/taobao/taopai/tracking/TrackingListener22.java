package com.taobao.taopai.tracking;

/**
 * Hears a compositor's frames: a frame begins, each of its stages ends, the frame ends
 * (CompositorCollector times them).
 */
public interface TrackingListener22 {
    void onFrameBegin();

    void onStageEnd(int stage);

    void onFrameEnd();
}
