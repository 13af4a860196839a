package com.alibaba.marvel.java;

import java.nio.ByteBuffer;

/**
 * Told by Marvel's tool box of each frame it draws from a video or a project (its pixels, time
 * and place), then of the end; onFrame answers whether to stop.
 */
public interface OnFrameCallback {

    boolean onFrame(ByteBuffer buffer, long timestamp, int index);

    void onEnd();
}
