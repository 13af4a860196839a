package com.taobao.avplayer;

/** Told each time a looping video comes round to its start. */
public interface LoopCompletionListener {
    void onLoopCompletion();
}
