package com.taobao.mediaplay;

/** Told when a video's url pick ends: whether the pick gave the url, and the failure's code. */
public interface PlayResultListener {
    void onPick(boolean success, String code);
}
