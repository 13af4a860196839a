package com.alibaba.mobileim.vchat.presenter;

/**
 * Told each second of a call its length in seconds, by VChatEngineManager's call timer.
 */
public interface VideoTimeUpdateListener {
    void onTimeUpdate(int time);
}
