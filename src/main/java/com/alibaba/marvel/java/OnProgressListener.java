package com.alibaba.marvel.java;

/** Told of playback or export progress. */
public interface OnProgressListener {
    void onProgress(float percent);
}
