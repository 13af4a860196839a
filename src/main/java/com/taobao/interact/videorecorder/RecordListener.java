package com.taobao.interact.videorecorder;

/** Told how a recording ended. */
public interface RecordListener {

    void onRecordResult(RecordResult result);
}
