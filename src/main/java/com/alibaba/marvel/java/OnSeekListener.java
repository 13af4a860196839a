package com.alibaba.marvel.java;

/** Told when a seek lands, with its time. */
public interface OnSeekListener {
    void onSeek(long time);
}
