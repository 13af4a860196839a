// Stand-in for DingTalk's Opus kit's recording listener (com.alibaba.doraemon.audiobiz.audio.OnRecordListener), with the calls the app's recorder takes.
package com.alibaba.doraemon.audiobiz.audio;

import java.util.List;

public interface OnRecordListener {
    void onRecordStart(String path);

    void onRecordCompleted(String path, List<Integer> soundWave, long durationMs);

    void notifySampleResult(long time, List<Integer> samples);

    void onRecordErrorListener(int errorCode, String errorMsg);
}
