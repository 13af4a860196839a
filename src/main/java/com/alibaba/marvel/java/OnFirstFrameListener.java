package com.alibaba.marvel.java;

/** Told when a project draws its first frame. */
public interface OnFirstFrameListener {
    void onDraw();
}
