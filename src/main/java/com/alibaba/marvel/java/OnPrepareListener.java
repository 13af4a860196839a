package com.alibaba.marvel.java;

/** Told when the viewer is ready to play. */
public interface OnPrepareListener {
    void onPrepared();
}
