package com.alibaba.marvel.java;

import java.nio.ByteBuffer;

/** Takes a captured frame: its size and its pixels. */
public interface OnScreenCaptureCallback {
    void onCapture(int width, int height, ByteBuffer buffer);
}
