package com.alibaba.marvel.java;

/** Told when the viewer draws a new frame. */
public interface OnFrameUpdateListener {
    void onFrameUpdate();
}
