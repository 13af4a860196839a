package com.alibaba.marvel.java;

/** Told when playback or an export starts. */
public interface OnStartListener {
    void onStart();
}
