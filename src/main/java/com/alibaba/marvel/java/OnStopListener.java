package com.alibaba.marvel.java;

/** Told when playback stops. */
public interface OnStopListener {
    void onStop();
}
