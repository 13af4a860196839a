package com.alibaba.marvel.java;

/** Told when playback reaches the end or an export is done. */
public interface OnCompleteListener {
    void onComplete();
}
